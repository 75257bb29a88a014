/*
 * Lets the user edit a nickname and a checkbox flag, both prefilled from the merchant bean held by
 * IConstant.instance. The save button passes the current text and checkbox state to the view
 * model's save. When the save succeeds, the returned message is toasted and the fragment is
 * closed.
 */
package com.dalreria.salesTools.app.old.ui.fragments

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.mvvm.mode.NickNameModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import org.prinolor.android.utils.OnTextWatcher

/**
 * 修改昵称
 */
class NicknameFragment : BaseFragment<NickNameModel>() {
    override fun setCreatedLayoutViewId(): Int = R.layout.yjsales_fragment_nickname
    override fun initView() {
        // Registered before the field is prefilled, so any watcher this call installs also sees
        // the prefilled nickname.
        OnTextWatcher.addTextChangedListener(requireView().findViewById(R.id.bt_save), requireView().findViewById(R.id.tv_nickname))
        requireView().findViewById<CheckBox>(R.id.ck_checkbox).isChecked = IConstant.instance.getMerchantBean().operatorNikeNameFlag
        requireView().findViewById<EditText>(R.id.tv_nickname).setText(IConstant.instance.getMerchantBean().nikeName)
        requireView().findViewById<Button>(R.id.bt_save).setOnClickListener(View.OnClickListener {
            // The text is read when the button is clicked, so edits made after initView are sent;
            // an empty field is passed on as an empty string with no check here.
            val nickname: String = requireView().findViewById<EditText>(R.id.tv_nickname).text.toString()
            mViewModel.save(nickname, requireView().findViewById<CheckBox>(R.id.ck_checkbox).isChecked)
        })
    }

    /**
     * The state code is ignored; the toast runs first, then finishFramager is called.
     */
    override fun showSuccess(state: Int, msg: String) {
        toast(msg)
        finishFramager()
    }

    override fun setTitle(): String = "昵称"

}
