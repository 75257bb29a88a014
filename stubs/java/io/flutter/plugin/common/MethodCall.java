/* Stand-in for the Flutter engine embedding (io.flutter; not served by the registry, and the engine is not rebuilt): only the members this app calls. */
package io.flutter.plugin.common;

import java.util.Map;

/** A call from the Dart side: a method name and its arguments. */
public class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        return arguments instanceof Map ? (T) ((Map<String, Object>) arguments).get(key) : null;
    }
}
