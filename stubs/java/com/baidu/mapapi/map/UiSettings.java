/* Stand-in for the Baidu map SDK (com.baidu.mapapi; a map renderer with native code, not served by the registry): only the members this app calls. */
package com.baidu.mapapi.map;

/** Which gestures the map answers. */
public class UiSettings {
    private boolean allGestures = true;
    private boolean overlooking = true;
    private boolean zoom = true;

    public void setAllGesturesEnabled(boolean enabled) {
        allGestures = enabled;
        overlooking = enabled;
        zoom = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlooking = enabled;
    }

    public boolean isOverlookingGesturesEnabled() {
        return overlooking;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoom = enabled;
    }

    public boolean isZoomGesturesEnabled() {
        return zoom;
    }
}
