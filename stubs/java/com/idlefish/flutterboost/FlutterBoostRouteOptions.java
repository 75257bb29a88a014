/* Stand-in for FlutterBoost (com.idlefish.flutterboost; not served by the registry, and the Flutter engine is not rebuilt): only the members this app calls. */
package com.idlefish.flutterboost;

import java.util.Map;

/** A page to open: its name, arguments and request code. */
public class FlutterBoostRouteOptions {
    private final String pageName;
    private final Map<String, Object> arguments;
    private final int requestCode;

    public FlutterBoostRouteOptions(String pageName, Map<String, Object> arguments, int requestCode) {
        this.pageName = pageName;
        this.arguments = arguments;
        this.requestCode = requestCode;
    }

    public String pageName() {
        return pageName;
    }

    public Map<String, Object> arguments() {
        return arguments;
    }

    public int requestCode() {
        return requestCode;
    }
}
