/*
 * Android screen and phone helpers. getScreenSize and getStatusBarHeight cache their results in
 * static fields that are shared by every caller for the life of the process. callPhone asks for
 * confirmation, then requests CALL_PHONE and dials, and phoneNoState masks the middle digits of an
 * 11-character number.
 */
package com.dalreria.salesTools.app.old.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.permissions.RxPermissions;

import org.prinolor.android.utils.RxDataTool;

public class StatusBarHeightUtils {
    /**
     * Zero means the height is not known yet. Once a positive value is stored it is never measured
     * again.
     */
    private static int statusBarHeight = 0;
    /**
     * This single Point is returned to every caller, and it only ever grows.
     */
    private static final Point screenSize = new Point();

    public static Point getScreenSize(Activity context) {
        if (context == null) {
            // Without an activity, the last cached size is returned, which is (0,0) if nothing was
            // measured yet.
            return screenSize;
        }

        WindowManager windowManager = (WindowManager) context.getSystemService(Activity.WINDOW_SERVICE);//获取手机窗口管理
        if (windowManager != null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            Display display = windowManager.getDefaultDisplay();//获取手机窗口中的显示
            if (display != null) {
                display.getMetrics(outMetrics);

                int width = outMetrics.widthPixels;
                int height = outMetrics.heightPixels;
                int size = width * height;
                // Both dimensions are replaced when either one exceeds the cached value. For
                // example, a cached 1080x2340 becomes 2340x1080 after rotation, because the width
                // grew.
                if (size > 0 && (width > screenSize.x || height > screenSize.y)) {
                    screenSize.set(width, height);
                }
            }
        }
        return screenSize;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight <= 0) {
            Rect rect = new Rect();
            // This needs an Activity whenever the cache is still empty, since the cast fails for
            // other contexts.
            Activity activity = (Activity) context;
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // The top of the visible frame is the status bar height, but it can be 0 before the
            // window is laid out.
            statusBarHeight = rect.top;
        }

        if (statusBarHeight <= 0) {
            // This falls back to the system dimension resource. If that also fails, 0 is returned
            // and the next call tries again.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        }

        return statusBarHeight;
    }

    public static void callPhone(final Context context, final String phoneNum) {
        if (RxDataTool.isNullString(phoneNum)) {
            Toast.makeText(context, "电话号码错误", Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(" 是否拨打电话！");
        builder.setMessage(phoneNum);
        builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The cast requires the context to be a FragmentActivity for RxPermissions to
                // attach.
                RxPermissions rxPermissions = new RxPermissions((FragmentActivity) context);
                rxPermissions
                        .request(Manifest.permission.CALL_PHONE)
                        .subscribe(granted -> {
                            if (granted) {
                                // ACTION_CALL places the call directly rather than opening the
                                // dialer, which is why CALL_PHONE must be granted first.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                                context.startActivity(intent);
                            } else {
                                Toast.makeText(context, "请打开权限", Toast.LENGTH_LONG).show();
                            }
                        });
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
        public static String phoneNoState(String phoneNo){
            // The first 3 and last 4 characters are kept, so "12345678901" becomes "123****8901".
            // Null, empty or other-length input is returned as is.
            if(!RxDataTool.isNullString(phoneNo) &&phoneNo.length()==11){
                return phoneNo.substring(0,3)+"****"+phoneNo.substring(phoneNo.length()-4,phoneNo.length());
            }
            return  phoneNo;
    }
}
