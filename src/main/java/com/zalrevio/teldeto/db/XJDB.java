/*
 * Room database whose only DAO is LocalStorageDao; Room supplies the implementation.
 */
package com.zalrevio.teldeto.db;

import androidx.room.RoomDatabase;

import com.zalrevio.teldeto.db.dao.LocalStorageDao;

public abstract class XJDB extends RoomDatabase {

    public abstract LocalStorageDao localStorageDao();

}
