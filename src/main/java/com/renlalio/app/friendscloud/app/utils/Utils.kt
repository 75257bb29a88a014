/*
 * Static helpers kept in a companion object: a cached status-bar height, a confirm-then-dial phone
 * call, reading a superclass type argument, pixel or dp margins, a status-coloured button, a
 * string ending in a red-dot image, and a digits-only check. The only state the helpers share is
 * the cached status-bar height, which is filled on the first call that finds a positive value.
 * getStatusBarHeight and callPhone cast their context, so they need an Activity and a
 * FragmentActivity respectively.
 */
package com.renlalio.app.friendscloud.app.utils

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.allen.library.SuperButton
import com.luck.picture.lib.permissions.RxPermissions
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.widget.MyImageSpan

import java.lang.reflect.ParameterizedType
import java.util.regex.Pattern

import org.prinolor.android.utils.ForPxTp
import org.prinolor.android.utils.RxDataTool

class Utils {

    companion object {

        /**
         * Zero or less means "not measured yet", so every call retries the lookup until a positive
         * height has been stored.
         */
        private var statusBarHeight = 0// 状态栏高度

        private val screenSize = Point()// 屏幕大小


        /**
         * 获取状态栏高度
         *
         */
        fun getStatusBarHeight(context: Context?): Int {
            if (context != null) {
                // The cast requires an Activity context. The decor view's visible frame starts
                // below the status bar, so its top edge is taken as the bar's height.
                if (statusBarHeight <= 0) {
                    val localRect = Rect()
                    (context as Activity).window.decorView.getWindowVisibleDisplayFrame(localRect)
                    Companion.statusBarHeight = localRect.top
                }
                if (statusBarHeight <= 0) {
                    // 可见区域取不到时，读取系统的 status_bar_height 尺寸
                    val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
                    if (identifier > 0) {
                        Companion.statusBarHeight = context.resources.getDimensionPixelSize(identifier)
                    }
                }
            }
            // A null context skips the lookup and returns whatever is cached, which is 0 if
            // nothing was ever measured.
            return statusBarHeight
        }


        /**
         * 拨打电话
         */
        fun callPhone(context: Context, phoneNum: String) {
            // A blank number only shows a toast, and no dialog opens.
            if (RxDataTool.isNullString(phoneNum)) {
                Toast.makeText(context, "电话号码错误", Toast.LENGTH_LONG).show()
                return
            }
            val builder = AlertDialog.Builder(context)
            builder.setTitle(" 是否拨打电话！")
            builder.setMessage(phoneNum)
            // ACTION_CALL dials at once without the system dialer's own confirmation, which is why
            // this dialog asks first. The permission request then requires the context to be a
            // FragmentActivity.
            builder.setPositiveButton("拨打") { dialog, _ ->
                dialog.dismiss()
                // 申请拨打电话权限，获准后直接拨号
                RxPermissions(context as FragmentActivity)
                    .request(Manifest.permission.CALL_PHONE)
                    .subscribe({ s ->
                        if (s) {
                            context.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNum")))
                        } else {
                            Toast.makeText(context, "请打开权限", Toast.LENGTH_LONG).show()
                        }
                    })
            }
            builder.setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
            builder.create().show()
        }


        /**
         * Returns the i-th type argument of the direct superclass. For example, a class extending
         * Base<User, String> with i = 1 gives String. It falls back to Any when the superclass is
         * not parameterized or the argument is not a plain Class, such as a type variable or
         * List<User>. i must be below the argument count.
         */
        fun getGenericClassTpye(clazz: Class<*>, i: Int): Class<*> {
            val superClass = clazz.genericSuperclass
            val parameterizedType = superClass as? ParameterizedType

            if (parameterizedType == null) {
                return Any::class.java
            }

            val actualTypeArguments = parameterizedType.actualTypeArguments

            return if (actualTypeArguments.size > 0) {
                if (actualTypeArguments[i] is Class<*>) {
                    actualTypeArguments[i] as Class<*>
                } else {
                    Any::class.java
                }
            } else {
                Any::class.java
            }

        }


        /**
         * Values are raw pixels. Nothing happens when the layout params are not
         * MarginLayoutParams, for example when they are null.
         */
        fun setMargins(v: View, l: Int, t: Int, r: Int, b: Int) {
            if (v.layoutParams is ViewGroup.MarginLayoutParams) {
                val p = v.layoutParams as ViewGroup.MarginLayoutParams
                p.setMargins(l, t, r, b)
                v.requestLayout()
            }
        }

        /**
         * This is the dp variant: each side is converted through ForPxTp.dip2px, and a null
         * context leaves the view untouched.
         */
        fun setMargins(context: Context?, v: View, l: Float, t: Float, r: Float, b: Float) {
            if (context != null) {
                if (v.layoutParams is ViewGroup.MarginLayoutParams) {
                    val p = v.layoutParams as ViewGroup.MarginLayoutParams
                    p.setMargins(ForPxTp.dip2px(context, l), ForPxTp.dip2px(context, t), ForPxTp.dip2px(context, r), ForPxTp.dip2px(context, b))
                    v.requestLayout()
                }
            }
        }

        /**
         * Colours a customer's deal-state button (text and outline) by its status code, 0 to 5.
         */
        fun setCustomState(status: Int, view: SuperButton) {
            val colors = intArrayOf(R.color.friendscloud_houseinfo_color_0, R.color.friendscloud_houseinfo_color_1,
                R.color.friendscloud_houseinfo_color_2, R.color.friendscloud_houseinfo_color_3,
                R.color.friendscloud_houseinfo_color_4, R.color.friendscloud_houseinfo_color_5)
            // A status outside 0..5, such as -1 or 7, falls back to the first colour.
            val color = ContextCompat.getColor(view.context, colors[if (status in colors.indices) status else 0])
            view.setTextColor(color)
            view.setShapeStrokeColor(color).setUseShape()
        }

        /**
         * 设置适配器的特殊外边距
         */
        fun setSpecalMargin(position: Int, viewGroup: ViewGroup,mContext: Context) {
            // Only the first item gets a 16dp top margin, so between later items the gap comes
            // from the 11dp bottom margins alone.
            if (position == 0) {
                setMargins(viewGroup, ForPxTp.dip2px(mContext, 16f), ForPxTp.dip2px(mContext, 16f), ForPxTp.dip2px(mContext, 16f), ForPxTp.dip2px(mContext, 11f))
            } else {
                setMargins(viewGroup, ForPxTp.dip2px(mContext, 16f), 0, ForPxTp.dip2px(mContext, 16f), ForPxTp.dip2px(mContext, 11f))
            }
        }

        fun setRedCircle(str: String, fragment: Fragment): SpannableString {
            // Two spaces are appended and the span covers only the last one. The text stays
            // followed by one plain space, and the dot replaces the final space.
            val content = "$str  "
            val sp = SpannableString(content)
            val drawable = fragment.resources.getDrawable(R.mipmap.friendscloud_red_circle)
            // Bounds are set to the drawable's intrinsic size so the image span has a size to draw
            // at.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            sp.setSpan(MyImageSpan(drawable), sp.length - 1, sp.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return sp
        }

        fun isNumeric(str: String?): Boolean {
            // matches() requires the whole string to be digits, and null returns false.
            val pattern = Pattern.compile("[0-9]*")
            return str != null && pattern.matcher(str).matches()
        }
    }
}
