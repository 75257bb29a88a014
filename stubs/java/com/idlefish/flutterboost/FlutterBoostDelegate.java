/* Stand-in for FlutterBoost (com.idlefish.flutterboost; not served by the registry, and the Flutter engine is not rebuilt): only the members this app calls. */
package com.idlefish.flutterboost;

/** Opens the pages the Dart side asks for: native screens and Flutter pages. */
public interface FlutterBoostDelegate {
    void pushNativeRoute(FlutterBoostRouteOptions options);

    void pushFlutterRoute(FlutterBoostRouteOptions options);
}
