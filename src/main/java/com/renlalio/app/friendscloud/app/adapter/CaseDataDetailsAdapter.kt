/*
 * Shows case statistics rows, each an option name with its unit and an editable integer value
 * changed by typing or by plus and minus buttons. Both paths write back into the item's
 * optionValue, and the shared bean's isEnable flag gates the buttons and the field. refreshEnable
 * updates that flag and rebinds every row with a payload so the enabled state is re-applied.
 */
package com.renlalio.app.friendscloud.app.adapter

import android.content.Context
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.widget.EditText
import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CaseDataBean

class CaseDataDetailsAdapter(context: Context, list: List<CaseDataBean.Item>, var bean: CaseDataBean?)
    : CommonRecyclerAdapter<CaseDataBean.Item>(context, list as MutableList<CaseDataBean.Item>, R.layout.friendscloud_item_case_statistics) {
    /**
     * Passed to notifyItemChanged in refreshEnable; as a payload it makes RecyclerView hand a
     * non-empty payload list to the bind.
     */
    val payloads = 10

    override fun convert(helper: ViewRecyclerHolder, item: CaseDataBean.Item) {
        val editText = helper.getView<EditText>(R.id.item_case_statistics_visiting_customers)
        (editText.getTag(R.id.item_case_statistics_visiting_customers) as? TextWatcher)?.let { editText.removeTextChangedListener(it) }
        val builder = SpannableStringBuilder(item.optionName).append("(${item.optionUnit})")
        editText.setText(item.optionValue.toString())
        val sizeSpan = AbsoluteSizeSpan(12, true)
        // The 12sp span covers the last three characters, which is the whole bracketed unit when
        // the unit is one character long.
        builder.setSpan(sizeSpan, builder.length - 3, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        helper.setText(R.id.item_case_statistics_visiting_customers_str, builder)
        val imageViewAdd = helper.getView<ImageView>(R.id.item_case_statistics_add)
        val imageViewSubtract = helper.getView<ImageView>(R.id.item_case_statistics_subtract)
        setEnable(bean!!.isEnable, imageViewAdd, imageViewSubtract)
        editText.isEnabled = bean!!.isEnable
        imageViewAdd.setOnClickListener {
            item.add()
            editText.setText(item.optionValue.toString())
            Selection.setSelection(editText.text as Spannable, editText.text.length)
        }
        imageViewSubtract.setOnClickListener {
            item.subtract()
            editText.setText(item.optionValue.toString())
            Selection.setSelection(editText.text as Spannable, editText.text.length)
        }
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Clearing the field writes 0 back, which fires this watcher again with "0" and
                // leaves the value at 0. Input such as 007 parses to 7, so the text is rewritten
                // to 7, and the second pass finds them equal and stops.
                var value = 0
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    editText.setText("0")
                } else {
                    value = Integer.parseInt(s.toString())
                    if (!TextUtils.equals(value.toString(), s.toString())) editText.setText(value.toString())
                }
                item.optionValue = value
                // Puts the cursor after the last digit following any rewrite above.
                Selection.setSelection(editText.text as Spannable, editText.text.length)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        }
        editText.addTextChangedListener(watcher)
        editText.setTag(R.id.item_case_statistics_visiting_customers, watcher)
    }

    /**
     * Payload rebind used by refreshEnable; after the base call it re-applies bean's isEnable to
     * both buttons and the field.
     */
    override fun convert(holder: ViewRecyclerHolder, item: CaseDataBean.Item?, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        val imageViewAdd = holder.getView<ImageView>(R.id.item_case_statistics_add)
        val imageViewSubtract = holder.getView<ImageView>(R.id.item_case_statistics_subtract)
        setEnable(bean!!.isEnable, imageViewAdd, imageViewSubtract)
        (holder.getView<EditText>(R.id.item_case_statistics_visiting_customers)).isEnabled = bean!!.isEnable
    }

    fun setEnable(isEnable: Boolean, imageViewAdd: ImageView, imageViewSubtract: ImageView) {
        imageViewAdd.setEnabled(isEnable)
        imageViewSubtract.setEnabled(isEnable)
    }

    /**
     * Sets the shared flag and notifies each position from 0 until data size with the payload; an
     * empty list notifies nothing.
     */
    fun refreshEnable(isEnable: Boolean) {
        val size = data.size
        for (i in 0 until size) {
            bean!!.isEnable = isEnable
            notifyItemChanged(i, payloads)
        }
    }
}
