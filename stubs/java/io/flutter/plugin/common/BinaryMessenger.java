/* Stand-in for the Flutter engine embedding (io.flutter; not served by the registry, and the engine is not rebuilt): only the members this app calls. */
package io.flutter.plugin.common;

/** Where channels register their handlers, by channel name. */
public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);
}
