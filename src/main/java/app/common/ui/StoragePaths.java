/*
 * Holds a platform label and cache directory paths under the app cache directory; the paths are
 * built once, when the class loads.
 */
package app.common.ui;

import com.zalrevio.ykxjlib.YKSDK;

import java.io.File;

public class StoragePaths {

    public static String platform = "Android";
    /**
     * 缓存目录
     */
    public static final String cacheDir = YKSDK.getApplication().getCacheDir().getAbsolutePath() + File.separator + "data";
    /**
     * 缓存目录
     */
    public static final String netCacheDir = cacheDir + "/NetCache";
}
