/*
 * Holds one process-wide AudioDB and hands out its DAOs through static methods. Each method first
 * ensures the single instance exists, then returns the DAO.
 */
package com.teldeto.audiolib.db;

import android.content.Context;

import androidx.room.Room;

import com.teldeto.audiolib.db.dao.ReceptionInfoDao;
import com.teldeto.audiolib.db.dao.RecordDurationDao;
import com.teldeto.audiolib.db.dao.RecordInfoDao;
import com.teldeto.audiolib.db.dao.RecordUploadInfoDao;

public class DBAudioStore {
    public static volatile DBAudioStore store;
    public AudioDB db;
    public DBAudioStore(Context context) {
        String name = context.getApplicationInfo().name;
        // The file name is the application info's name plus a fixed suffix; missing migrations
        // drop all data, and queries may run on the main thread.
        db = Room.databaseBuilder(context, AudioDB.class, (name + "_AudioDBStore.db"))
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build();
    }
    /**
     * Double-checked locking on the class; only the first call's context is used, and later
     * contexts are ignored.
     */
    public static void checkInstance(Context context) {
        if (store == null) {
            synchronized (DBAudioStore.class) {
                if (store == null) {
                    store = new DBAudioStore(context);
                }
            }
        }
    }

    /**
     * checkInstance runs first so store is never null on the next line.
     */
    public static ReceptionInfoDao receptionInfoDao(Context context){
        checkInstance(context);
        return store.db.receptionInfoDao();
    }
    public static RecordDurationDao recordDurationDao(Context context){
        checkInstance(context);
        return store.db.recordDurationDao();
    }
    public static RecordInfoDao recordInfoDao(Context context){
        checkInstance(context);
        return store.db.recordInfoDao();
    }
    public static RecordUploadInfoDao recordUploadInfoDao(Context context){
        checkInstance(context);
        return store.db.recordUploadInfoDao();
    }

}
