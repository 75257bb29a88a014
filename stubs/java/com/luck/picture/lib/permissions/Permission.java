/* Stand-in for PictureSelector 2.x (com.luck.picture.lib; not served by the registry): only the members this app calls. */
package com.luck.picture.lib.permissions;

/** The outcome of asking for one runtime permission. */
public class Permission {
    public final String name;
    public final boolean granted;
    /** Denied, and the system would still show its request again (not "don't ask again"). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
