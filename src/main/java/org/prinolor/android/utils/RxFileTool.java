package org.prinolor.android.utils;

import android.os.Environment;

import java.io.File;

/**
 * The app's picture folder and file sizes and clean-up.
 */
public class RxFileTool {

    /** The app's own pictures folder (compressed images and videos go there), made when missing. */
    public static File getDcimPath() {
        File dir = RxTool.getContext().getExternalFilesDir(Environment.DIRECTORY_DCIM);
        if (dir == null) {
            dir = new File(RxTool.getContext().getFilesDir(), Environment.DIRECTORY_DCIM);
        }
        dir.mkdirs();
        return dir;
    }

    /** Deletes everything inside the folder at path, which stays. */
    public static void delAllFile(String path) {
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    delAllFile(file.getPath());
                }
                file.delete();
            }
        }
    }

    /** The size in bytes of the file, or of everything inside the folder, at path. */
    public static long getFileAllSize(String path) {
        File file = new File(path);
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFileAllSize(child.getPath());
            }
        }
        return size;
    }
}
