/*
 * Implements ReceptionInfoDao over Room and SQLite for the reception_info table. The constructor
 * prepares two reusable statements, an insert adapter and a delete, and the write methods run
 * these inside a transaction. Each read method binds its arguments to a pooled RoomSQLiteQuery,
 * walks the cursor and rebuilds ReceptionInfo objects column by column. The three JSON columns go
 * back to objects through the converters, and is_completed goes back to a boolean. Values are
 * written by position and read back by column name, so both paths must use the same column names.
 */
package com.teldeto.audiolib.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.teldeto.audiolib.bean.ReceptionInfo;
import com.teldeto.audiolib.db.converter.BleRecordOnTimeParamsConverter;
import com.teldeto.audiolib.db.converter.RecordArchiveBeanConverter;
import com.teldeto.audiolib.db.converter.RecordParamsConverter;

import java.util.ArrayList;
import java.util.List;

/**********************************************
 * @类名: ReceptionInfoDao_Impl
 **********************************************/
@SuppressWarnings("unchecked")
public final class ReceptionInfoDao_Impl implements ReceptionInfoDao {
  /**
   * Database that the statements and queries run against; every method uses it, and it is also
   * handed to both prepared statements.
   */
  public final RoomDatabase __db;

  /**
   * Reusable insert statement whose SQL and bind order are fixed once in the constructor.
   */
  public final EntityInsertionAdapter<ReceptionInfo> __insertionAdapterOfReceptionInfo;

  /**
   * Compiled once and reused; deleteWithSignId must acquire it and release it after each use.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteWithSignId;

  public ReceptionInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReceptionInfo = new EntityInsertionAdapter<ReceptionInfo>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that clashes on a primary or unique key replaces the
        // stored row instead of failing. The twelve placeholders are filled by bind in the listed
        // column order.
        return "INSERT OR REPLACE INTO `reception_info`(`sign_id`,`record_params`,`ble_mac`,`file_name`,`user_id`,`blerecord_info_on_time`,`record_archiveBean`,`start_time`,`bleStatus`,`is_completed`,`receive_type`,`object_key`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReceptionInfo value) {
        // Placeholder 1 is sign_id, the column later used to look rows up and delete them; a null
        // id is stored as SQL NULL.
        if (value.signId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.signId);
        }
        // recordParams is stored as JSON text; the null check covers the converter returning null.
        final String _tmp = RecordParamsConverter.converter(value.recordParams);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.bleMac == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.bleMac);
        }
        if (value.fileName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.fileName);
        }
        if (value.userid == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.userid);
        }
        // BleRecordOnTimeParamsConverter turns a null object into an empty string, so this branch
        // binds empty text to column 6 rather than NULL.
        final String _tmp_1 = BleRecordOnTimeParamsConverter.converter(value.bleRecordInfoOnTime);
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        // recordArchiveBean likewise becomes JSON text in column 7.
        final String _tmp_2 = RecordArchiveBeanConverter.converter(value.recordArchiveBean);
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        // startTime is bound as a number with no null check, into position 8, start_time.
        stmt.bindLong(8, value.startTime);
        if (value.bleStatus == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.bleStatus);
        }
        // SQLite has no boolean type, so isCompleted is stored as 1 for true and 0 for false; the
        // readers turn any nonzero value back into true.
        final int _tmp_3 = value.isCompleted ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        stmt.bindLong(11, value.receive_type);
        // The last placeholder, 12, maps to object_key. The indices here must follow the column
        // list in createQuery exactly, or values land in the wrong columns.
        if (value.object_key == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.object_key);
        }
      }
    };
    // Prepared delete keyed on sign_id, compiled once and shared across calls.
    this.__preparedStmtOfDeleteWithSignId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM reception_info WHERE `sign_id` = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ReceptionInfo info) {
    // Wrapping the insert in a transaction means a failure rolls it back, because endTransaction
    // commits only if setTransactionSuccessful was reached first.
    __db.beginTransaction();
    try {
      __insertionAdapterOfReceptionInfo.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path, so the transaction never stays open after an exception.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteWithSignId(final String signId) {
    // The statement is acquired before the transaction and released in finally, so the shared
    // statement is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithSignId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null signId binds SQL NULL, and `sign_id = NULL` is never true in SQL, so the call then
      // deletes nothing.
      if (signId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, signId);
      }
      // Runs the delete; the count of removed rows it returns is not used, so deleting a missing
      // id reports nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWithSignId.release(_stmt);
    }
  }

  /**
   * Returns the first row whose sign_id equals signId, or null when no row matches or signId is
   * null.
   */
  @Override
  public ReceptionInfo getReceptionInfo(final String signId) {
    final String _sql = "SELECT * FROM reception_info WHERE `sign_id` = ?";
    // Takes a pooled query sized for one argument; the release in finally hands it back to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (signId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, signId);
    }
    // The cursor is opened before the try, but every path after it closes the cursor and releases
    // the query.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before any row is read; a renamed or missing
      // column throws here instead of returning wrong data.
      final int _cursorIndexOfSignId = _cursor.getColumnIndexOrThrow("sign_id");
      final int _cursorIndexOfRecordParams = _cursor.getColumnIndexOrThrow("record_params");
      final int _cursorIndexOfBleMac = _cursor.getColumnIndexOrThrow("ble_mac");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file_name");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfBleRecordInfoOnTime = _cursor.getColumnIndexOrThrow("blerecord_info_on_time");
      final int _cursorIndexOfRecordArchiveBean = _cursor.getColumnIndexOrThrow("record_archiveBean");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfBleStatus = _cursor.getColumnIndexOrThrow("bleStatus");
      final int _cursorIndexOfIsCompleted = _cursor.getColumnIndexOrThrow("is_completed");
      final int _cursorIndexOfReceiveType = _cursor.getColumnIndexOrThrow("receive_type");
      final int _cursorIndexOfObjectKey = _cursor.getColumnIndexOrThrow("object_key");
      final ReceptionInfo _result;
      // Only the first row is read; if more than one row shares the sign_id, the rest are ignored.
      if(_cursor.moveToFirst()) {
        _result = new ReceptionInfo();
        _result.signId = _cursor.getString(_cursorIndexOfSignId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfRecordParams);
        // The JSON text goes back through the same converters the insert used, so a change to one
        // side must be matched on the other.
        _result.recordParams = RecordParamsConverter.revert(_tmp);
        _result.bleMac = _cursor.getString(_cursorIndexOfBleMac);
        _result.fileName = _cursor.getString(_cursorIndexOfFileName);
        _result.userid = _cursor.getString(_cursorIndexOfUserid);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfBleRecordInfoOnTime);
        _result.bleRecordInfoOnTime = BleRecordOnTimeParamsConverter.revert(_tmp_1);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfRecordArchiveBean);
        _result.recordArchiveBean = RecordArchiveBeanConverter.revert(_tmp_2);
        _result.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _result.bleStatus = _cursor.getString(_cursorIndexOfBleStatus);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsCompleted);
        // 1 reads back as true and 0 as false, matching the 1/0 written by bind.
        _result.isCompleted = _tmp_3 != 0;
        _result.receive_type = _cursor.getInt(_cursorIndexOfReceiveType);
        _result.object_key = _cursor.getString(_cursorIndexOfObjectKey);
      } else {
        // No matching row gives null, so callers must check the result before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row for userid, or an empty list when none match; a null userid also gives an
   * empty list, since `user_id = NULL` matches no row.
   */
  @Override
  public List<ReceptionInfo> getReceptionInfoWithuserid(final String userid) {
    final String _sql = "SELECT * FROM reception_info WHERE `user_id` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSignId = _cursor.getColumnIndexOrThrow("sign_id");
      final int _cursorIndexOfRecordParams = _cursor.getColumnIndexOrThrow("record_params");
      final int _cursorIndexOfBleMac = _cursor.getColumnIndexOrThrow("ble_mac");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file_name");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfBleRecordInfoOnTime = _cursor.getColumnIndexOrThrow("blerecord_info_on_time");
      final int _cursorIndexOfRecordArchiveBean = _cursor.getColumnIndexOrThrow("record_archiveBean");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfBleStatus = _cursor.getColumnIndexOrThrow("bleStatus");
      final int _cursorIndexOfIsCompleted = _cursor.getColumnIndexOrThrow("is_completed");
      final int _cursorIndexOfReceiveType = _cursor.getColumnIndexOrThrow("receive_type");
      final int _cursorIndexOfObjectKey = _cursor.getColumnIndexOrThrow("object_key");
      // The cursor's row count sizes the list up front; with zero rows the list is empty, never
      // null.
      final List<ReceptionInfo> _result = new ArrayList<ReceptionInfo>(_cursor.getCount());
      // The cursor starts before the first row, so the loop visits each row once and does not run
      // for an empty result.
      while(_cursor.moveToNext()) {
        final ReceptionInfo _item;
        _item = new ReceptionInfo();
        _item.signId = _cursor.getString(_cursorIndexOfSignId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfRecordParams);
        // Each row is rebuilt the same way as in getReceptionInfo, including JSON decoding of the
        // three object columns.
        _item.recordParams = RecordParamsConverter.revert(_tmp);
        _item.bleMac = _cursor.getString(_cursorIndexOfBleMac);
        _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        _item.userid = _cursor.getString(_cursorIndexOfUserid);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfBleRecordInfoOnTime);
        _item.bleRecordInfoOnTime = BleRecordOnTimeParamsConverter.revert(_tmp_1);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfRecordArchiveBean);
        _item.recordArchiveBean = RecordArchiveBeanConverter.revert(_tmp_2);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.bleStatus = _cursor.getString(_cursorIndexOfBleStatus);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsCompleted);
        _item.isCompleted = _tmp_3 != 0;
        _item.receive_type = _cursor.getInt(_cursorIndexOfReceiveType);
        _item.object_key = _cursor.getString(_cursorIndexOfObjectKey);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the whole table with no filter, so the list grows with every stored row.
   */
  @Override
  public List<ReceptionInfo> getAll() {
    final String _sql = "SELECT * FROM reception_info";
    // Zero arguments, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSignId = _cursor.getColumnIndexOrThrow("sign_id");
      final int _cursorIndexOfRecordParams = _cursor.getColumnIndexOrThrow("record_params");
      final int _cursorIndexOfBleMac = _cursor.getColumnIndexOrThrow("ble_mac");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file_name");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfBleRecordInfoOnTime = _cursor.getColumnIndexOrThrow("blerecord_info_on_time");
      final int _cursorIndexOfRecordArchiveBean = _cursor.getColumnIndexOrThrow("record_archiveBean");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfBleStatus = _cursor.getColumnIndexOrThrow("bleStatus");
      final int _cursorIndexOfIsCompleted = _cursor.getColumnIndexOrThrow("is_completed");
      final int _cursorIndexOfReceiveType = _cursor.getColumnIndexOrThrow("receive_type");
      final int _cursorIndexOfObjectKey = _cursor.getColumnIndexOrThrow("object_key");
      final List<ReceptionInfo> _result = new ArrayList<ReceptionInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReceptionInfo _item;
        _item = new ReceptionInfo();
        _item.signId = _cursor.getString(_cursorIndexOfSignId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfRecordParams);
        _item.recordParams = RecordParamsConverter.revert(_tmp);
        _item.bleMac = _cursor.getString(_cursorIndexOfBleMac);
        _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        _item.userid = _cursor.getString(_cursorIndexOfUserid);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfBleRecordInfoOnTime);
        _item.bleRecordInfoOnTime = BleRecordOnTimeParamsConverter.revert(_tmp_1);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfRecordArchiveBean);
        _item.recordArchiveBean = RecordArchiveBeanConverter.revert(_tmp_2);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.bleStatus = _cursor.getString(_cursorIndexOfBleStatus);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsCompleted);
        _item.isCompleted = _tmp_3 != 0;
        _item.receive_type = _cursor.getInt(_cursorIndexOfReceiveType);
        _item.object_key = _cursor.getString(_cursorIndexOfObjectKey);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows matching both userid and blemac; if either argument is null, that comparison is
   * never true and the list comes back empty.
   */
  @Override
  public List<ReceptionInfo> getAllWithUserid(final String userid, final String blemac) {
    final String _sql = "SELECT * FROM reception_info WHERE `user_id` = ? AND `ble_mac` = ?";
    // Sized for two arguments: position 1 is user_id and position 2 is ble_mac, in the same order
    // as the placeholders in _sql.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    // The second placeholder binds blemac; for example, userid "u1" with blemac "AA" returns only
    // rows that have both values.
    _argIndex = 2;
    if (blemac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, blemac);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSignId = _cursor.getColumnIndexOrThrow("sign_id");
      final int _cursorIndexOfRecordParams = _cursor.getColumnIndexOrThrow("record_params");
      final int _cursorIndexOfBleMac = _cursor.getColumnIndexOrThrow("ble_mac");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file_name");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfBleRecordInfoOnTime = _cursor.getColumnIndexOrThrow("blerecord_info_on_time");
      final int _cursorIndexOfRecordArchiveBean = _cursor.getColumnIndexOrThrow("record_archiveBean");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfBleStatus = _cursor.getColumnIndexOrThrow("bleStatus");
      final int _cursorIndexOfIsCompleted = _cursor.getColumnIndexOrThrow("is_completed");
      final int _cursorIndexOfReceiveType = _cursor.getColumnIndexOrThrow("receive_type");
      final int _cursorIndexOfObjectKey = _cursor.getColumnIndexOrThrow("object_key");
      final List<ReceptionInfo> _result = new ArrayList<ReceptionInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReceptionInfo _item;
        _item = new ReceptionInfo();
        _item.signId = _cursor.getString(_cursorIndexOfSignId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfRecordParams);
        _item.recordParams = RecordParamsConverter.revert(_tmp);
        _item.bleMac = _cursor.getString(_cursorIndexOfBleMac);
        _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        _item.userid = _cursor.getString(_cursorIndexOfUserid);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfBleRecordInfoOnTime);
        _item.bleRecordInfoOnTime = BleRecordOnTimeParamsConverter.revert(_tmp_1);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfRecordArchiveBean);
        _item.recordArchiveBean = RecordArchiveBeanConverter.revert(_tmp_2);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.bleStatus = _cursor.getString(_cursorIndexOfBleStatus);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsCompleted);
        _item.isCompleted = _tmp_3 != 0;
        _item.receive_type = _cursor.getInt(_cursorIndexOfReceiveType);
        _item.object_key = _cursor.getString(_cursorIndexOfObjectKey);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether the loop finishes or a converter throws, so the cursor is never left open.
      _cursor.close();
      _statement.release();
    }
  }
}
