/*
 * Declares storage calls for RecordInfo records addressed by a numeric id: adding, removing,
 * counting matches and reading all.
 */
package com.teldeto.audiolib.db.dao;

import com.teldeto.audiolib.bean.RecordInfo;

import java.util.List;

/**
 * @类名:RecordInfoDao
 */
public interface RecordInfoDao {

    long insert(RecordInfo info);


    void deleteWithId(long id);

    int  getCountWithId(long id);

    List<RecordInfo> getAll();

}
