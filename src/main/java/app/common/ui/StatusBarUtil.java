/*
 * Switches the status bar between dark and light icons and sets its color, using one of several
 * ROM-specific routes. setDarkMode detects the ROM once and caches the result in darkModeType. It
 * then sends MIUI through reflective window extra flags, Flyme on M through a reflective
 * layout-params field, and other ROMs through standard system UI visibility flags. setSystemUiDark
 * and setMeizuDarkIcon accept an Activity or a Window and do nothing for any other target.
 */
package app.common.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

public class StatusBarUtil {

    // 1: MIUI, 2: Flyme, 3: 系统标准方式, 4: 不支持
    public static int darkModeType = -1;

    /**
     * 设置状态栏字体的颜色
     */
    public static void setDarkMode(Activity activity, boolean isDarkMode, boolean isUseNavigationIconColor) {
        // Below Android M nothing happens, not even detection, so darkModeType stays -1.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (darkModeType == -1) {
            // Flyme 4 及以上
            boolean isFlyme = false;
            String display = Build.DISPLAY;
            if (!TextUtils.isEmpty(display) && display.contains("Flyme")) {
                for (String part : display.split(" ")) {
                    if (part.matches("^[4-9]\\.(\\d+\\.)+\\S*")) {
                        isFlyme = true;
                        break;
                    }
                }
            }
            // Type 4 matches no case in the switch below, so such ROMs get no change.
            int type = 4;
            if (isFlyme) {
                type = 2;
            } else if (!RomModel.isAndroid()) {
                // MIUI V4 及以上
                boolean isMiui;
                try {
                    Properties properties = new Properties();
                    // Any failure here, such as an unreadable file, a missing property or a
                    // non-numeric code, lands in the catch and counts as not MIUI.
                    try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
                        properties.load(in);
                    }
                    String versionCode = properties.getProperty("ro.miui.ui.version.code", null);
                    isMiui = versionCode != null && Integer.parseInt(versionCode) >= 4;
                } catch (Exception e) {
                    isMiui = false;
                }
                if (isMiui) {
                    type = 1;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    type = 3;
                }
            } else {
                type = 3;
            }
            darkModeType = type;
        }
        switch (darkModeType) {
            case 1:
                if (activity instanceof Activity || (Object) activity instanceof Window) {
                    Window window = null;
                    if (activity instanceof Activity) {
                        window = ((Activity) activity).getWindow();
                    } else if ((Object) activity instanceof Window) {
                        window = (Window) (Object) activity;
                    }
                    if (window == null) return;
                    Class<? extends Window> clazz = window.getClass();
                    try {
                        int darkModeFlag;
                        // A missing class, field or method throws, and the empty catch below then
                        // leaves the window unchanged.
                        @SuppressLint("PrivateApi") Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                        Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                        darkModeFlag = field.getInt(layoutParams);
                        Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                        // The flag goes in the second argument of both calls; the first argument
                        // carries the flag to turn it on, or 0 to turn it off.
                        if (isDarkMode) {
                            //状态栏透明且黑色字体
                            extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                        } else {
                            //清除黑色字体
                            extraFlagField.invoke(window, 0, darkModeFlag);
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (isDarkMode) {
                                // setSystemUiVisibility replaces the whole flag set rather than
                                // adding to it, so any other visibility flags set earlier on this
                                // decor view are dropped.
                                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                            } else {
                                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            case 3:
                setSystemUiDark(activity, isDarkMode, isUseNavigationIconColor);
                break;
            case 2:
                // Only exactly M reaches the Meizu field here, because earlier versions returned
                // at the top; newer Flyme uses the standard flags.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    setMeizuDarkIcon(activity, isDarkMode);
                    break;
                }
                setSystemUiDark(activity, isDarkMode, isUseNavigationIconColor);
                break;

        }

    }

    /**
     * Dark mode adds LIGHT_STATUS_BAR for dark icons, and isUseNavigationIconColor decides whether
     * LAYOUT_FULLSCREEN is also set; as above, the chosen set overwrites the view's earlier flags.
     */
    public static void setSystemUiDark(Object target, boolean darkMode, boolean isUseNavigationIconColor) {
        View view = null;
        if (target instanceof Activity) {
            Activity activity = (Activity) target;
            Window window = activity.getWindow();
            view = window.getDecorView();
        } else if (target instanceof Window) {
            Window window = (Window) target;
            view = window.getDecorView();
        }
        if (view == null) {
            return;
        }
        int path;
        if (darkMode) {
            if (isUseNavigationIconColor) {
                path = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            } else {
                path = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }

        } else {
            if (isUseNavigationIconColor) {
                path = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            } else {
                path = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }
        }
        view.setSystemUiVisibility(path);
    }

    /**
     * 设置魅族状态栏是否是深色字体
     *
     */
    public static boolean setMeizuDarkIcon(Object target, boolean isDarkIcon) {
        // Returns true only when the bit was written back to the window; a target that is neither
        // Activity nor Window, or any reflection failure, gives false.
        boolean result = false;
        Window window = null;
        if (target instanceof Activity) {
            Activity activity = (Activity) target;
            window = activity.getWindow();
        } else if (target instanceof Window) {
            window = (Window) target;
        }
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Only the one bit changes: with meizuFlags 0b0100 and bit 0b0010, dark gives
                // 0b0110 and light gives 0b0100 again.
                if (isDarkIcon) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Does nothing before Lollipop. color must be a string Color.parseColor accepts, such as
     * #FF0000, or the call throws IllegalArgumentException.
     */
    public static void setStatusBarColor(Activity activity, String color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // Clear translucent status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Let the window draw the system bar background
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(color));
        }
    }

}
