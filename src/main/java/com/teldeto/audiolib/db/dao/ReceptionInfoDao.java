/*
 * Declares how ReceptionInfo records are saved, found by sign id, by user id, or by user id plus
 * device MAC, listed in full, and removed by sign id.
 */
package com.teldeto.audiolib.db.dao;

import com.teldeto.audiolib.bean.ReceptionInfo;

import java.util.List;

/**
 * @类名:ReceptionInfoDao
 * @包名: com.teldeto.audiolib.db.dao
 */
public interface ReceptionInfoDao {

    void insert(ReceptionInfo info);

    ReceptionInfo getReceptionInfo(String signId);

    List<ReceptionInfo> getReceptionInfoWithuserid(String userid);

    List<ReceptionInfo> getAll();
    List<ReceptionInfo>  getAllWithUserid(String userid,String blemac);

    void deleteWithSignId(String signId);

}
