/* Stand-in for PictureSelector 2.x (com.luck.picture.lib; not served by the registry): only the members this app calls. */
package com.luck.picture.lib;

import androidx.core.content.FileProvider;

/** Hands the camera app a content URI of the file it is to write (declared in the manifest). */
public class PictureFileProvider extends FileProvider {
    static final String AUTHORITY_SUFFIX = ".pictureprovider";
}
