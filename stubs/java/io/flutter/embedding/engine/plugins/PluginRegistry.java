/* Stand-in for the Flutter engine embedding (io.flutter; not served by the registry, and the engine is not rebuilt): only the members this app calls. */
package io.flutter.embedding.engine.plugins;

/** The engine's plugins: this app registers none. */
public class PluginRegistry {
}
