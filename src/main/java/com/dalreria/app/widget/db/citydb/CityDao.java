/*
 * Answers province, city and district lookups against the region database that CityDBhelper opens.
 * Callers share one instance through getInstance. Each query first fetches the database from its
 * helper into db, then runs parameterised SQL. It maps each row's first two columns into a CityBen
 * id and name and closes the cursor in finally. Errors inside the try, including a null database
 * when no file is in place, are caught. Callers then get an empty list, an empty string or an
 * unfilled CityBen instead of an exception.
 */
package com.dalreria.app.widget.db.citydb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.prinolor.android.utils.RxDataTool;

public class CityDao {

    public static CityDao cityDao = null;
    /**
     * One helper per instance, so the database handle it caches is opened once and reused by every
     * query.
     */
    private CityDBhelper cityDBhelper = new CityDBhelper();

    private SQLiteDatabase db;

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating an instance.
     */
    public static CityDao getInstance() {
        if (null == cityDao) {
            synchronized (CityDao.class) {
                if (null == cityDao) {
                    cityDao = new CityDao();
                }
            }
        }
        return cityDao;
    }

    /**
     * 查询所有省份
     */
    public List<CityBen> provinceAll() {
        // Fetched on every call, so a database file placed after construction is still picked up;
        // rawQuery sits inside the try, so a null handle ends as an empty list.
        db = cityDBhelper.getReadableDatabase();
        List<CityBen> cityList = new ArrayList<CityBen>();
        Cursor cursor = null;
        try {
            String sql = "SELECT province_id,province_name FROM province";
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CityBen city = new CityBen();
                    city.setCityId(cursor.getInt(0));
                    city.setCityName(cursor.getString(1));
                    cityList.add(city);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cityList;
    }

    /**
     * 根据省份获取所有城市
     *
     * @param provinceName 省份名称
     */
    public List<CityBen> cityAll(String provinceName) {
        db = cityDBhelper.getReadableDatabase();
        List<CityBen> cityList = new ArrayList<CityBen>();
        Cursor cursor = null;
        try {
            String sql = "SELECT city_id,city_name FROM city WHERE province_id=(SELECT province_id FROM province where province_name=?)";
            // String.valueOf on a null name binds the text "null", so that province name is
            // searched literally; if several provinces share the name, SQLite's scalar subquery
            // uses only the first.
            cursor = db.rawQuery(sql, new String[]{String.valueOf(provinceName)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CityBen city = new CityBen();
                    city.setCityId(cursor.getInt(0));
                    city.setCityName(cursor.getString(1));
                    cityList.add(city);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cityList;
    }

    /**
     * 根据城市名称获取所有区
     *
     * @param cityName 城市名称
     */
    public List<CityBen> districAll(String provinceName, String cityName) {
        db = cityDBhelper.getReadableDatabase();
        List<CityBen> districList = new ArrayList<CityBen>();
        Cursor cursor = null;
        try {
            // Resolves the province by name, then the city by name inside that province, so
            // same-named cities elsewhere are not mixed in; no match gives an empty list.
            String sql = "SELECT district_id,district_name FROM district " +
                    "WHERE city_id=(SELECT city_id FROM city " +
                    "WHERE province_id=(SELECT province_id FROM province  where province_name=?) and city_name=?  )";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(provinceName), String.valueOf(cityName)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CityBen city = new CityBen();
                    city.setCityId(cursor.getInt(0));
                    city.setCityName(cursor.getString(1));
                    districList.add(city);
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return districList;
    }

    /**
     * 根据区查询当前城市
     *
     * @param districtName 当前区县名称
     */
    public String districTocity(String districtName) {
        db = cityDBhelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // The subquery yields one district's city_id; if several districts share the name,
            // only the first one's city is looked up.
            String sql = "SELECT city_name FROM city WHERE city_id=(SELECT d.city_id FROM district d where d.district_name=?)";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(districtName)});
            if (cursor != null) {
                // Returns the first row only; finally still closes the cursor before the value
                // leaves, and "" means no match or an error.
                while (cursor.moveToNext()) {
                    return cursor.getString(0);
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }

    @Deprecated
    public List<CityBen> districTocityAll(String districtId) {
        db = cityDBhelper.getReadableDatabase();
        List<CityBen> cityList = new ArrayList<CityBen>();
        Cursor cursor = null;
        try {
            // Selects c.* yet reads columns 0 and 1, so the result follows the city table's column
            // order; the district id is bound as text.
            String sql = "SELECT c.* FROM city c WHERE c.province_id=" +
                    "(SELECT cc.province_id FROM city cc where cc.city_id=(SELECT d.city_id FROM district d where d.district_id=?))";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(districtId)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CityBen city = new CityBen();
                    city.setCityId(cursor.getInt(0));
                    city.setCityName(cursor.getString(1));
                    cityList.add(city);
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cityList;
    }

    /**
     * 根据城市名称获取城市编号
     *
     * @param cityName 城市名称
     * @return 城市对象
     * @deprecated 此方法废弃
     */
    @Deprecated
    public CityBen cityIdToName(String cityName) {
        db = cityDBhelper.getReadableDatabase();
        CityBen city = new CityBen();
        Cursor cursor = null;
        try {
            String sql = "SELECT city_id,city_name FROM city WHERE city_name=?";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(cityName)});
            if (cursor != null) {
                // Every row overwrites the same bean, so with several cities of this name the last
                // row wins; with none, the fresh bean comes back unfilled.
                while (cursor.moveToNext()) {
                    city.setCityId(cursor.getInt(0));
                    city.setCityName(cursor.getString(1));
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return city;
    }


    /**
     * 获取区ID
     *
     * @param cityName 城市名称
     */
    public CityBen districtName(String cityName, String districName) {
        Log.d("cityDao..", "----------------------------------------------------" + districName);
        db = cityDBhelper.getReadableDatabase();
        CityBen districts = new CityBen();
        Cursor cursor = null;
        try {
            // The WHERE test on c.city_name drops district rows with no matching city, so this
            // left join behaves as an inner join.
            String sql = "SELECT d.district_id,d.district_name FROM district d left join city c on c.city_id ==d.city_id WHERE d.district_name = ? and c.city_name=?";

            cursor = db.rawQuery(sql, new String[]{String.valueOf(districName), String.valueOf(cityName)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    districts.setCityId(cursor.getInt(0));
                    // The last matching row's values are kept, as the bean is reused across rows.
                    districts.setCityName(cursor.getString(1));
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return districts;
    }


    /**
     * 根据名称查询省份
     * 如果省份名称为空 则查询所有省份数据
     *
     * @param provinceName 省份名称
     * @return List
     */
    public List<CityBen> selectProvince(String provinceName) {
        db = cityDBhelper.getReadableDatabase();
        List<CityBen> provinceList = new ArrayList<>();
        Cursor cursor = null;
        try {
            String sql;
            String[] args = null;
            //查询条件是否为空;
            if (RxDataTool.isNullString(provinceName)) {
                sql = "SELECT province.province_id, province.province_name FROM province WHERE status = 1 ORDER BY province_id";
            } else {
                sql = "SELECT province.province_id, province.province_name FROM province WHERE status = 1 AND province_name = ?";
                args = new String[]{provinceName};
            }

            cursor = db.rawQuery(sql, args);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CityBen province = new CityBen();
                    province.setCityId(cursor.getInt(0));
                    province.setCityName(cursor.getString(1));
                    provinceList.add(province);
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return provinceList;
    }


    /**
     * 根据省份名称查询城市
     *
     * @param cityName 省份名称
     * @return List
     */
    public List<CityBen> selectCity(String cityName) {
        db = cityDBhelper.getReadableDatabase();
        List<CityBen> cityList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The argument is matched against province.province_name, so callers pass a province
            // name; only cities with status 1 come back, ordered by city_id.
            String sql = "SELECT city.city_id,city.city_name FROM city INNER JOIN province ON city.province_id = province.province_id WHERE city.status = 1 AND province.province_name = ? ORDER BY city.city_id";

            cursor = db.rawQuery(sql, new String[]{String.valueOf(cityName)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CityBen city = new CityBen();
                    city.setCityId(cursor.getInt(0));
                    city.setCityName(cursor.getString(1));
                    cityList.add(city);
                }
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return cityList;
    }


    /**
     * 根据省ID查询省份名称
     *
     * @param provinceId 省ID
     * @return 省份名称
     */
    public String provinceName(String provinceId) {
        db = cityDBhelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            String sql = "SELECT province_name FROM province WHERE province_id =?";

            // The id is bound as a string; the first matching name is returned, "" when there is
            // none or the query fails.
            cursor = db.rawQuery(sql, new String[]{String.valueOf(provinceId)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    return cursor.getString(0);
                }
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return "";
    }


    /**
     * 根据城市名称查询城市编号及所属省份名称
     *
     * @param cityName 城市名称
     * @return Bean
     */
    public CityBen selectCitys(String cityName) {
        db = cityDBhelper.getReadableDatabase();
        CityBen city = new CityBen();
        Cursor cursor = null;
        try {
            // The second column is the province name, so the returned bean's name field holds the
            // province, not the city; both city and province must have status 1.
            String sql = "SELECT city.city_id,province.province_name FROM city INNER JOIN province ON city.province_id = province.province_id WHERE city.status = 1 AND province.status = 1 AND city.city_name = ?";

            cursor = db.rawQuery(sql, new String[]{String.valueOf(cityName)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // A new bean per row means the last matching row wins; with no match, the bean
                    // created before the query is returned unfilled.
                    city = new CityBen();
                    city.setCityId(cursor.getInt(0));
                    city.setCityName(cursor.getString(1));
                }
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return city;
    }
}
