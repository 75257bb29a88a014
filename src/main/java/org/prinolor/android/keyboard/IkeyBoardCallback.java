package org.prinolor.android.keyboard;

/** Told when the soft keyboard opens (with its height in px) and when it closes. */
public interface IkeyBoardCallback {

    void onKeyBoardShow(int keyboardHeight);

    void onKeyBoardHidden();
}
