/*
 * Flutter container activity that tells Flutter when the app has resumed and draws a transparent
 * status bar. Each resume schedules an "AppStateChanged" event 300 ms later on a main-thread
 * handler. onPause clears every pending callback, so a pause that comes sooner cancels the event.
 * After each resume, onPostResume reapplies the transparent status bar and lets the content draw
 * beneath it.
 */
package com.dalreria.comm.library.flutter

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.ViewCompat
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import java.util.HashMap

class MyBoostFlutterActivity : FlutterBoostActivity() {

    /**
     * onResume and onPause share this main-looper handler. Clearing it with a null token removes
     * every callback it holds.
     */
    var HANDLER = Handler(Looper.getMainLooper())

    override fun onResume() {
        super.onResume()
        // Runs on the main thread 300 ms after every resume, unless the activity pauses first,
        // and tells Flutter through the
        // "AppStateChanged" event that the state is "resumed".
        HANDLER.postDelayed(object : Runnable {
            override fun run() {
                val map = HashMap<Any,Any>()
                map["state"] = "resumed";
                FlutterBoost.instance().sendEventToFlutter("AppStateChanged", map);

            }
        }, 300)

    }

    override fun onPause() {
        // The callbacks are cleared before super.onPause, so an event from a resume less than 300
        // ms earlier is never sent.
        HANDLER.removeCallbacksAndMessages(null)
        super.onPause()
    }

    //获取剪切板的内容
    private fun getClipboardContent(): String? {
        // Returns the first clip item as text, or an empty string when there is no clip or it has
        // no items.
        val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = cmb.primaryClip
        if (clipData != null && clipData.itemCount > 0) {
            val item = clipData.getItemAt(0)
            return item.coerceToText(getContext()).toString()
        }
        return ""
    }

    override fun onPostResume() {
        super.onPostResume()
        // This runs after every resume, so the status bar settings are reapplied each time the
        // page comes back.
        transparentStatusBar(this)
    }

    protected fun transparentStatusBar(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // On API 23 and up, the fullscreen layout flag lets content extend under the status
            // bar, and the light flag switches the bar's icons to dark.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            window.statusBarColor = Color.TRANSPARENT
            val contentView = window.findViewById<ViewGroup>(android.R.id.content)
            // The first child of the content view is the page root. Turning off fitsSystemWindows
            // and requesting insets lets it draw under the bar; if there is no child, this step is
            // skipped.
            val rootView = contentView?.getChildAt(0)
            if (rootView != null) {
                ViewCompat.setFitsSystemWindows(rootView, false)
                ViewCompat.requestApplyInsets(rootView)
            }
        } else {
            // Below Lollipop, the translucent status flag is the only option here.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }
}
