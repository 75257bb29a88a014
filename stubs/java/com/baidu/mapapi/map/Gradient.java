/* Stand-in for the Baidu map SDK (com.baidu.mapapi; a map renderer with native code, not served by the registry): only the members this app calls. */
package com.baidu.mapapi.map;

/** The colours of a heat map and the weights where each starts. */
public class Gradient {
    public final int[] colors;
    public final float[] startPoints;

    public Gradient(int[] colors, float[] startPoints) {
        this.colors = colors;
        this.startPoints = startPoints;
    }
}
