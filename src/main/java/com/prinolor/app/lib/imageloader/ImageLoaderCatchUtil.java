package com.prinolor.app.lib.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

/** Size and clearing of the image cache (memory and disk). */
public class ImageLoaderCatchUtil {

    private final Context context;

    private ImageLoaderCatchUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageLoaderCatchUtil getInstance(Context context) {
        return new ImageLoaderCatchUtil(context);
    }

    /** The disk cache's size as text, e.g. "0.00KB", "1.25MB". */
    public String getCacheSize() {
        double size = sizeOf(Glide.getPhotoCacheDir(context)) / 1024d;
        String unit = "KB";
        for (String next : new String[]{"MB", "GB"}) {
            if (size < 1024) {
                break;
            }
            size /= 1024;
            unit = next;
        }
        return String.format(Locale.US, "%.2f%s", size, unit);
    }

    /** Empties the memory cache now and the disk cache on a background thread. */
    public void clear() {
        Glide.get(context).clearMemory();
        new Thread(() -> Glide.get(context).clearDiskCache()).start();
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
