/*
 * Defines the Room database type for the audio library, with one abstract accessor for each of its
 * four DAOs; each accessor returns the DAO for one table.
 */
package com.teldeto.audiolib.db;

import androidx.room.RoomDatabase;

import com.teldeto.audiolib.db.dao.ReceptionInfoDao;
import com.teldeto.audiolib.db.dao.RecordDurationDao;
import com.teldeto.audiolib.db.dao.RecordInfoDao;
import com.teldeto.audiolib.db.dao.RecordUploadInfoDao;

/**
 * 数据库存储
 *
 */
public abstract class AudioDB extends RoomDatabase {
    public abstract RecordInfoDao recordInfoDao();
    public abstract RecordDurationDao recordDurationDao();
    public abstract RecordUploadInfoDao recordUploadInfoDao();
    public abstract ReceptionInfoDao receptionInfoDao();
}
