/*
 * Gives a tab bar a fixed title and two icon resource ids through the CustomTabEntity getters. All
 * three are final and set once in the constructor, so a tab that needs a different look needs a
 * new instance.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import com.flyco.tablayout.listener.CustomTabEntity;

/** A tab of a tab bar: its title and its selected and unselected icons. */
public class TabEntity implements CustomTabEntity {
    private final String title;
    private final int selectedIcon;
    private final int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
