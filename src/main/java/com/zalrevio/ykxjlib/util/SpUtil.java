/*
 * Singleton wrapper over one shared MMKV key-value store; BaseUtils.getUUID, for example, uses it
 * to persist the device UUID. The Object form of encode dispatches on the runtime type of the
 * value, and the decode methods return the stored value or a default. Every method checks the
 * static mmkv field first. When it is null, writes do nothing, numeric and boolean reads return
 * their defaults, and string, byte-array, parcelable and set reads return null. setMmkv swaps the
 * store for all callers because the field is static.
 */
package com.zalrevio.ykxjlib.util;

import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import java.util.Collections;
import java.util.Set;

public final class SpUtil {

    public static final SpUtil INSTANCE = new SpUtil();

    public static final String IS_NEW_LOGIN_TO_CHECK = "is_new_login";

    public static final String IS_NEW_VERSION_CHECKED = "is_new_version_checked";

    public static final String IS_BLE_FIRST_INIT = "is_ble_first_init";

    public static final String KEY_PAIRED_BLE = "key_paired_ble";

    /**
     * Static, so INSTANCE and any other holder share it; the default store is obtained once, when
     * the class loads.
     */
    public static MMKV mmkv = MMKV.defaultMMKV();

    public final MMKV getMmkv() {
        return mmkv;
    }

    public final void setMmkv(MMKV mmkv) {
        SpUtil.mmkv = mmkv;
    }

    /**
     * Only String, Float, Integer, Long, Double, Boolean and byte[] are stored; any other type,
     * including null, is ignored. A Set or Parcelable typed as Object also lands here and is
     * dropped, so those values need the typed overloads below.
     */
    public final void encode(String key, Object value) {
        if (mmkv == null) return;
        if (value instanceof String) {
            mmkv.encode(key, (String) value);
        } else if (value instanceof Float) {
            mmkv.encode(key, (Float) value);
        } else if (value instanceof Integer) {
            mmkv.encode(key, (Integer) value);
        } else if (value instanceof Long) {
            mmkv.encode(key, (Long) value);
        } else if (value instanceof Double) {
            mmkv.encode(key, (Double) value);
        } else if (value instanceof Boolean) {
            mmkv.encode(key, (Boolean) value);
        } else if (value instanceof byte[]) {
            mmkv.encode(key, (byte[]) value);
        }
    }


    public final void encodeStr(String key, String value) {
        encode(key, value);
    }

    public final void encodeBoolean(String key, boolean value) {
        encode(key, Boolean.valueOf(value));
    }

    public final void encodeInt(String key, int value) {
        encode(key, Integer.valueOf(value));
    }

    public final String decodeString(String key) {
        if (mmkv != null) {
            // A missing key yields an empty string here.
            return mmkv.decodeString(key, "");
        }
        return null;
    }

    public final String decodeString(String key, String defaultValue) {
        if (mmkv != null) {
            return mmkv.decodeString(key, defaultValue);
        }
        // Without a store this returns null rather than defaultValue, which callers must allow
        // for.
        return null;
    }

    public final int decodeInt(String key, int defaultValue) {
        if (mmkv != null) {
            return mmkv.decodeInt(key, defaultValue);
        }
        return defaultValue;
    }

    public final int decodeInt(String key) {
        if (mmkv != null) {
            return mmkv.decodeInt(key, 0);
        }
        return 0;
    }

    public final long decodeLong(String key) {
        if (mmkv != null) {
            return mmkv.decodeLong(key, 0);
        }
        return 0;
    }

    public final float decodeFloat(String key) {
        if (mmkv != null) {
            return mmkv.decodeFloat(key, 0);
        }
        return 0;
    }

    public final double decodeDouble(String key) {
        if (mmkv != null) {
            return mmkv.decodeDouble(key, 0);
        }
        return 0;
    }

    public final boolean decodeBoolean(String key) {
        if (mmkv != null) {
            return mmkv.decodeBool(key, false);
        }
        return false;
    }

    public final boolean decodeBoolean(String key, boolean defaultValue) {
        if (mmkv != null) {
            return mmkv.decodeBool(key, defaultValue);
        }
        return defaultValue;
    }

    public final byte[] decodeByteArray(String key) {
        if (mmkv != null) {
            return mmkv.decodeBytes(key);
        }
        return null;
    }

    public final Parcelable decodeParcelable(String key, Class tClass) {
        if (mmkv != null) {
            return mmkv.decodeParcelable(key, tClass);
        }
        return null;
    }

    public final Set decodeStringSet(String key) {
        if (mmkv != null) {
            // A missing key gives an empty set, but a missing store gives null.
            return mmkv.decodeStringSet(key, Collections.emptySet());
        }
        return null;
    }

    public final void encode(String key, Set value) {
        // Null values are skipped, so this cannot clear a key; use removeKey for that.
        if (value != null && mmkv != null) {
            mmkv.encode(key, value);
        }
    }

    public final void encode(String key, Parcelable value) {
        if (value != null && mmkv != null) {
            mmkv.encode(key, value);
        }
    }


    public final void removeKey(String key) {
        if (mmkv != null) {
            mmkv.removeValueForKey(key);
        }
    }

    public final void clearAll() {
        if (mmkv != null) {
            // Erases every key, including the stored UUID. BaseUtils keeps its in-memory copy, so
            // a new UUID appears only once that cache is empty again.
            mmkv.clearAll();
        }
    }
}
