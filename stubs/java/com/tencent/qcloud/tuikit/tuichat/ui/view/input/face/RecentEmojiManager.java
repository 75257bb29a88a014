/* Stand-in for the Tencent IM UI kit chat module (com.tencent.qcloud.tuikit.tuichat; not served by the registry): only the members this app calls. */
package com.tencent.qcloud.tuikit.tuichat.ui.view.input.face;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qcloud.tuikit.tuichat.component.face.Emoji;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Keeps lists of emoji in the preferences, by their filters, under a name. */
public class RecentEmojiManager {
    private final SharedPreferences preferences;

    private RecentEmojiManager(Context context) {
        preferences = context.getSharedPreferences("recent_emoji", Context.MODE_PRIVATE);
        FaceManager.load(context);
    }

    public static RecentEmojiManager make(Context context) {
        return new RecentEmojiManager(context);
    }

    public void putCollection(String key, Collection<Emoji> emojis) {
        StringBuilder filters = new StringBuilder();
        for (Emoji e : emojis) {
            filters.append(e.getFilter()).append('\n');
        }
        preferences.edit().putString(key, filters.toString()).apply();
    }

    /** The list kept under key (emoji no longer known left out), or null when none is kept. */
    public List<Emoji> getCollection(String key) {
        String filters = preferences.getString(key, null);
        if (filters == null) {
            return null;
        }
        List<Emoji> emojis = new ArrayList<>();
        for (String filter : filters.split("\n")) {
            Emoji e = FaceManager.find(filter);
            if (e != null) {
                emojis.add(e);
            }
        }
        return emojis;
    }
}
