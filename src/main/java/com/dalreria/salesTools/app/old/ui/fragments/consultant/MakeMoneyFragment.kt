/*
 * Shows a list of mall entries loaded through the view model and opens a page for the tapped
 * entry. initView builds the adapter over the shared datas list, then shows loading and requests
 * data. dataObserver appends each received mallList to that same list and notifies the adapter, so
 * the adapter has to exist before the first result arrives. The empty layout switches between
 * loading, empty, content and error states, and a tap on the error state repeats the request. A
 * header menu item opens the strategy page.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.MakeMoneyBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.MakeMoneyViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.prinolor.app.lib.web.utils.WebViewLoad
import kotlinx.android.synthetic.main.yjsales_fragment_make_money.*

import org.prinolor.android.utils.RxDataTool

class MakeMoneyFragment : BaseFragment<MakeMoneyViewModel>() {
    /**
     * Backing list shared with the adapter; results are appended to it in place, so the adapter
     * keeps working on the same reference.
     */
    var datas = ArrayList<MakeMoneyBean.MallListBean>()
    var adapter: CommonRecyclerAdapter<MakeMoneyBean.MallListBean>? = null


    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_make_money
    }

    override fun setTitle(): String {
        return "精品商城"
    }

    override fun initView() {
        super.initView()
        // Created before the first request so that dataObserver has an adapter to notify.
        initAdapter()
        // A tap on the error state shows loading again and repeats the same request; the result
        // arrives through dataObserver.
        emptylayout_list.setErrorClickListener {
            emptylayout_list.showLoading()
            mViewModel.getDatas()
        }
        emptylayout_list.showLoading()
        mViewModel.getDatas()

        headerLayout?.setmMenuOneText("赚钱攻略"){
            startActivityToFragment(MakeMoneyStrategyFragment::class.java, null)
        }

    }

    override fun dataObserver() {
        registerObserver(MakeMoneyBean::class.java).observe(this) {
            datas.addAll(it!!.mallList)
            // The warning line is shown only when the list holds at least one entry; with none,
            // the empty state is shown instead.
            if (datas.size == 0) {
                tv_warning.visibility = View.GONE
                emptylayout_list.showEmpty()
            } else {
                emptylayout_list.showView()
                tv_warning.visibility = View.VISIBLE
            }
            tv_warning.text = it.prompt
            adapter?.adaperNotifyDataSetChanged()
        }
    }


    fun initAdapter() {
        adapter = object : CommonRecyclerAdapter<MakeMoneyBean.MallListBean>(thisContext, datas, R.layout.yjsales_item_make_money) {
            override fun convert(holder: ViewRecyclerHolder, item: MakeMoneyBean.MallListBean?) {
                ImageLoaderManager.loadImage(item!!.mallIcon, holder.getView(R.id.iv_icon) as ImageView)
                holder.setText(R.id.tv_title, item.title)
                holder.setText(R.id.tv_distribution, item.description)
                holder.convertView.setOnClickListener {
                    // Without a flag the target page is chosen by the item's title
                    if (RxDataTool.isNullString(item.flagStr)){
                        if("推荐有钱"==item.title){
                            startActivityToFragment(RecommendMoneyFragment::class.java, null)
                        }else if ("成交有钱"==item.title){
                            val bundle1 = Bundle()
                            // Both the title path and the deal flag open GoodsMoneyFragment with a
                            // shareType of 2.
                            bundle1.putInt("shareType",2)
                            startActivityToFragment(GoodsMoneyFragment::class.java, bundle1)
                        }
                    }else{
                        // An isWebPage of 0 routes by flagStr inside the app, and a flag other
                        // than recommend or deal opens nothing; any other isWebPage value opens
                        // pageUrl through WebViewLoad.
                        if(item.isWebPage == 0){
                            when(item.flagStr){
                                "recommend" -> {
                                    startActivityToFragment(RecommendMoneyFragment::class.java, null)
                                }
                                "deal" -> {
                                    val bundle1 = Bundle()
                                    bundle1.putInt("shareType",2)
                                    startActivityToFragment(GoodsMoneyFragment::class.java, bundle1)
                                }
                            }
                        }else{
                            WebViewLoad.load(item.pageUrl)
                        }
                    }
                }
            }
        }
        // The adapter is attached through the empty layout rather than directly to a list view.
        emptylayout_list.setAdapter(adapter)
    }

    override fun showError(state: Int, msg: String) {
        emptylayout_list.showError(msg)
    }
}
