/*
 * Shows the signed-in consultant's profile from the shared IConstant.instance.merchantBean
 * (building, head image, name and phone) and loads a menu list through
 * mViewModel.getminemenunew(). Tapping the head image opens a single-picture picker. The result
 * comes back in onActivityResult and is passed to mViewModel.save while a progress dialog shows.
 * The view model then answers through showSuccess or showError: error state 1 closes the upload
 * dialog, and state 2 marks the menu layout as failed.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.luck.picture.lib.PictureSelector
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.mvvm.mode.MineModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.PictuseSelectorUtil
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.dalreria.salesTools.app.old.widget.ProgressDialogView
import com.luck.picture.lib.config.PictureConfig
import com.prinolor.app.lib.imageloader.ImageLoaderManager

/**
 * description 我的
 */
class MineConsultantFragment : BaseFragment<MineModel>() {
    /**
     * Created in initView and shown only while a picked avatar is being saved; it is hidden again
     * on success or on error state 1.
     */
    internal var pdg: ProgressDialogView? = null
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_mine
    }
    override fun onStart() {
        super.onStart()
        val lastLoginInfoEntity = IConstant.instance.merchantBean
        (requireView().findViewById(R.id.tvName) as TextView).text = lastLoginInfoEntity.ShowNmae()

    }

    override fun onResume() {
        super.onResume()
        // onResume runs after onStart, so this nickname-or-operator-name choice is the text left
        // on screen once the fragment is visible.
        val lastLoginInfoEntity = IConstant.instance.merchantBean
        (requireView().findViewById(R.id.tvName) as TextView).text = if(lastLoginInfoEntity.operatorNikeNameFlag) lastLoginInfoEntity.nikeName else lastLoginInfoEntity.operatorName

    }

    override fun initView() {
        val lastLoginInfoEntity = IConstant.instance.merchantBean
        (requireView().findViewById(R.id.tvBuilding) as TextView).setText(
            lastLoginInfoEntity.buildingProjectName
        )
        val headUrl = lastLoginInfoEntity.headUrl
        ImageLoaderManager.loadImage(
            headUrl, (requireView().findViewById(R.id.ivHeadImg) as ImageView)
        )
        (requireView().findViewById(R.id.tvName) as TextView).text = if(lastLoginInfoEntity.operatorNikeNameFlag) lastLoginInfoEntity.nikeName else lastLoginInfoEntity.operatorName
        (requireView().findViewById(R.id.tvPhone) as TextView).text = lastLoginInfoEntity.operatorTel
        (requireView().findViewById(R.id.emptylayout_list) as EmptyLayout).setErrorClickListener {
            (requireView().findViewById(R.id.emptylayout_list) as EmptyLayout).showLoading()

            // The retry path puts the layout back into loading before asking for the menu again,
            // so a second failure can show the error view once more.
            mViewModel.getminemenunew()
        }
        (requireView().findViewById(R.id.emptylayout_list) as EmptyLayout).showLoading()

        mViewModel.getminemenunew()
        pdg = ProgressDialogView(thisContext)
        // Cancelable, so the user can dismiss the dialog while the upload is still pending.
        pdg?.setCanselable(true)
        pdg?.setMsg("正在上传头像......")
        setOnClickListener(
            R.id.ivSetting,
            R.id.ivHeadImg
        )
    }

    override fun getTitleId(): Any {
        return requireView().findViewById<View>(R.id.topLayout)
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only a confirmed pick continues; a cancelled picker leaves the dialog hidden and
            // saves nothing.
            PictureConfig.CHOOSE_REQUEST -> if (resultCode == Activity.RESULT_OK) {
                pdg?.show()
                // Only the first selected item is used, matching the single-picture picker opened
                // from onClick.
                val mPath =
                    PictureSelector.obtainMultipleResult(data)[0].uploadPath()
                mViewModel.save(mPath)
            }
        }
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden) {
            // Re-applies the status-bar styling, with light icons per isStatusBarDarkFont, each
            // time the page is shown again after being hidden.
            initImmersionBar()
        }
    }
    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.ivSetting) {
            ARouter.getInstance().build("/comm/setting_activity").navigation()
        } else if (id == R.id.ivHeadImg) {
            PictuseSelectorUtil.showSingle(thisFragment)
        }
    }

    /**
     * Runs for any state reported as success. headUrl is read again from the shared bean rather
     * than from the picked path, so the image shown is whatever the bean holds at that moment.
     */
    override fun showSuccess(state: Int, msg: String) {
        pdg?.hide()
        toast(msg)
        val headUrl = IConstant.instance.merchantBean.headUrl
        ImageLoaderManager.loadImage(
            headUrl, (requireView().findViewById(R.id.ivHeadImg) as ImageView)
        )
    }

    /**
     * States other than 1 and 2 are ignored here and do not reach the base handler.
     */
    override fun showError(state: Int, msg: String) {
        when (state) {
            1 -> {
                pdg?.hide()
                super.showError(state, msg)
            }
            2 -> (requireView().findViewById(R.id.emptylayout_list) as EmptyLayout).showError(msg)
        }
    }
}
