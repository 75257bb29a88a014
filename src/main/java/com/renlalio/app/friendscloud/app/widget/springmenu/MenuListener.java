/*
 * Callbacks a spring menu sends: open progress while moving, then opened or closed.
 */
package com.renlalio.app.friendscloud.app.widget.springmenu;

/**
 *
 * 说明：菜单监听回调
 */
public interface MenuListener {
    public void onProgressUpdate(float percentOpen, boolean isMenuOpening);
    public void onMenuOpen();
    public void onMenuClose();
}
