/*
 * Implements RecordUploadInfoDao on a RoomDatabase, keeping per sign_id a total count and an
 * uploaded count in record_upload_info. Writes run in a transaction that commits only when the
 * statement finishes; the two increments reuse shared precompiled UPDATE statements that are
 * acquired and released around each call. Reads map cursor rows to RecordUploadInfo by column
 * name. The increments change existing rows only, so a row for the sign_id has to be inserted
 * before counting has any effect.
 */
package com.teldeto.audiolib.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.teldeto.audiolib.bean.RecordUploadInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecordUploadInfoDao_Impl implements RecordUploadInfoDao {
    public final RoomDatabase __db;

    // Binds sign_id, total_count and uploaded_count to the three placeholders, in that order, for
    // every insert.
    public final EntityInsertionAdapter __insertionAdapterOfRecordUploadInfo;

    // Reusable statements for the two increment queries; each is acquired once per call and
    // released in finally.
    public final SharedSQLiteStatement __preparedStmtOfAddTotalCount;

    public final SharedSQLiteStatement __preparedStmtOfAddUploadedCount;

    public RecordUploadInfoDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRecordUploadInfo = new EntityInsertionAdapter<RecordUploadInfo>(__db) {
            @Override
            public void bind(SupportSQLiteStatement _stmt, RecordUploadInfo value) {
                if (value.getSignId() == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, value.getSignId());
                }
                // Counts are written as given: insert sets them, it does not add to an existing
                // row's counts.
                _stmt.bindLong(2, value.getTotalCount());
                _stmt.bindLong(3, value.getUploadedCount());
            }

            @Override
            public String createQuery() {
                // All three columns are supplied, so if sign_id is the key, OR REPLACE overwrites
                // both counters; inserting (a, 0, 0) over (a, 5, 3) resets the row to zero.
                return "INSERT OR REPLACE INTO `record_upload_info`(`sign_id`,`total_count`,`uploaded_count`) VALUES (?,?,?)";
            }
        };
        this.__preparedStmtOfAddTotalCount = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE record_upload_info SET total_count = total_count + 1 WHERE sign_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfAddUploadedCount = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE record_upload_info SET uploaded_count = uploaded_count + 1 WHERE sign_id = ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(RecordUploadInfo info) {
        // The insert commits only if it returns normally; endTransaction in finally rolls back
        // otherwise.
        __db.beginTransaction();
        try {
            __insertionAdapterOfRecordUploadInfo.insert(info);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void addTotalCount(String signId) {
        // Acquired before the transaction and released after it ends, so the statement goes back
        // to the pool even if the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfAddTotalCount.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // A null signId binds NULL, and sign_id = NULL is never true in SQL, so the update
            // then changes no row.
            if (signId == null) {_stmt.bindNull(_argIndex);} else {_stmt.bindString(_argIndex, signId);}
            // The increment is done by SQLite itself, so two calls add 2 without reading the old
            // value in Java; no matching row means nothing changes.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfAddTotalCount.release(_stmt);
        }
    }

    @Override
    public void addUploadedCount(String signId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfAddUploadedCount.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (signId == null) {_stmt.bindNull(_argIndex);} else {_stmt.bindString(_argIndex, signId);}
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfAddUploadedCount.release(_stmt);
        }
    }

    @Override
    public List<RecordUploadInfo> getAll() {
        final String _sql = "SELECT * FROM record_upload_info";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfSignId = _cursor.getColumnIndexOrThrow("sign_id");
            final int _cursorIndexOfTotalCount = _cursor.getColumnIndexOrThrow("total_count");
            final int _cursorIndexOfUploadedCount = _cursor.getColumnIndexOrThrow("uploaded_count");
            // Sized to the row count; an empty table gives an empty list.
            final List<RecordUploadInfo> _result = new ArrayList<RecordUploadInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RecordUploadInfo _item = new RecordUploadInfo();
                final String _tmpSignId;
                _tmpSignId = _cursor.getString(_cursorIndexOfSignId);
                _item.setSignId(_tmpSignId);
                final int _tmpTotalCount;
                _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount);
                _item.setTotalCount(_tmpTotalCount);
                final int _tmpUploadedCount;
                _tmpUploadedCount = _cursor.getInt(_cursorIndexOfUploadedCount);
                _item.setUploadedCount(_tmpUploadedCount);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public RecordUploadInfo getInfoWithSignId(String signId) {
        final String _sql = "SELECT * FROM record_upload_info WHERE sign_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The same NULL rule applies: a null signId matches no row and the method returns null.
        if (signId == null) {_statement.bindNull(_argIndex);} else {_statement.bindString(_argIndex, signId);}
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfSignId = _cursor.getColumnIndexOrThrow("sign_id");
            final int _cursorIndexOfTotalCount = _cursor.getColumnIndexOrThrow("total_count");
            final int _cursorIndexOfUploadedCount = _cursor.getColumnIndexOrThrow("uploaded_count");
            final RecordUploadInfo _result;
            // Only the first matching row is read; with no match the result is null, so callers
            // must check before using it.
            if(_cursor.moveToFirst()) {
                _result = new RecordUploadInfo();
                final String _tmpSignId;
                _tmpSignId = _cursor.getString(_cursorIndexOfSignId);
                _result.setSignId(_tmpSignId);
                final int _tmpTotalCount;
                _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount);
                _result.setTotalCount(_tmpTotalCount);
                final int _tmpUploadedCount;
                _tmpUploadedCount = _cursor.getInt(_cursorIndexOfUploadedCount);
                _result.setUploadedCount(_tmpUploadedCount);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query returned to the pool even if reading a column
            // throws.
            _cursor.close();
            _statement.release();
        }
    }
}
