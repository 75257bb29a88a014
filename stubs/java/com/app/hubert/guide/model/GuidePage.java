/* Stand-in for NewbieGuide (com.app.hubert.guide; not served by the registry): only the members this app calls. */
package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** One step of a guide: the views it lights up and the layout it lays over the screen. */
public class GuidePage {

    public final List<View> highLights = new ArrayList<>();
    public int layoutRes;
    public int[] clickToNextIds = new int[0];
    public boolean everywhereCancelable = true;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** Leaves view uncovered by the page's shade. */
    public GuidePage addHighLight(View view) {
        highLights.add(view);
        return this;
    }

    /** Whether a tap anywhere goes on to the next page (otherwise only the views of setLayoutRes). */
    public GuidePage setEverywhereCancelable(boolean cancelable) {
        everywhereCancelable = cancelable;
        return this;
    }

    /** The page's layout, and the ids of its views that go on to the next page. */
    public GuidePage setLayoutRes(int layoutRes, int... clickToNextIds) {
        this.layoutRes = layoutRes;
        this.clickToNextIds = clickToNextIds;
        return this;
    }
}
