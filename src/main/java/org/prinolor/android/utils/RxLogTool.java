/*
 * Logs JSON at info (json) or debug (dJson) under one tag. indent pretty-prints objects and arrays
 * with two-space indents; anything else is logged trimmed.
 */
package org.prinolor.android.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Logs JSON text indented, for reading request bodies in the log. */
public class RxLogTool {

    private static final String TAG = "RxLogTool";

    public static void json(String json) {
        Log.i(TAG, indent(json));
    }

    public static void dJson(String json) {
        Log.d(TAG, indent(json));
    }

    private static String indent(String json) {
        if (json == null) {
            return "null";
        }
        String text = json.trim();
        try {
            // The first non-blank character decides whether the text is parsed as an object or an
            // array.
            if (text.startsWith("{")) {
                return new JSONObject(text).toString(2);
            }
            if (text.startsWith("[")) {
                return new JSONArray(text).toString(2);
            }
        } catch (JSONException ignored) {
            // not JSON: logged as it is
        }
        // Plain text, and text that starts like JSON but fails to parse, is logged as it is.
        return text;
    }
}
