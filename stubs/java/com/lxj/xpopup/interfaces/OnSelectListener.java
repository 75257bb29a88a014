/* Stand-in for XPopup (com.lxj.xpopup; not served by the registry): only the members this app calls. */
package com.lxj.xpopup.interfaces;

/** Told which entry of a list popup was picked: its index and its text. */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
