/*
 * FlutterBoost calls this delegate when a Flutter page pushes a route, and both paths start the
 * new page from the activity FlutterBoost reports as current. Native routes pass the page name,
 * the arguments and the request code on to PageRouter.
 */
package com.dalreria.comm.library.flutter

import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostDelegate
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import io.flutter.embedding.android.FlutterActivityLaunchConfigs

/**
 * Opens the pages a Flutter page asks for: native pages through PageRouter, Flutter pages in
 * MyBoostFlutterActivity.
 */
class MyFlutterBoostDelegate : FlutterBoostDelegate {

    override fun pushNativeRoute(options: FlutterBoostRouteOptions) {
        PageRouter.openPageByUrl(FlutterBoost.instance().currentActivity(), options.pageName(), options.arguments(), options.requestCode())
    }

    override fun pushFlutterRoute(options: FlutterBoostRouteOptions) {
        val activity = FlutterBoost.instance().currentActivity()
        // The page reuses the cached engine, which stays alive after this activity is destroyed,
        // and draws an opaque background; the route's arguments become its URL parameters.
        val intent = FlutterBoostActivity.CachedEngineIntentBuilder(MyBoostFlutterActivity::class.java)
            .destroyEngineWithActivity(false)
            .url(options.pageName())
            .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.opaque)
            .urlParams(options.arguments())
            .build(activity)
        activity.startActivity(intent)
    }
}
