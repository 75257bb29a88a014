/*
 * Looks up a share handler class by reflection once, when this class loads, then builds handlers
 * through a constructor taking an Activity and calls their shareWebPage method reflectively. If
 * the class cannot be found, handlerClass stays null and both methods return null or false.
 */
package app.share.wechat;

import android.app.Activity;

import com.zalrevio.teldeto.bean.ShareParams;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class ShareReflector {
    public static Class<?> handlerClass;

    static {
        try {
            // A ClassNotFoundException is only printed and leaves handlerClass null, which the
            // other methods check first.
            handlerClass = Class.forName("com.zalrevio.plugin.weixin.ShareHandler");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static Object createHandler(Activity activity) {
        if (handlerClass != null) {
            try {
                Constructor<?> constructor = handlerClass.getConstructor(Activity.class);
                // Any reflection or constructor failure is printed and falls through to return
                // null.
                return constructor.newInstance(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static boolean sendWebPage(Object handler, ShareParams params) {
        if (handlerClass != null) {
            try {
                Method success = handlerClass.getMethod("shareWebPage", boolean.class, String.class, String.class, String.class, String.class);
                // A share type of exactly 1 becomes true for the first boolean argument; any other
                // value passes false.
                return (boolean) success.invoke(handler,
                        params.getShareType() == 1,
                        params.getTitle(),
                        params.getDescription(),
                        params.getThumbData(),
                        params.getWebpageUrl());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
