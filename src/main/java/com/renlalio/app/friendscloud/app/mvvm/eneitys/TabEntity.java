package com.renlalio.app.friendscloud.app.mvvm.eneitys;

/**
 * A tab of a tab bar (title, selected and unselected icon), as the sales screens have it.
 */
public class TabEntity extends com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.TabEntity {

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        super(title, selectedIcon, unSelectedIcon);
    }
}
