/*
 * Shows one contact's call records as a list and fills the header views of its parent fragment
 * from the same response. newInstance stores the id in the arguments. initView shows loading and
 * asks CallDetailViewModel for the details. dataObserver receives the DetailCallBean, writes the
 * counts, binds a DetailCallAdapter over datas and switches the layout between its empty and
 * content states. A tap on the error view re-sends the same request. When the fragment is
 * destroyed, active SPlayer playback is stopped.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.call

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer

import com.alex.voice.SPlayer
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.DetailCallAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DetailCallBean
import com.renlalio.app.friendscloud.app.mvvm.model.CallDetailViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import kotlinx.android.synthetic.main.friendscloud_fragment_detail_call.*

//来去电记录
class DetailCallFragment : BaseFragment<CallDetailViewModel>() {


    companion object {
        /**
         * The id is stored under "phoneCustomInfoId" and read back with !!, so the fragment must
         * be built through this method or initView throws.
         */
        fun newInstance(phoneCustomInfoId: String): DetailCallFragment {
            val fragment = DetailCallFragment()
            val bundle = Bundle()
            bundle.putString("phoneCustomInfoId", phoneCustomInfoId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setCreatedLayoutViewId(): Int = R.layout.friendscloud_fragment_detail_call


    // A new adapter is built on each response in dataObserver, and onDestroy reaches its timer
    // through this field.
    var adapter : DetailCallAdapter<DetailCallBean.CustomPhoneCallListBean> ?= null
    // This list backs the adapter, and each response appends its rows to it.
    var datas : ArrayList<DetailCallBean.CustomPhoneCallListBean> = ArrayList()

    override fun initView() {
        super.initView()
        emptyLayoutList.setErrorClickListener {
            emptyLayoutList.showLoading()
            val phoneCustomInfoId = arguments?.getString("phoneCustomInfoId")!!
            mViewModel.getDetailCall(phoneCustomInfoId)
        }

        emptyLayoutList.showLoading()
        val phoneCustomInfoId = arguments?.getString("phoneCustomInfoId")!!
        mViewModel.getDetailCall(phoneCustomInfoId)
    }

    override fun dataObserver() {
        registerObserver(DetailCallBean::class.java).observe(this, Observer {bean ->
            //头部一些数据渲染
            val info = bean.customPhoneCallInfo
            // The header views live in the parent's layout. The cast throws unless the parent is a
            // CallCustomDetailFragment, and with no parent the header is skipped.
            if (parentFragment != null ) {
                val fragment = parentFragment as CallCustomDetailFragment
                ImageLoaderManager.loadImage(info.headImgUrl,fragment.view?.findViewById<ImageView>(R.id.ivHeaer))
                (fragment.view?.findViewById(R.id.tvName) as TextView).text = info.customName
                (fragment.view?.findViewById(R.id.tvTel) as TextView).text = info.customTel
                (fragment.view?.findViewById(R.id.tvType) as TextView).text = info.customType
                (fragment.view?.findViewById(R.id.tvCallTimes) as TextView).text = "来电 / ${info.receiveCallCount}次"
                (fragment.view?.findViewById(R.id.tvCallTimes) as TextView).append("  去电/${info.sendCallCount}次")
            }
            // For example, a bean count of 3 renders "来去电记录 / 3次".
            tvCount.text = "来去电记录 / ${bean.customPhoneCallCount}次"

            // Besides the row list, the adapter also takes the contact name and the translate
            // status from the header info.
            adapter = DetailCallAdapter(info.customName,datas,info.callsTranslateStatus)
            emptyLayoutList.setAdapter(adapter)
            datas.addAll(bean.customPhoneCallList)
            adapter?.adaperNotifyDataSetChanged()

            // Visibility follows the list size after the append, not the server count. An empty
            // list hides the count line and shows the empty state.
            if (datas.size == 0) {
                tvCount.visibility = View.GONE
                emptyLayoutList.showEmpty()
            }else {
                tvCount.visibility = View.VISIBLE
                emptyLayoutList.showView()
            }
        })
    }

    override fun showError(state: Int,msg: String) {
        emptyLayoutList.showError(msg)
    }


    override fun onDestroy() {
        super.onDestroy()
        // The player is stopped and the adapter's timer is cancelled only while playback is
        // active. Otherwise both are left untouched.
        if (SPlayer.instance().isPlaying) {
            SPlayer.instance().stop()
            adapter?.timer?.cancel()
        }
    }
}
