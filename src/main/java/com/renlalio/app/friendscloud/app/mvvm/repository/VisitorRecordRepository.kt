/*
 * Assembles the query for the visitor record lists from three optional sources: FilterInfo, a
 * selected group or operator, and a Bundle of extra filters. It then posts the query once. Keys
 * are written in that order into one JSONObject, so a later source overwrites an earlier one with
 * the same key; for example, a numeric Bundle key replaces the agentOperatorId set from the
 * operator selection.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionoperatorBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterBookBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.eneitys.VisitorStorecordBean
import com.renlalio.app.friendscloud.app.utils.DataUtils
import java.util.regex.Pattern

class VisitorRecordRepository:BaseRepository() {

    /**
     * 获取到访记录两个列表记录
     */
    fun getvisitorstorecord(
        pageIndex: Int?, filterInfo:FilterInfo?, groupIdAndOperatorId: DistributionoperatorBean?, bundle: Bundle?,callBack: CallBack){
        val jsonObject = JSONObject().apply {
            put("startTime",filterInfo?.startTime)
            put("endTime",filterInfo?.endTime)
            put("searchText",filterInfo?.searchText)
            put("pageIndex",pageIndex)
            // Each filter list is flattened to one comma-joined string per key via
            // DataUtils.listToString.
            filterInfo?.filterMap?.let {
                for (entry in it.entries) {
                    put(entry.key,  DataUtils.listToString(entry.value,','));
                }
            }
            groupIdAndOperatorId?.let {
                // The entry named 全部 means no agent filter. Otherwise the group id is sent, and
                // the operator id is added only when it is not 0.
                if ("全部" != it.agentName) {
                    put("agentGroupId", groupIdAndOperatorId.agentId);
                    if (groupIdAndOperatorId.selectInfo.operatorId != 0) {
                        put("agentOperatorId", groupIdAndOperatorId.selectInfo.operatorId);
                    }
                }
            }
            bundle?.let {
                for (key in it.keySet()) {
                    // The xgFilterKey entry is skipped, and only values that are
                    // FilterBookBean.ListInfoBean are read; other entries are ignored.
                    if (!TextUtils.equals("xgFilterKey", key)) {
                        if (it.getSerializable(key) is FilterBookBean.ListInfoBean) {
                            if (isNumeric(key)) {// 纯数字的键对应经纪人
                                put("agentOperatorId", (it.getSerializable(key) as FilterBookBean.ListInfoBean).value);
                            } else {
                                put(
                                    key,
                                    (it.getSerializable(key) as FilterBookBean.ListInfoBean).value
                                );
                            }
                        }
                    }
                }
            }
        }
        // This call uses the sendPost overload without a progress flag.
        sendPost("plan/share/getvisitorstorecord",jsonObject, VisitorStorecordBean::class.java,callBack)

    }

    /**
     * Matches the whole string against [0-9]*, so "123" is true and "12a" is false.
     */
    fun isNumeric(str:String?):Boolean {
        val patten = Pattern.compile("[0-9]*")
        val isNum = patten.matcher(str)
        return isNum.matches()
    }
}
