/*
 * Builds one spring-style side menu and keeps it and its views in static weak references, so they
 * can be filled later with operator data. initLeftMenu must run first, because the lateinit view
 * references throw UninitializedPropertyAccessException if read before it. leftMenuOp sets the
 * name, phone, avatar, version text and update dot, and attaches click handlers; it does nothing
 * while the menu reference is null or cleared. Once the menu or its views are garbage-collected,
 * getMenu returns null and the updates quietly skip. Calling initLeftMenu again replaces every
 * reference with views from a new menu.
 */
package com.renlalio.app.friendscloud.app.utils

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.qqtheme.framework.util.ScreenUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.allen.library.SuperTextView
import com.dalreria.comm.library.entitys.UserManager
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.web.utils.WebViewLoad
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.MerchantBean
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.ChannelMessageFragment
import com.renlalio.app.friendscloud.app.widget.springmenu.SpringMenu
import java.lang.ref.WeakReference
import org.prinolor.android.utils.RxActivityTool
import org.prinolor.android.utils.RxDataTool
import org.prinolor.android.utils.RxTool

class MainLeftMenuUtil {
    companion object {
        private lateinit var tvName: WeakReference<TextView>
        private lateinit var tvTel: WeakReference<TextView>
        private lateinit var ivHeader: WeakReference<ImageView>
        private lateinit var mContext: WeakReference<Context>
        private lateinit var stv_channelmessage: WeakReference<SuperTextView>
        private lateinit var stv_customService: WeakReference<SuperTextView>
        private lateinit var mStvLogOut: WeakReference<SuperTextView>
        private lateinit var mLlUserGuilde: WeakReference<LinearLayout>
        private lateinit var mTvVersion: WeakReference<TextView>
        private lateinit var mImageCircle: WeakReference<ImageView>
        private var mImageRight: WeakReference<ImageView>? = null

        /**
         * Held only weakly, so the menu survives only while something else keeps a strong
         * reference to it.
         */
        private var menu: WeakReference<SpringMenu>? = null
        fun initLeftMenu(context: Context) {
            mContext = WeakReference(context)
            menu = WeakReference(SpringMenu(context, R.layout.friendscloud_fieldmanage_left_layout))
            menu?.get()?.let {
                it.setFadeEnable(true)
                it.setDragOffset(0.1f)
                it.setBackgroundResource(R.color.black)
                tvName = WeakReference(it.findViewById(R.id.tvName))
                tvTel = WeakReference(it.findViewById(R.id.tvTel))
                ivHeader = WeakReference(it.findViewById(R.id.ivHeader))
                stv_channelmessage = WeakReference(it.findViewById(R.id.stv_channelmessage))
                stv_customService = WeakReference(it.findViewById(R.id.stv_customService))
                mImageRight = WeakReference(it.findViewById(R.id.image_right))
                mLlUserGuilde = WeakReference(it.findViewById(R.id.ll_userguide))
                mStvLogOut = WeakReference(it.findViewById(R.id.stv_logout))
                mTvVersion = WeakReference(it.findViewById(R.id.tv_version))
                mImageCircle = WeakReference(it.findViewById(R.id.image_version_circle))


                // Entry rows take 75% of the screen width; for example, a 1080 px wide screen
                // gives 810 px.
                val mWidth: Int = (ScreenUtils.widthPixels(context) * 0.75).toInt()

                // Each cast must match the inflated view's class; the channel-message view is cast
                // to RelativeLayout, so its widget type must be compatible or this throws
                // ClassCastException.
                val viewgroup = arrayListOf<ViewGroup>(
                        mLlUserGuilde.get() as LinearLayout,
                        stv_channelmessage.get() as RelativeLayout,
                        mStvLogOut.get() as SuperTextView,
                        stv_customService.get() as SuperTextView

                )


                setWidth(mWidth, viewgroup)
            }


        }

        @SuppressLint("SetTextI18n")
        fun leftMenuOp(merchantBean: MerchantBean) {
            menu?.let {
                it.get()?.let {
                    val settingInfo = UserManager.getInstance().settingInfo
                    // The update dot is shown only when the stored setting info reports an
                    // available update.
                    mImageCircle.get()?.setVisibility(if (settingInfo.isUpdate(RxTool.getContext())) View.VISIBLE else View.GONE)
                    mTvVersion.get()?.setText("示例助手V" + RxActivityTool.getAppVersionName())
                    tvName.get()?.text = merchantBean.operatorName
                    tvTel.get()?.text = merchantBean.operatorTel
                    ivHeader.get()?.let { header -> ImageLoaderManager.loadImage(merchantBean.wxheadimgurl, header) }
                    // Click handlers are attached only while the context is still reachable. The
                    // lambdas capture that context strongly for as long as the views keep the
                    // listeners.
                    mContext.get()?.let { context ->
                        //用户指南 显示
                        if (!RxDataTool.isNullString(merchantBean.newFunctionsCoverPath)) {
                            mLlUserGuilde.get()?.setVisibility(View.VISIBLE)
                            mLlUserGuilde.get()?.setOnClickListener { v -> WebViewLoad.load(merchantBean.newFunctionsCoverPath) }
                        }

                        // Despite the field name, this opens the settings route rather than
                        // logging out directly.
                        mStvLogOut.get()?.setOnClickListener { v ->
                            ARouter.getInstance().build("/comm/setting_activity").navigation()
                        }

                        stv_channelmessage.get()?.setOnClickListener {
                            FragmentUtil.startNewFragment(context, ChannelMessageFragment::class.java, null)
                        }
                    }

                    //智能客服
                    if (!RxDataTool.isNullString(merchantBean.intelligentCustomerService)) {
                        stv_customService.get()?.setVisibility(View.VISIBLE)
                        stv_customService.get()?.setOnClickListener { v -> WebViewLoad.load(merchantBean.intelligentCustomerService) }
                    }

                }
            }
        }


        /**
         * Returns null before initLeftMenu runs or after the menu has been collected.
         */
        fun getMenu() = menu?.get()

        /**
         * Changes the width on each view's existing LayoutParams, which must be non-null, and
         * reassigns them so the new width is applied.
         */
        private fun setWidth(mWidth: Int, viewgroup: ArrayList<ViewGroup>?) {
            viewgroup?.forEach {
                var layoutParams = it.layoutParams
                layoutParams.width = mWidth
                it.layoutParams = layoutParams
            }
        }

        /**
         * Reads a lateinit field, so calling this before initLeftMenu throws.
         */
        fun isShowChannelMessage(isShow:Boolean){
            stv_channelmessage.get()?.let { it.visibility = if (isShow)View.VISIBLE else View.GONE }
        }


    }





}
