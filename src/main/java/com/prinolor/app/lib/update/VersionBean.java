/*
 * Holds the server's description of an offered app version and decides whether that version is
 * newer than the installed one. isUpdate splits both version names at dots and compares them part
 * by part as numbers, taking each part from part.
 */
package com.prinolor.app.lib.update;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.Serializable;

/** The newest app version the server offers, with its download. */
public class VersionBean implements Serializable {

    public String title = "";
    public String createDate = "";
    public String download_url = "";
    public String versionNum = "";
    public String apkSize = "";
    public boolean is_must_update;
    private String updateContent = "";

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    /** True when versionNum is newer than the installed version name, compared number by number. */
    public boolean isUpdate(Context context) {
        // A blank offered version never counts as an update.
        if (versionNum == null || versionNum.trim().isEmpty()) {
            return false;
        }
        String installed;
        try {
            // If the package cannot be found, the answer is no update.
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        // Offered "1.10" against installed "1.9" compares 1 with 1, then 10 with 9, and returns
        // true, though a text comparison would put "1.10" lower.
        String[] offered = versionNum.trim().split("\\.");
        String[] current = installed == null ? new String[0] : installed.trim().split("\\.");
        for (int i = 0; i < Math.max(offered.length, current.length); i++) {
            // The loop runs to the longer name, so "2.0" against "2" compares 0 with the missing
            // part's 0, ends equal and returns false.
            int diff = Long.compare(part(offered, i), part(current, i));
            if (diff != 0) {
                return diff > 0;
            }
        }
        return false;
    }

    private static long part(String[] parts, int index) {
        if (index >= parts.length) {
            return 0;
        }
        // Non-digits are dropped, so "2-beta" counts as 2 and a part with no digits counts as 0.
        String digits = parts[index].replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
