/*
 * Builds requests the same way as the filing list repository, except that fetchData picks one of
 * four list endpoints from currentType. It stores the chosen path in the address field before
 * posting. checkProtectwx sends the openId and archive manage id lookup unchanged.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CheckProtextwxBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilingManagementDetailBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.utils.DataUtils

class FilingManagementDetailRepository:BaseRepository() {
    var  address="filing/getvisitrecordlist";
    /**
     * currentType values 0, 1 and 2 each map to their own list path, and any other value, such as
     * 3 or -1, falls through to the wait user list. address keeps the last path used, so after a
     * call it reflects the most recent fetchData.
     */
    fun fetchData(filterInfo: FilterInfo,currentType:Int, pageIndex: Int,callBack: CallBack){
        val jsonObject=JSONObject()
        jsonObject.put("startTime",filterInfo.startTime)
        jsonObject.put("endTime",filterInfo.endTime)
        jsonObject.put("pageIndex",pageIndex)
        jsonObject.put("search",filterInfo.searchText)
        filterInfo.filterMap?.let {
            for (mutable in it) {
                jsonObject.put(mutable.key,DataUtils.listToString(mutable.value,','))
            }
        }
        // the list endpoint depends on the selected type
        address=when(currentType)
         {
             0->"filing/getvisitrecordlist"
             1->"filing/getmanagewaitarchiveslist"
             2->"filing/getmanagearchiveslist"
             else->"filing/getwaitwxuserlist"
         }



        sendPost(address,jsonObject,FilingManagementDetailBean::class.java,false,callBack)
    }
    fun checkProtectwx(openId:String,sellCustomArchivesManageId:String,callBack:CallBack){
        val jsonObject=JSONObject()
        jsonObject.put("openId",openId)
        jsonObject.put("sellCustomArchivesManageId",sellCustomArchivesManageId)
        sendPost("filing/checkprotectwx",jsonObject,CheckProtextwxBean::class.java,true,callBack)
    }

}
