/*
 * Keeps one region database file in the app's city directory and opens it for reading. init reads
 * the version number from the stored file's name. When the store is empty or out of date, it
 * downloads region_<version>.db. If that download fails while the store was empty, it copies the
 * bundled asset instead. getReadableDatabase opens whatever single file is in the directory, so a
 * database is only available once the directory holds exactly one file.
 */
package com.dalreria.app.widget.db.citydb;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.prinolor.app.lib.network.HttpUtils;
import com.prinolor.app.lib.network.interfaces.DownLoadResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.prinolor.android.utils.RxTool;

/**
 * 城市数据类
 */
public class CityDBhelper {

    private static final String TAG = "CityDBhelper";
    public static final String DB_NAME = "region_1.db";

    /**
     * Cached handle that getReadableDatabase reuses until it is closed; it stays null while the
     * directory does not hold exactly one file.
     */
    SQLiteDatabase database;

    public SQLiteDatabase getReadableDatabase() {
        if (database == null || !database.isOpen()) {
            String path = getPath();
            File file = new File(path);
            if (file.exists()) {
                File[] files = file.listFiles();
                // Opens only when exactly one file is present, which is the layout init leaves
                // after a successful download; with zero or several files the cached value,
                // possibly null, is returned.
                if (files != null && files.length == 1) {
                    database = SQLiteDatabase.openOrCreateDatabase(files[0], null);
                }
            }
        }
        return database;
    }

    private static String getPath() {
        // With Environment.getDataDirectory() giving /data, this yields
        // /data/data/<package>/city/, ending in a slash so file names can be appended directly.
        return "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + RxTool.getContext().getPackageName() + "/city/";
    }

    public static void init(final String url, final int version) {
        String path = getPath();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        File[] files = file.listFiles();
        if (files != null && files.length == 1) {
            String name = files[0].getName();
            Log.d(TAG, "本地文件名称：" + name);
            String[] split = name.split("_");
            if (split.length == 2) {
                // The version is the text after the underscore minus .db, so region_3.db gives 3;
                // a name with no underscore or with more than one is skipped and nothing is
                // downloaded.
                int oldVersion = Integer.parseInt(split[1].replace(".db", ""));
                Log.d(TAG, "本地文件版本号：" + oldVersion);
                if (oldVersion < version) {
                    down(files, url, path, version);
                }
            }
        } else {
            // Reached with a missing or empty listing or with several files; all of them go to
            // down, so a successful download removes them.
            Log.d(TAG, "本地暂无文件直接进行下载");
            down(files, url, path, version);
        }
    }

    private static void down(final File[] fileNames, final String url, final String path, int version) {
        Log.d(TAG, "下载地址：" + url);
        // Naming the target region_<version>.db keeps it parseable by init on the next run.
        String targetPath = path + "region_" + version + ".db";
        HttpUtils.Companion.downloadFile(url, targetPath, new DownLoadResult<String>() {
            @Override
            public void Progress(int pro, long fileSize, long downloadLocation) {

            }

            @Override
            public void onError(Throwable throwable) {
                Log.d(TAG, "下载失败：" + throwable.getMessage());
                // Falls back to the bundled asset only when no file was stored before the download.
                // An existing region_1.db is left untouched.
                if (fileNames == null || fileNames.length == 0) {
                    copyRawData2(path);
                }
            }

            @Override
            public void onNext(String s) {
                // The array was listed before the download began, so it holds only older files and
                // the new target is never deleted here.
                if (fileNames != null) {
                    for (File file : fileNames) {
                        file.delete();
                    }
                }
                Log.d(TAG, "下载成功：" + s);
            }
        });
    }

    public static boolean copyRawData2(String pathName) {
        String MINEcopyPath = pathName +
                "region_1.db"; //可根据自己的需要自定义新拷贝的资源文件存放路径
        try {
            File dir = new File(MINEcopyPath);
            // An existing file is left as it is and still reported as a successful copy.
            if (!dir.exists()) {
                try {
                    dir.createNewFile();
                } catch (Exception e) {
                }
                try (InputStream is = RxTool.getContext().getAssets().open("db/" + DB_NAME); //拷贝的源文件为assets中的db/region_1.db
                     FileOutputStream fos = new FileOutputStream(dir)) {
                    byte[] buffer = new byte[2048];
                    for (int count; (count = is.read(buffer)) != -1; ) {
                        fos.write(buffer, 0, count);
                    }
                }
            }
            Log.d(TAG, "文件复制成功----------------------------YES");
            return true;
        } catch (IOException e) {
            Log.d(TAG, "文件复制失败----------------------------NO");
            // Removes a partly written copy so a later call copies again instead of treating it as
            // complete.
            new File(MINEcopyPath).delete();
        }
        return false;
    }
}
