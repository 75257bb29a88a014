/* Stand-in for XPopup (com.lxj.xpopup; not served by the registry): only the members this app calls. */
package com.lxj.xpopup.enums;

import android.view.Gravity;

/** Where a popup places its content in the window. */
public enum PopupType {
    Center(Gravity.CENTER);

    public final int gravity;

    PopupType(int gravity) {
        this.gravity = gravity;
    }
}
