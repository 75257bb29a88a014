/*
 * Shows a list of notices whose rows and loading are driven by the BaseEmptyFragement base class;
 * this class supplies the endpoint, row layout and row binding. Each row shows an image, title,
 * message and time, and an unread row gets a yellow dot to the left of its title. Clicking a row
 * remembers it in curItem and opens MessageDetailFragement with the item's jpushdetilid. When a
 * MessageEvent arrives on the main thread, curItem is marked read and only its row is redrawn. The
 * fragment registers with EventBus in onCreateView and unregisters in onDestroy.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.fastjson.JSONObject
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.event.MessageEvent
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.SecretaryBean
import com.dalreria.salesTools.app.old.mvvm.mode.BaseEmptyModel
import com.dalreria.salesTools.app.old.ui.base.BaseEmptyFragement
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.prinolor.android.utils.ForPxTp

class SecretaryFragment : BaseEmptyFragement<BaseEmptyModel, SecretaryBean>() {
    /**
     * The row clicked most recently; onMessageEvent marks this item read, so a click has to set it
     * before an event arrives.
     */
    private var curItem: SecretaryBean? = null
    /**
     * Created in onCreateView; setConvert dereferences it for every unread row, so rows can only
     * be bound after onCreateView has run.
     */
    private var readDrawableLeft: Drawable? = null
    override fun setTitle(): String {
        return "智通小秘书"
    }

    override fun initList(): Boolean {
        return true
    }

    override fun getItemLayout(): Int {
        return R.layout.yjsales_item_secretary
    }

    override fun getParams(): JSONObject? {
        return null
    }

    override fun getMethod(): String {
        // The role comes from newInstance; a role of 1 selects the adviser endpoint, and any other
        // value, or a missing role, selects the manager endpoint.
        return if (arguments!!["role"] == 1) {
            "adviser/notice/getinformationlist"
        } else "manager/home/getsmallsecretarylist"
    }

    override fun initView() {
        super.initView()
        // Drops the decoration at index 0 as it stands after super.initView(); RecyclerView throws
        // IndexOutOfBoundsException if the list has no decoration at that point.
        emptyLayout.listView.removeItemDecoration(emptyLayout.listView.getItemDecorationAt(0))
    }

    override fun setConvert(helper: ViewRecyclerHolder, item: SecretaryBean) {
        val ivPic = helper.getView<ImageView>(R.id.iv_pic)
        ImageLoaderManager.loadImage(item.jpushimage, R.mipmap.yjsales_transverse, R.mipmap.yjsales_transverse, ivPic)
        helper.setText(R.id.tv_title, item.jpushtitle)
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        // Read rows clear the dot and padding explicitly because holders are recycled; a holder
        // last bound to an unread row would otherwise keep showing the dot.
        if (item.isread == SecretaryBean.READ) {
            tvTitle.setCompoundDrawables(null, null, null, null)
            tvTitle.compoundDrawablePadding = 0
        } else {
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to the drawable's intrinsic size first.
            readDrawableLeft!!.setBounds(
                0,
                0,
                readDrawableLeft!!.intrinsicWidth,
                readDrawableLeft!!.intrinsicHeight
            )
            tvTitle.setCompoundDrawables(readDrawableLeft, null, null, null)
            // Puts a 6dp gap between the dot and the title text, converted to pixels for the
            // device density.
            tvTitle.compoundDrawablePadding = ForPxTp.dip2px(activity!!, 6f)
        }
        helper.setText(R.id.tv_msg, item.jpushmsgcontent)
        helper.setText(R.id.tv_time, item.time)
        helper.itemView.setOnClickListener(View.OnClickListener {
            // Stored so that a later MessageEvent can find this row and mark it read.
            curItem = item
            val bundle = Bundle()
            bundle.putInt("jpushDetilId", curItem!!.jpushdetilid)
            FragmentUtil.startFragment(
                thisContext,
                MessageDetailFragement::class.java, bundle
            )
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        readDrawableLeft = ContextCompat.getDrawable(
            thisContext, R.drawable.yjsales_shape_circle_solid_yellow
        )
        EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Looks up the item's current position in the data with indexOf, so only that row is
        // re-bound and loses its dot.
        curItem!!.isread = SecretaryBean.READ
        emptyLayout.adapter.notifyItemChanged(getDatas().indexOf(curItem))
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * Stores the role in the arguments, where getMethod reads it to choose the endpoint.
         */
        fun newInstance(role: Int): SecretaryFragment {
            val args = Bundle()
            args.putInt("role", role)
            val fragment = SecretaryFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
