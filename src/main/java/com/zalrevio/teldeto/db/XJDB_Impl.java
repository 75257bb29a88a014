/*
 * Room's concrete XJDB. It builds the SQLite open helper with the schema callbacks, watches
 * local_storage for invalidation and lazily creates the single DAO. On a fresh database Room calls
 * createAllTables and stores the identity hash. When Room runs a migration, validateMigration
 * checks local_storage against the expected columns and fails the open if they differ.
 */
package com.zalrevio.teldeto.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zalrevio.teldeto.db.dao.LocalStorageDao;
import com.zalrevio.teldeto.db.dao.LocalStorageDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class XJDB_Impl extends XJDB {
  public volatile LocalStorageDao _localStorageDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 21 goes to RoomOpenHelper. The two hash strings after the delegate are the
    // identity hashes Room compares with room_master_table when it opens the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(21) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The key column is both NOT NULL and the primary key, so each key holds at most one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_storage` (`key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity hash in room_master_table so later opens can detect a schema
        // change.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b1f7947918dc498866d3f1b6352a58e5\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Destructive fallback migration drops this table, which loses every stored key/value
        // pair.
        _db.execSQL("DROP TABLE IF EXISTS `local_storage`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is initialised, since the tracker works
        // on this open database.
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
        // Expected shape: key is TEXT, not null, at primary-key position 1; value is nullable TEXT
        // and not part of the key.
        final HashMap<String, TableInfo.Column> _columnsLocalStorage = new HashMap<String, TableInfo.Column>(2);
        _columnsLocalStorage.put("key", new TableInfo.Column("key", "TEXT", true, 1));
        _columnsLocalStorage.put("value", new TableInfo.Column("value", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalStorage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalStorage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalStorage = new TableInfo("local_storage", _columnsLocalStorage, _foreignKeysLocalStorage, _indicesLocalStorage);
        final TableInfo _existingLocalStorage = TableInfo.read(_db, "local_storage");
        // Any difference from the live table, such as a missing column or changed nullability,
        // fails the open and reports both the expected and the found layout.
        if (! _infoLocalStorage.equals(_existingLocalStorage)) {
          throw new IllegalStateException("Migration didn't properly handle local_storage(com.zalrevio.teldeto.db.entity.LocalStorage).\n"
                  + " Expected:\n" + _infoLocalStorage + "\n"
                  + " Found:\n" + _existingLocalStorage);
        }
      }
    }, "b1f7947918dc498866d3f1b6352a58e5", "45254873be4f30d504a840322b50f9de");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Only local_storage is watched, so observers are notified only for changes to that table.
    return new InvalidationTracker(this, "local_storage");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the database was built to allow main-thread queries, as
    // DBXJStore's builder does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `local_storage`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint moves the deletes into the main file before VACUUM; the returned
      // cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public LocalStorageDao localStorageDao() {
    // Double-checked lazy creation: the volatile field lets later calls skip the lock, and locking
    // on this ensures only one LocalStorageDao_Impl is made.
    if (_localStorageDao != null) {
      return _localStorageDao;
    } else {
      synchronized(this) {
        if(_localStorageDao == null) {
          _localStorageDao = new LocalStorageDao_Impl(this);
        }
        return _localStorageDao;
      }
    }
  }
}
