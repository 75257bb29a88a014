/*
 * Lazily creates one process-wide Room database of type XJDB and hands out its DAO.
 * localStorageDao first calls checkInstance, which builds the singleton under double-checked
 * locking on the class. Because of this, the Context passed on the first call decides the database
 * file name.
 */
package com.zalrevio.teldeto.db;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.room.Room;

import com.zalrevio.teldeto.db.dao.LocalStorageDao;

public class DBXJStore {
    /**
     * Volatile, so a thread that sees a non-null store also sees its fully built db.
     */
    public static volatile DBXJStore store;

    public XJDB db;

    public DBXJStore(Context mContext) {
        String dbName = "XJDBStore.db";
        ApplicationInfo info = mContext.getApplicationInfo();
        // Prefixes the file name with ApplicationInfo.name; when that is null, Java concatenation
        // produces "null_XJDBStore.db".
        dbName = info.name + "_" + dbName;
        // 使用 Room 持久化信息
        db = Room.databaseBuilder(mContext, XJDB.class, dbName)
                .fallbackToDestructiveMigration() // 升级冲突时重新创建表
                .allowMainThreadQueries()         // 主线程查询
                .build();
    }


    public static void checkInstance(Context context){
        if(DBXJStore.store == null){
            synchronized (DBXJStore.class){
                if(DBXJStore.store ==null) {
                    DBXJStore.store = new DBXJStore(context);
                }
            }
        }
    }

    public static LocalStorageDao localStorageDao(Context context){
        checkInstance(context);
        return  DBXJStore.store.db.localStorageDao();
    }

}
