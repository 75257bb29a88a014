/* Stand-in for FlutterBoost (com.idlefish.flutterboost; not served by the registry, and the Flutter engine is not rebuilt): only the members this app calls. */
package com.idlefish.flutterboost;

/** The engine's start options. */
public class FlutterBoostSetupOptions {
    private final String[] shellArgs;

    private FlutterBoostSetupOptions(String[] shellArgs) {
        this.shellArgs = shellArgs;
    }

    public String[] shellArgs() {
        return shellArgs;
    }

    public static class Builder {
        private String[] shellArgs = new String[0];

        public Builder shellArgs(String[] shellArgs) {
            this.shellArgs = shellArgs;
            return this;
        }

        public FlutterBoostSetupOptions build() {
            return new FlutterBoostSetupOptions(shellArgs);
        }
    }
}
