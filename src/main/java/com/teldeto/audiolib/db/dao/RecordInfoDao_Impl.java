/*
 * Implements RecordInfoDao on a RoomDatabase: an insertion adapter writes a RecordInfo into
 * record_info, a shared delete statement removes rows by id, and two read queries map rows back or
 * count them. Both writes run in a transaction that commits only if the statement finishes, so a
 * thrown exception leaves the table unchanged. RecordParamsConverter and OSSConfigParamsConverter
 * turn the two nested objects into text columns on write and back into objects on read. Each
 * reused statement or query is released in a finally block once the call is done with it.
 */
package com.teldeto.audiolib.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.teldeto.audiolib.bean.RecordInfo;
import com.teldeto.audiolib.db.converter.OSSConfigParamsConverter;
import com.teldeto.audiolib.db.converter.RecordParamsConverter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecordInfoDao_Impl implements RecordInfoDao {
    // Owns the connection, the transactions and the statement pools used by every method below.
    public final RoomDatabase __db;

    // Built once in the constructor and reused for each insert; it binds one RecordInfo to the
    // seven placeholders of the insert query.
    public final EntityInsertionAdapter __insertionAdapterOfRecordInfo;

    // Precompiled delete shared across calls; each caller acquires it and must release it so the
    // next caller can take it.
    public final SharedSQLiteStatement __preparedStmtOfDeleteWithId;

    public RecordInfoDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRecordInfo = new EntityInsertionAdapter<RecordInfo>(__db) {
            // Placeholders are numbered from 1 in the column order of createQuery, so adding a
            // column means changing both lists together. A null value is bound as SQL NULL instead
            // of being passed to bindBlob or bindString.
            @Override
            public void bind(SupportSQLiteStatement _stmt, RecordInfo value) {
                _stmt.bindLong(1, value.getId());
                if (value.getData() == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindBlob(2, value.getData());
                }
                // The nested params object is stored as text; a null result from the converter
                // becomes a NULL column.
                final String _tmpRecordParams = RecordParamsConverter.converter(value.getRecordParams());
                if (_tmpRecordParams == null) {
                    _stmt.bindNull(3);
                } else {
                    _stmt.bindString(3, _tmpRecordParams);
                }
                final String _tmpOssConfig = OSSConfigParamsConverter.converter(value.getOssConfig());
                if (_tmpOssConfig == null) {
                    _stmt.bindNull(4);
                } else {
                    _stmt.bindString(4, _tmpOssConfig);
                }
                final String _tmpObject_key = value.object_key;
                if (_tmpObject_key == null) {
                    _stmt.bindNull(5);
                } else {
                    _stmt.bindString(5, _tmpObject_key);
                }
                if (value.getRecordTypeStr() == null) {
                    _stmt.bindNull(6);
                } else {
                    _stmt.bindString(6, value.getRecordTypeStr());
                }
                if (value.getFilePath() == null) {
                    _stmt.bindNull(7);
                } else {
                    _stmt.bindString(7, value.getFilePath());
                }
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so with an integer primary key SQLite
                // picks a new key: id 0 inserts a new row, while id 7 replaces any existing row 7
                // because of OR REPLACE.
                return "INSERT OR REPLACE INTO `record_info`(`id`,`data`,`record_params`,`oss_config`,`object_key`,`recordTypeStr`,`filePath`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }
        };
        this.__preparedStmtOfDeleteWithId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM record_info WHERE id = ?";
                return _query;
            }
        };
    }

    @Override
    public long insert(RecordInfo info) {
        // setTransactionSuccessful is reached only after the insert returns; endTransaction in
        // finally then commits, and rolls back if the insert threw.
        __db.beginTransaction();
        try {
            // The returned row id is how a caller learns the key SQLite chose when the id was 0.
            long _result = __insertionAdapterOfRecordInfo.insertAndReturnId(info);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteWithId(long id) {
        // Acquired before the transaction and released after it ends, in finally, so the statement
        // returns to the pool even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithId.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, id);
            // An id with no row deletes nothing and is not an error; the affected-row count is
            // ignored.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteWithId.release(_stmt);
        }
    }

    @Override
    public List<RecordInfo> getAll() {
        final String _sql = "SELECT * FROM record_info";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Columns are resolved by name once, before the loop; a missing column throws rather
            // than reading a wrong index.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            final int _cursorIndexOfRecordParams = _cursor.getColumnIndexOrThrow("record_params");
            final int _cursorIndexOfOssConfig = _cursor.getColumnIndexOrThrow("oss_config");
            final int _cursorIndexOfObjectKey = _cursor.getColumnIndexOrThrow("object_key");
            final int _cursorIndexOfRecordTypeStr = _cursor.getColumnIndexOrThrow("recordTypeStr");
            final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
            // Sized to the row count; an empty table yields an empty list, not null.
            final List<RecordInfo> _result = new ArrayList<RecordInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RecordInfo _item = new RecordInfo();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final byte[] _tmpData;
                _tmpData = _cursor.getBlob(_cursorIndexOfData);
                _item.setData(_tmpData);
                final String _tmpRecordParams;
                _tmpRecordParams = _cursor.getString(_cursorIndexOfRecordParams);
                _item.setRecordParams(RecordParamsConverter.revert(_tmpRecordParams));
                final String _tmpOssConfig;
                _tmpOssConfig = _cursor.getString(_cursorIndexOfOssConfig);
                _item.setOssConfig(OSSConfigParamsConverter.revert(_tmpOssConfig));
                final String _tmpObject_key;
                _tmpObject_key = _cursor.getString(_cursorIndexOfObjectKey);
                _item.object_key = _tmpObject_key;
                final String _tmpRecordTypeStr;
                _tmpRecordTypeStr = _cursor.getString(_cursorIndexOfRecordTypeStr);
                _item.setRecordTypeStr(_tmpRecordTypeStr);
                final String _tmpFilePath;
                _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                _item.setFilePath(_tmpFilePath);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getCountWithId(long id) {
        final String _sql = "SELECT count(*) FROM record_info WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            // count(*) yields a row even when nothing matches, so an absent id gives 0 from the
            // query; the else branch covers a cursor with no row.
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
