/*
 * A centered popup that takes a phone number and hands it, together with the confirm button's
 * current label, to a caller-supplied callback. The caller then reports the lookup result through
 * setMsg on the instance returned by showa. The button label works as mode state: any edit resets
 * it to the search label and hides the messages. setMsg may switch it to the create-record label,
 * so the callback's second argument tells the caller which action was tapped. showa disables
 * outside taps and the back key, so only the cancel button closes the popup.
 */
package com.renlalio.app.friendscloud.app.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.Checkphonearchives
import org.prinolor.android.utils.RxKeyboardTool

/***
 *
 * 按手机号查找客档的弹窗
 */
@SuppressLint("ViewConstructor")
class FillingMangementWindow(context: Context) : CenterPopupView(context) {
    var tv_dialog_sure: TextView?=null
    /**
     * The second parameter, whatever its name, receives the confirm button's text at click time,
     * not a company value.
     */
    var mSureClick: ((sampleName:String,sampleCompany:String) -> Unit)? = null

    /**
     * Null until initPopupContent binds it, so setMsg calls made earlier change no views.
     */
    var tvMsg: TextView? = null

    constructor(context: Context, sureClick: ((sampleName:String,sampleCompany:String) -> Unit)? = null) : this(context) {
        mSureClick = sureClick
    }

    override fun getImplLayoutId(): Int {
        return R.layout.friendscloud_dialog_fillingmanagement
    }
    override fun initPopupContent() {
        super.initPopupContent()
        //取消
        val tv_cancel = findViewById<TextView>(R.id.tv_cancel)
        tv_dialog_sure = findViewById(R.id.tv_sure)
        tvMsg = findViewById(R.id.tvMsg)
        // Lets a long multi-line result list scroll inside the fixed-size text view.
        tvMsg?.let { it.movementMethod= ScrollingMovementMethod.getInstance() }

        val et_phone = findViewById<EditText>(R.id.et_phone)
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            // Any keystroke discards the previous result. For example, after setMsg shows the
            // create-record label, typing one digit restores the search label, so the next tap
            // searches again.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                tv_dialog_sure?.setText("搜索")
                tvMsg?.setText("")
                tvMsg?.setVisibility(View.GONE)
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })



        tv_cancel.setOnClickListener {
            // Casts context to Activity, so a popup built with a non-Activity context throws
            // ClassCastException here and in the keyboard thread below.
            RxKeyboardTool.hideKeyboard(context as Activity, et_phone)
            dismiss()
        }
        //确定
        tv_dialog_sure?.setOnClickListener {
            // Passes the raw text with no trimming or emptiness check, so an empty number still
            // reaches the callback.
            if (null != mSureClick) mSureClick!!(et_phone.text.toString(),tv_dialog_sure!!.text.toString())
        }

        // 延迟后弹出软键盘
        Thread {
            // Sleeping on a separate thread keeps the UI thread free for the 300 ms wait. The
            // keyboard request itself must run on the UI thread, hence runOnUiThread.
            SystemClock.sleep(300)
            (context as Activity).runOnUiThread {
                RxKeyboardTool.showSoftInput(context, et_phone)
            }
        }.start()
    }

    /**
     * Builds the text by prefixing each message with a newline, so messages "A" and "B" give
     * "\nA\nB". An empty list shows the fixed not-found text. The label changes only when
     * canCreateArchives is exactly 1; any other value keeps the current label.
     */
    fun setMsg(checkphonearchives: Checkphonearchives) {
        tvMsg?.setVisibility(View.VISIBLE)
        val msgList = checkphonearchives.msgList
        if (!msgList.isEmpty()){
            val stringBuffer = StringBuffer()
            msgList.forEach { list->
                stringBuffer.append("\n")
                stringBuffer.append(list.msg)
            }
            tvMsg?.setText(stringBuffer.toString())
        }else{
            tvMsg?.setText("\n您查找的客户不存在客档,请前往建档！")
        }
        if (checkphonearchives.canCreateArchives==1){
            tv_dialog_sure?.setText("前往建档")
        }
    }

    companion object {

        /**
         * A null context throws NullPointerException at the !! below. The instance is returned so
         * the caller can call setMsg on it later.
         */
        fun showa(context: Context?, sureClick: (sampleName:String,sampleCompany:String) -> Unit):FillingMangementWindow {
            val xPopup = FillingMangementWindow(context!!, sureClick)
            XPopup.Builder(context)
                    .dismissOnTouchOutside(false) // 点击对话框外部不关闭
                    .dismissOnBackPressed(false) // 按返回键不关闭
                    .asCustom(xPopup)
                    .show()
            return xPopup
        }

    }
}
