/* Stand-in for the Tencent IM UI kit chat module (com.tencent.qcloud.tuikit.tuichat; not served by the registry): only the members this app calls. */
package com.tencent.qcloud.tuikit.tuichat.component.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.util.ScreenUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The faces, read once from the app's assets: each assets/emoji/<name>.png is the emoji [name]; group 0 is the emoji
 * group (no GIFs), group 1 holds each assets/gif/<name>.gif.
 */
public class FaceManager {
    private static final Pattern FILTER = Pattern.compile("\\[[^\\[\\]]+\\]");
    private static ArrayList<Emoji> emojiList;
    private static ArrayList<FaceGroup> customFaceList;

    /** Reads the faces from the assets of context's app, the first time only. */
    public static synchronized void load(Context context) {
        if (emojiList != null) {
            return;
        }
        emojiList = new ArrayList<>();
        ArrayList<Gif> gifs = new ArrayList<>();
        try {
            int size = ScreenUtil.getPxByDp(32);
            for (String file : context.getAssets().list("emoji")) {
                try (InputStream in = context.getAssets().open("emoji/" + file)) {
                    Bitmap icon = BitmapFactory.decodeStream(in);
                    emojiList.add(new Emoji("[" + file.substring(0, file.lastIndexOf('.')) + "]", icon, size));
                }
            }
            for (String file : context.getAssets().list("gif")) {
                gifs.add(new Gif(file.substring(0, file.lastIndexOf('.'))));
            }
        } catch (IOException e) {
            throw new IllegalStateException("face assets unreadable", e);
        }
        customFaceList = new ArrayList<>();
        customFaceList.add(new FaceGroup(new ArrayList<>()));
        customFaceList.add(new FaceGroup(gifs));
    }

    public static ArrayList<Emoji> getEmojiList() {
        return emojiList;
    }

    public static ArrayList<FaceGroup> getCustomFaceList() {
        return customFaceList;
    }

    /** The emoji that filter ([name]) stands for, or null. */
    public static Emoji find(String filter) {
        for (Emoji e : emojiList) {
            if (e.getFilter().equals(filter)) {
                return e;
            }
        }
        return null;
    }

    /** Shows text in textView with each [name] of a known emoji drawn as its picture, at the text's size. */
    public static void handlerEmojiText(TextView textView, String text, boolean typing) {
        load(textView.getContext());
        SpannableString spannable = new SpannableString(text);
        Matcher m = FILTER.matcher(text);
        int size = Math.round(textView.getTextSize() * 1.2f);
        while (m.find()) {
            Emoji emoji = find(m.group());
            if (emoji != null && emoji.getIcon() != null) {
                Bitmap icon = Bitmap.createScaledBitmap(emoji.getIcon(), size, size, true);
                spannable.setSpan(new ImageSpan(textView.getContext(), icon), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(spannable);
    }
}
