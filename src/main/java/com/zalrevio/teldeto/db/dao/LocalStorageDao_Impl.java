/*
 * Room's implementation of LocalStorageDao over the local_storage table. insert writes one row
 * through a prepared INSERT OR REPLACE adapter inside a transaction. getValue runs a bound SELECT
 * by key and maps the first row, if any, back to a LocalStorage.
 */
package com.zalrevio.teldeto.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalrevio.teldeto.db.entity.LocalStorage;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalStorageDao_Impl implements LocalStorageDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertionAdapterOfLocalStorage;

  public LocalStorageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalStorage = new EntityInsertionAdapter<LocalStorage>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a write to an existing key overwrite its value instead of
        // failing.
        return "INSERT OR REPLACE INTO `local_storage`(`key`,`value`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalStorage value) {
        // A null key is bound as NULL, and the NOT NULL key column has no default, so such an
        // insert fails with a constraint error.
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
        // A null value is stored as SQL NULL and comes back as null from getValue.
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
      }
    };
  }

  @Override
  public void insert(LocalStorage storage) {
    // The transaction makes the write atomic; endTransaction rolls it back if insert throws before
    // setTransactionSuccessful.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalStorage.insert(storage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LocalStorage getValue(String tag) {
    final String _sql = "SELECT * FROM local_storage WHERE `key` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null tag binds NULL, and `key` = NULL is never true in SQL, so the lookup returns null.
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final LocalStorage _result;
      // Because key is the primary key, at most one row matches; no row gives a null result.
      if(_cursor.moveToFirst()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        _result = new LocalStorage(_tmpKey,_tmpValue);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and returns the pooled statement on every path, including exceptions.
      _cursor.close();
      _statement.release();
    }
  }
}
