/*
 * Looks up android.view.WindowManagerGlobal and its mViews and mParams fields by reflection, made
 * accessible, each computed once on first access.
 */
package com.lanvevo.window

import android.util.Log

import java.lang.reflect.Field

object Window {

  val windowManagerClass: Class<*>? by lazy {
    try {
      Class.forName("android.view.WindowManagerGlobal")
    } catch (e: Throwable) {
      Log.w("WindowManagerSpy", e)
      null
    }
  }

  val mViewsField: Field? by lazy {
    windowManagerClass?.getDeclaredField("mViews")?.apply {
      isAccessible = true
    }
  }

  val mParams: Field? by lazy {
    windowManagerClass?.getDeclaredField("mParams")?.apply {
      isAccessible = true
    }
  }
}
