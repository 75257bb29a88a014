/* Stand-in for the Flutter engine embedding (io.flutter; not served by the registry, and the engine is not rebuilt): only the members this app calls. */
package io.flutter.embedding.android;

/** How a Flutter page is launched. */
public class FlutterActivityLaunchConfigs {
    public enum BackgroundMode { opaque, transparent }
}
