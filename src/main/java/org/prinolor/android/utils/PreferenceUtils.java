/*
 * Wraps one private SharedPreferences file. Every static method goes through get(), which creates
 * the shared instance on first use; getInstance replaces that instance and sets whether writes
 * commit or apply. setValue picks the storage type from the value's runtime type, and getValue
 * reads by the type of def, so the two must match. Objects are stored as fastjson text under their
 * full class name.
 */
package org.prinolor.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

/**
 * The app's preferences: plain values by key, and objects stored as JSON under their class name.
 * Before getInstance runs, the application context from RxTool is used.
 */
public class PreferenceUtils {
    private static final String NAME = "app_preferences";
    private static PreferenceUtils instance;

    private final SharedPreferences preferences;
    private final boolean commit;

    private PreferenceUtils(Context context, boolean commit) {
        this.preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        this.commit = commit;
    }

    /** commit: write at once (true) or in the background (false). */
    public static PreferenceUtils getInstance(Context context, boolean commit) {
        // Each call makes a new instance, so the last caller's commit flag applies to every later
        // write.
        instance = new PreferenceUtils(context, commit);
        return instance;
    }

    private static PreferenceUtils get() {
        if (instance == null) {
            // The default instance writes synchronously.
            instance = new PreferenceUtils(RxTool.getContext(), true);
        }
        return instance;
    }

    /** The value under key, of def's type, or def when none is stored. */
    @SuppressWarnings("unchecked")
    public static <T> T getValue(String key, T def) {
        SharedPreferences sp = get().preferences;
        // A missing key returns def even when def is null, before any typed read runs.
        if (!sp.contains(key)) {
            return def;
        }
        Object value;
        if (def instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Integer) {
            value = sp.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            value = sp.getLong(key, (Long) def);
        } else if (def instanceof Float) {
            value = sp.getFloat(key, (Float) def);
        } else if (def instanceof Double) {
            // Doubles have no SharedPreferences type, so setValue stores their toString text (2.5
            // becomes "2.5") and this parses it back. Text that is not a number throws
            // NumberFormatException.
            value = Double.valueOf(sp.getString(key, def.toString()));
        } else {
            // Strings, null defaults and any other type are read as text.
            value = sp.getString(key, def == null ? null : def.toString());
        }
        return (T) value;
    }

    public static void setValue(String key, Object value) {
        SharedPreferences.Editor editor = get().preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            // A null value deletes the key instead of storing anything.
            editor.remove(key);
        } else {
            // Anything else, Double and String included, is stored as its toString text.
            editor.putString(key, value.toString());
        }
        save(editor);
    }

    public static void put(String key, Object value) {
        setValue(key, value);
    }

    public static void remove(String key) {
        save(get().preferences.edit().remove(key));
    }

    /** The object stored by setObject for cls, or null. */
    public static <T> T getObject(Class<T> cls) {
        String json = get().preferences.getString(cls.getName(), null);
        return json == null ? null : JSON.parseObject(json, cls);
    }

    public static void setObject(Object object) {
        // The key is the object's exact runtime class name, so getObject finds it only when asked
        // with that same class.
        save(get().preferences.edit().putString(object.getClass().getName(), JSON.toJSONString(object)));
    }

    private static void save(SharedPreferences.Editor editor) {
        // commit writes before returning; apply writes in the background.
        if (get().commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
