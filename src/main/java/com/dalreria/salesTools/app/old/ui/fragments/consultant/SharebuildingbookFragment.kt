/*
 * Shows a web page in an X5WebView and hides any soft keyboard one second after the fragment
 * starts. The page address is passed in through newInstance, which stores it under the "httpUrl"
 * argument. initView reads that argument back and loads it. The onStart timer runs separately from
 * page loading.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.WXEntryViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.X5WebView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

import java.util.concurrent.TimeUnit

class SharebuildingbookFragment : BaseFragment<WXEntryViewModel>() {
    
    
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_activity_wx_share
    }
    
    override fun isStatusBarDarkFont(): Boolean {
        return false
    }
    
    /*
    * 开启定时器，无弹出键盘
    * */
    override fun onStart() {
        super.onStart()
        // The delayed emission is observed on the main thread because the input method and the
        // focused view must be used from the UI thread.
        Observable.timer(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val imm = getThisActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Hiding the keyboard needs a window token, so if there is no focused view or it
                // has no token, the keyboard is left alone.
                if (getThisActivity().currentFocus != null && getThisActivity().currentFocus!!.windowToken != null) {
                    imm.hideSoftInputFromWindow(getThisActivity().currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
    }
    
    override fun initView() {
        val mwebView = requireView().findViewById<X5WebView>(R.id.mwebView)
        // Expects the arguments set by newInstance; a fragment created any other way has no
        // arguments and throws here.
        mwebView.loadUrl(arguments!!.getString("httpUrl"))
    }
    
    companion object {
        fun newInstance(qrResult: String): SharebuildingbookFragment {
            val mFragment = SharebuildingbookFragment()
            val bundle = Bundle()
            bundle.putString("httpUrl", qrResult)
            mFragment.arguments = bundle
            return mFragment
        }
    }
}
