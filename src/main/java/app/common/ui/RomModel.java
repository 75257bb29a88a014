package app.common.ui;

import android.text.TextUtils;

/**
 * Tells a stock Android ROM from a vendor ROM (MIUI, EMUI, Flyme) by the vendor's system
 * properties.
 */
public class RomModel {

    public static boolean isAndroid() {
        return TextUtils.isEmpty(ConfigManager.getSystemProperty(null, "ro.miui.ui.version.name"))
                && TextUtils.isEmpty(ConfigManager.getSystemProperty(null, "ro.build.version.emui"))
                && TextUtils.isEmpty(ConfigManager.getSystemProperty(null, "ro.flyme.published"));
    }
}
