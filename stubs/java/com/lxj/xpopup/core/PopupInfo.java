/* Stand-in for XPopup (com.lxj.xpopup; not served by the registry): only the members this app calls. */
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupType;
import com.lxj.xpopup.interfaces.XPopupCallback;

/** The options XPopup.Builder collects for one popup. */
public class PopupInfo {
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    /** Lifts the popup above the soft keyboard while it is open. */
    public boolean moveUpToKeyboard = true;
    /** Focuses the first text field and opens the keyboard when the popup shows. */
    public boolean autoOpenSoftInput = false;
    /** The popup takes the focus from the screen below while it shows. */
    public boolean isRequestFocus = true;
    /** Null: the popup class decides where its content sits. */
    public PopupType popupType;
    public XPopupCallback xPopupCallback;
    /** 0: no limit of the popup's own. */
    public int maxWidth;
}
