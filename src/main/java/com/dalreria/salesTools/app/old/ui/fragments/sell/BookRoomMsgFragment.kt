/*
 * Lists appointment-viewing reminders fetched from "manager/home/msg/getbookroommsglist" with no
 * parameters, with the base BaseObjectFragement doing the loading and the list handling.
 * processData fills the top summary bar, stores the explanation text shown by the header warning
 * icon, and hands the items to setAdapter. setConvert binds each row and opens its recordWebUrl
 * when the row is tapped. Once a first result has arrived, every onResume reloads the list.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.view.View
import com.alibaba.fastjson.JSONObject
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.BookRoomMsgBean
import com.dalreria.salesTools.app.old.mvvm.mode.BaseEmptyModel
import com.dalreria.salesTools.app.old.ui.base.BaseObjectFragement
import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.prinolor.app.lib.web.utils.WebViewLoad
import kotlinx.android.synthetic.main.yjsales_fragment_overdue_contracts.*
import org.prinolor.android.utils.RxDataTool

/**
 * 注:预约看房消息提醒
 */
class BookRoomMsgFragment : BaseObjectFragement<BaseEmptyModel, BookRoomMsgBean, BookRoomMsgBean.BookRoomMsgList>() {
    /**
     * Explanation text from the last result; the warning icon does nothing while it is null.
     */
    private var annotation: String? = null
    /**
     * Set by processData, so onResume only reloads after a first result and not on the initial
     * resume.
     */
    var isFirstLoad = false

    override fun getItemLayout(): Int {
        return R.layout.yjsales_item_room_msg
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_overdue_contracts
    }

    override fun onResume() {
        super.onResume()
        // Reloading on return means changes made on a page opened from a row show up here.
        if (isFirstLoad) {
            reset()
        }
    }

    override fun initView() {
        super.initView()
        headerLayout?.setmMenuOneIcon(R.mipmap.yjsales_warning_black) {
            annotation?.let {
                SureCancelDialog.get(thisContext).setOnConfirmListener { }
                        .show("预约看房提醒说明", it, "我知道了", 3)
            }
        }
    }

    override fun processData(result: BookRoomMsgBean?) {
        isFirstLoad = true
        rlayout_top.visibility = View.VISIBLE
        tv_count.text = "共" + result?.number + "人"
        tv_warning.text = result?.titleContent
        annotation = result?.annotation
        // The list is passed as received and may be null.
        setAdapter(result?.bookRoomMsgList)
        // only an empty list (not a missing one) hides the top bar
        val flag = result != null
                && result.bookRoomMsgList != null
                && result.bookRoomMsgList.size == 0
        if (flag) {
            rlayout_top.visibility = View.GONE
        }
    }

    override fun setConvert(helper: ViewRecyclerHolder, item: BookRoomMsgBean.BookRoomMsgList?) {
        helper.setText(R.id.tv_customName, item?.customerName)
        helper.setText(R.id.tv_customTel, item?.customerTel)
        helper.setText(R.id.tv_overdueTime, item?.remind)
        helper.setText(R.id.tv_str, "报\t\t备\t 人：" + item?.brokername + "\t\t" + item?.brokerTel)
        helper.setText(R.id.tv_operatorName, "跟\t\t进\t 人：" + item?.operatorName)
        // Rows whose remind is "未建档" label the time as assignment time, and all other rows label
        // it as file-creation time.
        if ("未建档" == item?.remind) {
            helper.setText(R.id.tv_time, "分配时间：" + item?.time)
        } else {
            helper.setText(R.id.tv_time, "建档时间：" + item?.time)
        }
        helper.convertView.setOnClickListener {
            // A null or empty URL makes the tap do nothing.
            if (!RxDataTool.isNullString(item?.recordWebUrl)) {
                WebViewLoad.load(item?.recordWebUrl)
            }
        }
    }

    override fun getMethod(): String {
        return "manager/home/msg/getbookroommsglist"
    }

    override fun getParams(): JSONObject? {
        // No request parameters are supplied for this endpoint.
        return null
    }

    override fun setTitle(): String {
        return "预约看房提醒"
    }
}
