/*
 * Implements RecordDurationDao over Room for the record_duration table, which holds a sign id with
 * a total and a valid duration. Inserts run a prepared INSERT OR REPLACE inside a transaction, so
 * a row that clashes on a key replaces the stored one. Lookups bind the id to a pooled query and
 * copy the first matching row into a new RecordDuration through its setters.
 */
package com.teldeto.audiolib.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.teldeto.audiolib.bean.RecordDuration;

/**********************************************
 * @类名: RecordDurationDao_Impl
 **********************************************/
@SuppressWarnings("unchecked")
public final class RecordDurationDao_Impl implements RecordDurationDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<RecordDuration> __insertionAdapterOfRecordDuration;

    public RecordDurationDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Built once; each insert binds sign_id, total_duration and valid_duration to placeholders
        // 1 to 3, in that order.
        this.__insertionAdapterOfRecordDuration = new EntityInsertionAdapter<RecordDuration>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `record_duration`(`sign_id`,`total_duration`,`valid_duration`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecordDuration value) {
                if (value.getSignId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getSignId());
                }
                // Both durations are bound as integers with no null check.
                stmt.bindLong(2, value.getTotalDuration());
                stmt.bindLong(3, value.getValidDuration());
            }
        };
    }

    @Override
    public void insert(final RecordDuration duration) {
        // endTransaction commits only after setTransactionSuccessful, so a failed insert is rolled
        // back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfRecordDuration.insert(duration);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public RecordDuration getDurationWithSignId(final String id) {
        // A null id binds SQL NULL, which `sign_id = NULL` never matches, so the result is then
        // null.
        final String _sql = "SELECT * FROM record_duration WHERE sign_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfSignId = _cursor.getColumnIndexOrThrow("sign_id");
            final int _cursorIndexOfTotalDuration = _cursor.getColumnIndexOrThrow("total_duration");
            final int _cursorIndexOfValidDuration = _cursor.getColumnIndexOrThrow("valid_duration");
            final RecordDuration _result;
            // Only the first matching row is read, and its fields are set through setters in
            // column order.
            if(_cursor.moveToFirst()) {
                _result = new RecordDuration();
                final String _tmpSignId;
                _tmpSignId = _cursor.getString(_cursorIndexOfSignId);
                _result.setSignId(_tmpSignId);
                final long _tmpTotalDuration;
                _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
                _result.setTotalDuration(_tmpTotalDuration);
                final long _tmpValidDuration;
                _tmpValidDuration = _cursor.getLong(_cursorIndexOfValidDuration);
                _result.setValidDuration(_tmpValidDuration);
            } else {
                // No row for the id returns null rather than an object with zero durations.
                _result = null;
            }
            return _result;
        } finally {
            // Closes the cursor and returns the query to Room's pool on every path, even when
            // reading throws.
            _cursor.close();
            _statement.release();
        }
    }
}
