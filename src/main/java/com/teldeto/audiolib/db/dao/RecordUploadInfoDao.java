/*
 * Declares the Room access to record_upload_info, keyed by sign_id: an insert that replaces a row
 * with the same key, reads of all rows or of one row, and two updates that each add 1 to a counter
 * in place.
 */
package com.teldeto.audiolib.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.teldeto.audiolib.bean.RecordUploadInfo;

import java.util.List;

@Dao
public interface RecordUploadInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RecordUploadInfo info);

    @Query("SELECT * FROM record_upload_info")
    List<RecordUploadInfo> getAll();

    @Query("SELECT * FROM record_upload_info WHERE sign_id = :signId")
    RecordUploadInfo getInfoWithSignId(String signId);

    @Query("UPDATE record_upload_info SET total_count = total_count + 1 WHERE sign_id = :signId")
    void addTotalCount(String signId);

    @Query("UPDATE record_upload_info SET uploaded_count = uploaded_count + 1 WHERE sign_id = :signId")
    void addUploadedCount(String signId);
}
