/* Stand-in for XPopup (com.lxj.xpopup; not served by the registry): only the members this app calls. */
package com.lxj.xpopup.interfaces;

/** Told when the user cancels a popup. */
public interface OnCancelListener {
    void onCancel();
}
