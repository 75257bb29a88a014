/*
 * Lets a consultant view and edit their profile: the building they belong to, a channel account
 * and an ID code. On start it shows loading and asks the view model for the profile with state 1;
 * the profile observer fills the labels, stores both ids and calls isOk(). Tapping the building or
 * agent row requests a list with state 2, and each list observer fills the shared mDataList and
 * opens a picker preselected at the remembered index. Picking updates the ids and labels and runs
 * isOk() again. isOk() and the ID-code watcher together set isOk, which gates the save request
 * sent with state 3.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.InformationMyBuildingListBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.InformationMyInfoBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.InformationMychannelListBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.InformationViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.windows.PickerviewPopup
import kotlinx.android.synthetic.main.yjsales_fragment_information.*
import org.prinolor.android.utils.RxDataTool

/**
 * 信息管理
 */
class InformationFragment : BaseFragment<InformationViewModel>() {

    /**
     * Set only by isOk(). True when both the building id and the channel id are non-empty.
     * Until then the ID-code watcher keeps the button disabled.
     */
    private var isClick = false //楼盘和代理是否都已选择

    /**
     * Tells whether tapping save sends a request; it is set to true only when isClick holds and
     * the ID-code field is non-empty, both by the text watcher and by isOk().
     */
    private var isOk = false //点击是否有效

    private var myBuildingId = "" //所属楼盘id

    /**
     * Cleared when a different building is picked, because the channel list is requested per
     * building id.
     */
    private var agentId = "" //所属代理id

    /**
     * Index preselected in the building picker; it is searched from the label text only while it
     * is 0, so a nonzero index stays until the next pick.
     */
    private var informationPostion = 0 //项目所在列表哪一个

    /**
     * Reset to 0 when the building changes, so the next channel picker searches again from its
     * label.
     */
    private var channePostions = 0 //代理所在列表哪一个

    override fun setTitle(): String {
        return "信息管理"
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_information
    }

    /**
     * One list shared by both pickers; each observer clears it before filling it, so it always
     * holds the labels of the picker last opened.
     */
    private val mDataList: MutableList<String> = arrayListOf()

    override fun initView() {
        et_card.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Uses the same rule as the end of isOk() so the button updates while typing, but it
            // relies on isClick from the last isOk() call.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (isClick) {
                    if (s!!.isNotEmpty()) {
                        btn_comment.setBackgroundColor(getAColor(R.color.comm_color))
                        isOk = true
                    } else {
                        isOk = false
                        btn_comment.setBackgroundColor(getAColor(R.color.yjsales_color_dfdfdf))
                    }
                } else {
                    isOk = false
                    btn_comment.setBackgroundColor(getAColor(R.color.yjsales_color_dfdfdf))
                }

            }
        })

        // Retrying reloads only the profile, the request whose failure shows the error page.
        mEmptylayout.setErrorClickListener {
            fetchData()
        }
        fetchData()
        setOnClickListener(
            R.id.rlayout_change_sale,
            R.id.rlayout_agent,
            R.id.btn_comment
        )
    }

    private fun fetchData() {
        mEmptylayout.showLoading()
        // State 1 marks the initial load, so showError sends its failure to the empty layout
        // rather than a toast.
        mViewModel.getMyinfo(1)
    }

    override fun dataObserver() {
        registerObserver(InformationMyInfoBean::class.java).observe(this) {
            mEmptylayout.showView()
            tv_sale_name.text = it?.getMYBuildingName()
            tv_sale_num.text = it?.getMYBuildingChannelName()
            myBuildingId = it?.getMYBuildingId()!!
            agentId = it.getMYBuildingChannelId()
            // setText fires the watcher while isClick may still be stale; the isOk() call after it
            // recomputes both flags from the new ids.
            et_card.setText(it.getIdCode())
            isOk()
        }
        registerObservers(InformationMyBuildingListBean::class.java).observe(this) { listBeanBaseListVo ->
            mDataList.clear()
            var i = 0
            val size: Int = listBeanBaseListVo.data.size
            // The do-while runs only when size > 0, so an empty list never reads data[0]; the
            // picker still opens with no options.
            if (size > 0) {
                do {
                    val building_name: String =
                        listBeanBaseListVo.data[i].getBuilding_name()
                    mDataList.add(building_name)
                    if (!RxDataTool.isNullString(
                            tv_sale_name.text.toString()
                        )
                    ) {
                        // Example: if the label matches row 3, the index becomes 3 and later lists
                        // skip the search; a match at row 0 leaves it 0, so the search runs again
                        // each time.
                        if (informationPostion == 0) {
                            if (tv_sale_name.text.toString() == listBeanBaseListVo.data[i].getBuilding_name()) {
                                informationPostion = i
                            }
                        }

                    }
                    i++
                } while (i < size)
            }
            PickerviewPopup.show(
                getThisContext(),
                "",
                informationPostion,
                mDataList
            ) { _, options1, _ ->
                if (myBuildingId != listBeanBaseListVo.data[options1].getBuilding_id()) {
                    agentId = ""
                    tv_sale_num.text = ""
                    channePostions = 0
                }
                myBuildingId = listBeanBaseListVo.data[options1].getBuilding_id()
                tv_sale_name.text = listBeanBaseListVo.data[options1].getBuilding_name()
                informationPostion = options1
                isOk()
            }
        }
        registerObservers(InformationMychannelListBean::class.java).observe(this) { listBeanBaseListVo ->
            mDataList.clear()
            val size: Int = listBeanBaseListVo.data.size
            if (size > 0) {
                var i = 0
                do {
                    mDataList.add(
                        listBeanBaseListVo.data[i].getName() + "-" + listBeanBaseListVo.data[i].getCode()
                    )
                    if (!RxDataTool.isNullString(
                            tv_sale_num.text.toString()
                        )
                    ) {
                        // Labels are built as name-code, for example name "Li" and code "07" give
                        // "Li-07", and are compared with the text shown in tv_sale_num.
                        if (channePostions == 0) {
                            if (tv_sale_num.text.toString() == listBeanBaseListVo.data[i].getName()
                                    .toString() + "-" + listBeanBaseListVo.data[i].getCode().toString()
                            ) {
                                channePostions = i
                            }
                        }

                    }
                    i++
                } while (i < size)
            }
            PickerviewPopup.show(
                getThisContext(),
                "",
                channePostions,
                mDataList
            ) { _, options1, _ ->
                agentId = listBeanBaseListVo.data[options1].getGuid()
                tv_sale_num.text = listBeanBaseListVo.data[options1].getName()
                    .toString() + "-" + listBeanBaseListVo.data[options1].getCode().toString()
                channePostions = options1
                isOk()
            }
        }
    };

    override fun showSuccess(state: Int, msg: String) {
        toastSuccess(msg)
    }


    override fun showError(state: Int, msg: String) {
        // State 1 is the profile load, which replaces the page with an error view that has retry;
        // list and save failures only toast.
        if (state == 1) {
            mEmptylayout.showError(msg)
        } else {
            toast(msg)
        }
    }

    //点击楼盘和经纪人是判断如果都选了信息可以保存
    fun isOk() {
        // An empty label gets a grey placeholder, and non-empty text is drawn dark.
        if (RxDataTool.isNullString(tv_sale_name.text as String)) {
            tv_sale_name.text = "无对应明远源项目"
            tv_sale_name.setTextColor(Color.parseColor("#bbbbbb"))
        } else {
            tv_sale_name.setTextColor(Color.parseColor("#323232"))
        }
        if (RxDataTool.isNullString(tv_sale_num.text as String)) {
            tv_sale_num.text = "无对应明源代理账号"
            tv_sale_num.setTextColor(Color.parseColor("#bbbbbb"))
        } else {
            tv_sale_num.setTextColor(Color.parseColor("#323232"))
        }
        // Requires both ids to be non-empty before the ID-code check applies.
        isClick = if (!RxDataTool.isNullString(myBuildingId)
        ) {
            RxDataTool.isNullString(agentId) == false
        } else {
            false
        }
        // The button colour follows isOk: comm_color when saving is possible, grey otherwise.
        if (isClick) {
            if (et_card.length() > 0) {
                isOk = true
                btn_comment.setBackgroundColor(getAColor(R.color.comm_color))
            } else {
                isOk = false
                btn_comment.setBackgroundColor(getAColor(R.color.yjsales_color_dfdfdf))
            }
        } else {
            isOk = false
            btn_comment.setBackgroundColor(getAColor(R.color.yjsales_color_dfdfdf))
        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rlayout_change_sale -> {//所属楼盘
                // The list is requested with state 2, so its failure is a toast and the page stays
                // as it is.
                mViewModel.getMybuildinglist(2)
            }
            R.id.rlayout_agent -> {//所属代理
                mViewModel.getMychannelinfolist(
                    2,
                    "${myBuildingId}"
                )
            }
            R.id.btn_comment -> {//保存
                // Taps while isOk is false do nothing; no message is shown.
                if (isOk)
                    mViewModel.saveMyinfo(
                        3,
                        et_card.text.toString(),
                        myBuildingId, agentId
                    )
            }

        }

    }

}
