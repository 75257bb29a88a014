/*
 * A Robolectric test copies the shipped region database into a new temporary directory with
 * CityDBhelper.copyRawData2, opens the copy directly with SQLiteDatabase, and runs province, city
 * and district lookups against it. The nested queries chain by name: a city is found through its
 * province's id and a district through its city's id. Each lookup reads the name column into a
 * list through names.
 */
package com.dalreria.app.widget.db.citydb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The region database the app ships: copied from the assets as the helper does, and answering the lookups' queries. */
@RunWith(RobolectricTestRunner.class)
public class RegionDatabaseTest {

    /**
     * Reads column 1, the name, from each row; column 0, the id, is ignored, and
     * try-with-resources closes the cursor.
     */
    private static List<String> names(SQLiteDatabase db, String sql, String... args) {
        List<String> names = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                names.add(c.getString(1));
            }
        }
        return names;
    }

    @Test
    public void shippedDatabaseIsCopiedAndAnswersProvinceCityAndDistrictLookups() throws Exception {
        File dir = Files.createTempDirectory("city").toFile();
        // The directory is given with a trailing separator, and the copy is then expected at
        // dir/DB_NAME.
        assertTrue(CityDBhelper.copyRawData2(dir.getPath() + "/"));
        File file = new File(dir, CityDBhelper.DB_NAME);
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        assertTrue(names(db, "SELECT province_id,province_name FROM province").contains("广东省"));
        // The exact list means the shipped data holds just these two cities for the province, in
        // this order.
        assertEquals(List.of("广州市", "深圳市"), names(db, "SELECT city_id,city_name FROM city WHERE province_id="
                + "(SELECT province_id FROM province where province_name=?)", "广东省"));
        // The district lookup chains province name to province id, then city name within it to
        // city id.
        assertTrue(names(db, "SELECT district_id,district_name FROM district WHERE city_id=(SELECT city_id FROM city "
                + "WHERE province_id=(SELECT province_id FROM province  where province_name=?) and city_name=?  )",
                "浙江省", "杭州市").contains("西湖区"));
        db.close();
    }
}
