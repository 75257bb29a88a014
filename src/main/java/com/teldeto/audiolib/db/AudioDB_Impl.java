/*
 * Implements AudioDB through Room's open-helper machinery for four tables: record_info,
 * record_duration, record_upload_info and reception_info. createOpenHelper wires a RoomOpenHelper
 * delegate that creates the schema in a new file and drops it when Room discards old data. The
 * delegate also runs registered callbacks and, after a migration, checks each table against the
 * expected columns. The invalidation tracker watches the same four tables, so observers hear about
 * writes to any of them. Each DAO is built once per database on first request and cached in a
 * volatile field, and clearAllTables empties every table in one transaction, then checkpoints and
 * compacts the file.
 */
package com.teldeto.audiolib.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.teldeto.audiolib.db.dao.ReceptionInfoDao;
import com.teldeto.audiolib.db.dao.ReceptionInfoDao_Impl;
import com.teldeto.audiolib.db.dao.RecordDurationDao;
import com.teldeto.audiolib.db.dao.RecordDurationDao_Impl;
import com.teldeto.audiolib.db.dao.RecordInfoDao;
import com.teldeto.audiolib.db.dao.RecordInfoDao_Impl;
import com.teldeto.audiolib.db.dao.RecordUploadInfoDao;
import com.teldeto.audiolib.db.dao.RecordUploadInfoDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class AudioDB_Impl extends AudioDB {
  /**
   * Cached DAO, null until first requested; volatile so the unlocked null check in recordInfoDao
   * sees an instance fully built by another thread.
   */
  public volatile RecordInfoDao _recordInfoDao;

  /**
   * Cached duration DAO, filled on first call to recordDurationDao under the same double-checked
   * scheme.
   */
  public volatile RecordDurationDao _recordDurationDao;

  public volatile RecordUploadInfoDao _recordUploadInfoDao;

  public volatile ReceptionInfoDao _receptionInfoDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is given schema version 21, and the two strings after it are identity hashes
    // that RoomOpenHelper compares with the one stored in room_master_table, so a stored value
    // matching neither makes opening fail.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(21) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT makes SQLite hand out ever-increasing ids, so an id freed by a deleted row
        // is not given to a new one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `record_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` BLOB, `record_params` TEXT, `oss_config` TEXT, `object_key` TEXT, `recordTypeStr` TEXT, `filePath` TEXT)");
        // This table and the next two are keyed by sign_id alone, so each holds at most one row
        // per sign_id; their counters and durations are NOT NULL integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `record_duration` (`sign_id` TEXT NOT NULL, `total_duration` INTEGER NOT NULL, `valid_duration` INTEGER NOT NULL, PRIMARY KEY(`sign_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `record_upload_info` (`sign_id` TEXT NOT NULL, `total_count` INTEGER NOT NULL, `uploaded_count` INTEGER NOT NULL, PRIMARY KEY(`sign_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reception_info` (`sign_id` TEXT NOT NULL, `record_params` TEXT, `ble_mac` TEXT, `file_name` TEXT, `user_id` TEXT, `blerecord_info_on_time` TEXT, `record_archiveBean` TEXT, `start_time` INTEGER NOT NULL, `bleStatus` TEXT, `is_completed` INTEGER NOT NULL, `receive_type` INTEGER NOT NULL, `object_key` TEXT, PRIMARY KEY(`sign_id`))");
        // room_master_table keeps the identity string under the fixed id 42, and INSERT OR REPLACE
        // overwrites that same row, so the table never holds more than one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a5e5069898b38e0416421d3624259e3c\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the four entity tables are dropped; room_master_table stays and its row is
        // overwritten when createAllTables runs again.
        _db.execSQL("DROP TABLE IF EXISTS `record_info`");
        _db.execSQL("DROP TABLE IF EXISTS `record_duration`");
        _db.execSQL("DROP TABLE IF EXISTS `record_upload_info`");
        _db.execSQL("DROP TABLE IF EXISTS `reception_info`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callback was added to the builder; otherwise each one runs in
        // registration order after the tables exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the tracker prepared on this connection before user callbacks run,
        // so a callback that queries or observes already has a working database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Expected shape of record_info: name, SQL type, NOT NULL flag and primary-key position,
        // where 1 means first key column and 0 means not in the key; only id is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsRecordInfo = new HashMap<String, TableInfo.Column>(7);
        _columnsRecordInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRecordInfo.put("data", new TableInfo.Column("data", "BLOB", false, 0));
        _columnsRecordInfo.put("record_params", new TableInfo.Column("record_params", "TEXT", false, 0));
        _columnsRecordInfo.put("oss_config", new TableInfo.Column("oss_config", "TEXT", false, 0));
        _columnsRecordInfo.put("object_key", new TableInfo.Column("object_key", "TEXT", false, 0));
        _columnsRecordInfo.put("recordTypeStr", new TableInfo.Column("recordTypeStr", "TEXT", false, 0));
        _columnsRecordInfo.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecordInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecordInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecordInfo = new TableInfo("record_info", _columnsRecordInfo, _foreignKeysRecordInfo, _indicesRecordInfo);
        // TableInfo.read reads the table as it exists in the file; equals compares columns,
        // foreign keys and indices, so one differing column, such as a type, is enough to throw
        // and stop the open.
        final TableInfo _existingRecordInfo = TableInfo.read(_db, "record_info");
        if (! _infoRecordInfo.equals(_existingRecordInfo)) {
          throw new IllegalStateException("Migration didn't properly handle record_info(com.teldeto.audiolib.bean.RecordInfo).\n"
                  + " Expected:\n" + _infoRecordInfo + "\n"
                  + " Found:\n" + _existingRecordInfo);
        }
        // record_duration expects sign_id as the sole key plus two NOT NULL integer durations; a
        // missing or retyped column fails the same way.
        final HashMap<String, TableInfo.Column> _columnsRecordDuration = new HashMap<String, TableInfo.Column>(3);
        _columnsRecordDuration.put("sign_id", new TableInfo.Column("sign_id", "TEXT", true, 1));
        _columnsRecordDuration.put("total_duration", new TableInfo.Column("total_duration", "INTEGER", true, 0));
        _columnsRecordDuration.put("valid_duration", new TableInfo.Column("valid_duration", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecordDuration = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecordDuration = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecordDuration = new TableInfo("record_duration", _columnsRecordDuration, _foreignKeysRecordDuration, _indicesRecordDuration);
        final TableInfo _existingRecordDuration = TableInfo.read(_db, "record_duration");
        if (! _infoRecordDuration.equals(_existingRecordDuration)) {
          throw new IllegalStateException("Migration didn't properly handle record_duration(com.teldeto.audiolib.bean.RecordDuration).\n"
                  + " Expected:\n" + _infoRecordDuration + "\n"
                  + " Found:\n" + _existingRecordDuration);
        }
        // record_upload_info has the same key and two NOT NULL integer counters, checked
        // identically.
        final HashMap<String, TableInfo.Column> _columnsRecordUploadInfo = new HashMap<String, TableInfo.Column>(3);
        _columnsRecordUploadInfo.put("sign_id", new TableInfo.Column("sign_id", "TEXT", true, 1));
        _columnsRecordUploadInfo.put("total_count", new TableInfo.Column("total_count", "INTEGER", true, 0));
        _columnsRecordUploadInfo.put("uploaded_count", new TableInfo.Column("uploaded_count", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecordUploadInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecordUploadInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecordUploadInfo = new TableInfo("record_upload_info", _columnsRecordUploadInfo, _foreignKeysRecordUploadInfo, _indicesRecordUploadInfo);
        final TableInfo _existingRecordUploadInfo = TableInfo.read(_db, "record_upload_info");
        if (! _infoRecordUploadInfo.equals(_existingRecordUploadInfo)) {
          throw new IllegalStateException("Migration didn't properly handle record_upload_info(com.teldeto.audiolib.bean.RecordUploadInfo).\n"
                  + " Expected:\n" + _infoRecordUploadInfo + "\n"
                  + " Found:\n" + _existingRecordUploadInfo);
        }
        // reception_info expects twelve columns; besides sign_id only start_time, is_completed and
        // receive_type are NOT NULL, so every other column may hold null.
        final HashMap<String, TableInfo.Column> _columnsReceptionInfo = new HashMap<String, TableInfo.Column>(12);
        _columnsReceptionInfo.put("sign_id", new TableInfo.Column("sign_id", "TEXT", true, 1));
        _columnsReceptionInfo.put("record_params", new TableInfo.Column("record_params", "TEXT", false, 0));
        _columnsReceptionInfo.put("ble_mac", new TableInfo.Column("ble_mac", "TEXT", false, 0));
        _columnsReceptionInfo.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0));
        _columnsReceptionInfo.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        _columnsReceptionInfo.put("blerecord_info_on_time", new TableInfo.Column("blerecord_info_on_time", "TEXT", false, 0));
        _columnsReceptionInfo.put("record_archiveBean", new TableInfo.Column("record_archiveBean", "TEXT", false, 0));
        _columnsReceptionInfo.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0));
        _columnsReceptionInfo.put("bleStatus", new TableInfo.Column("bleStatus", "TEXT", false, 0));
        _columnsReceptionInfo.put("is_completed", new TableInfo.Column("is_completed", "INTEGER", true, 0));
        _columnsReceptionInfo.put("receive_type", new TableInfo.Column("receive_type", "INTEGER", true, 0));
        _columnsReceptionInfo.put("object_key", new TableInfo.Column("object_key", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReceptionInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReceptionInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReceptionInfo = new TableInfo("reception_info", _columnsReceptionInfo, _foreignKeysReceptionInfo, _indicesReceptionInfo);
        final TableInfo _existingReceptionInfo = TableInfo.read(_db, "reception_info");
        if (! _infoReceptionInfo.equals(_existingReceptionInfo)) {
          throw new IllegalStateException("Migration didn't properly handle reception_info(com.teldeto.audiolib.bean.ReceptionInfo).\n"
                  + " Expected:\n" + _infoReceptionInfo + "\n"
                  + " Found:\n" + _existingReceptionInfo);
        }
      }
    }, "a5e5069898b38e0416421d3624259e3c", "f3bb2d0807be9db6b21be01938b14616");
    // The helper opens the file named in the builder configuration and routes create, upgrade and
    // open events through the RoomOpenHelper callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
          .name(configuration.name)
          .callback(_openCallback)
          .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // These names must match the tables created above; a table left out here would change without
    // notifying observers.
    return new InvalidationTracker(this, "record_info","record_duration","record_upload_info","reception_info");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four deletes share one transaction, so either all tables are emptied or, if a DELETE
      // throws, none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `record_info`");
      _db.execSQL("DELETE FROM `record_duration`");
      _db.execSQL("DELETE FROM `record_upload_info`");
      _db.execSQL("DELETE FROM `reception_info`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally so a failed delete still rolls back and releases the
      // transaction before the exception propagates.
      super.endTransaction();
      // A full WAL checkpoint copies logged pages back into the main database file; the cursor is
      // closed right away since only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so compaction is skipped when an outer
      // transaction is still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public RecordInfoDao recordInfoDao() {
    // Double-checked locking: the fast path skips synchronization once the DAO exists, and the
    // second check inside the lock stops two threads from each creating one.
    if (_recordInfoDao != null) {
      return _recordInfoDao;
    } else {
      synchronized(this) {
        if(_recordInfoDao == null) {
          _recordInfoDao = new RecordInfoDao_Impl(this);
        }
        return _recordInfoDao;
      }
    }
  }

  @Override
  public RecordDurationDao recordDurationDao() {
    // Same lazy, locked creation as recordInfoDao, so each database holds at most one duration
    // DAO.
    if (_recordDurationDao != null) {
      return _recordDurationDao;
    } else {
      synchronized(this) {
        if(_recordDurationDao == null) {
          _recordDurationDao = new RecordDurationDao_Impl(this);
        }
        return _recordDurationDao;
      }
    }
  }

  @Override
  public RecordUploadInfoDao recordUploadInfoDao() {
    // Same lazy, locked creation; at most one upload-info DAO per database.
    if (_recordUploadInfoDao != null) {
      return _recordUploadInfoDao;
    } else {
      synchronized(this) {
        if(_recordUploadInfoDao == null) {
          _recordUploadInfoDao = new RecordUploadInfoDao_Impl(this);
        }
        return _recordUploadInfoDao;
      }
    }
  }

  @Override
  public ReceptionInfoDao receptionInfoDao() {
    // Same lazy, locked creation; at most one reception DAO per database.
    if (_receptionInfoDao != null) {
      return _receptionInfoDao;
    } else {
      synchronized(this) {
        if(_receptionInfoDao == null) {
          _receptionInfoDao = new ReceptionInfoDao_Impl(this);
        }
        return _receptionInfoDao;
      }
    }
  }
}
