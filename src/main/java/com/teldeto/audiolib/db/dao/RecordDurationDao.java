/*
 * Declares how RecordDuration records are saved and looked up by sign id.
 */
package com.teldeto.audiolib.db.dao;

import com.teldeto.audiolib.bean.RecordDuration;

/**
 * @类名:RecordDurationDao
 * @包名: com.teldeto.audiolib.db.dao
 */

public interface RecordDurationDao {


    public void insert(RecordDuration duration);


    RecordDuration getDurationWithSignId(String id);



}
