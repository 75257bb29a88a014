/* Stand-in for XPopup (com.lxj.xpopup; not served by the registry): only the members this app calls. */
package com.lxj.xpopup.interfaces;

/** Follows one popup through its life: created, about to show, shown, dismissed, and back presses. */
public interface XPopupCallback {
    /** The popup's content was inflated (first show only). */
    void onCreated();

    /** The popup is about to be added to the window. */
    void beforeShow();

    void onShow();

    void onDismiss();

    /** Return true to take the back press yourself; false lets the popup apply dismissOnBackPressed. */
    boolean onBackPressed();
}
