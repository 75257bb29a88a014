/*
 * Uses a ContentProvider as a startup hook: onCreate hands the Application to YKSDK so the SDK
 * initializes with the app process, without the host app calling it. Every data operation does
 * nothing and returns null or 0.
 */
package com.zalrevio.ykxjlib.provider;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.zalrevio.ykxjlib.YKSDK;
import com.zalrevio.ykxjlib.util.BaseUtils;

public class InitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        // The application context is preferred; if it is null, BaseUtils.getApplicationByReflect
        // supplies one, and the result must be an Application for the cast below.
        Context context = getContext().getApplicationContext();
        if (context == null){
            context = BaseUtils.getApplicationByReflect();
        }
        Log.d("InitProvider", "App start");
        YKSDK.getINSTANCE().onAppCreate((Application) context);
        // Returning true tells Android the provider loaded.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        return null;
    }


    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        return 0;
    }
}
