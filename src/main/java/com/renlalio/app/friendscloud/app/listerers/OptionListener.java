/*
 * Callback fired when an option is picked, giving its position, key and value.
 */
package com.renlalio.app.friendscloud.app.listerers;

public interface OptionListener {
    void onOptionSelect(int position, String key, String value);
}
