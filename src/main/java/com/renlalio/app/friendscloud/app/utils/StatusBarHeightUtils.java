/*
 * Static helpers for screen size, status bar height and a confirmed phone call. Screen size and
 * status bar height are cached in static fields shared by every caller for the life of the
 * process. The screen size only ever grows, and the status bar height is measured once it is
 * positive and then reused. callPhone shows a confirmation dialog and starts the call only when
 * the positive button is pressed.
 */
package com.renlalio.app.friendscloud.app.utils;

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

import com.prinolor.app.lib.aop.Permissions;

import org.prinolor.android.utils.RxDataTool;

public class StatusBarHeightUtils {
    /**
     * Shared mutable Point returned to every caller, so callers see later updates to it.
     */
    private static final Point screenSize = new Point();
    /**
     * Zero means not yet measured; any positive value is returned without measuring again.
     */
    private static int statusBarHeight = 0;

    public static Point getScreenSize(Activity context) {
        // With a null activity the last cached size is returned, which is (0,0) before any
        // measurement.
        if (context == null) return screenSize;
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager != null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            Display display = manager.getDefaultDisplay();
            if (display != null) {
                display.getMetrics(outMetrics);
                int width = outMetrics.widthPixels;
                int height = outMetrics.heightPixels;
                if (width * height > 0) {
                    // The cache grows per dimension event: cached 1080x1920 then 1920x1080 stores
                    // 1920x1080, and a later 1080x1920 stores 1080x1920, since either larger side
                    // replaces both.
                    if (width > screenSize.x || height > screenSize.y) {
                        screenSize.set(width, height);
                    }
                }
            }
        }
        return screenSize;
    }

    public static int getStatusBarHeight(Context context) {
        // The cast needs an Activity context; the frame top reads 0 before the window is laid out,
        // which leads to the fallback below.
        if (statusBarHeight <= 0) {
            Rect rect = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            statusBarHeight = rect.top;
        }
        // Fall back to the system dimension resource
        if (statusBarHeight <= 0) {
            // getIdentifier returns 0 when the resource is absent, leaving the height at 0 so a
            // later call tries again.
            int sysId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (sysId > 0) statusBarHeight = context.getResources().getDimensionPixelSize(sysId);
        }
        return statusBarHeight;
    }



    // The permission is requested by PermissionsAspect, woven around this method
    @Permissions(Manifest.permission.CALL_PHONE)
    public static void callPhone(final Context context, final String phoneNum) {
        // A blank number shows an error toast and no dialog.
        if (RxDataTool.isNullString(phoneNum)){
            Toast.makeText(context, "电话号码错误", Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(" 是否拨打电话！");
        dialog.setMessage(phoneNum);
        dialog.setPositiveButton("拨打", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                // ACTION_CALL places the call directly instead of opening the dialer, which is why
                // the CALL_PHONE permission is required.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                context.startActivity(intent);
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Cancelling only closes the dialog; no intent is started.
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }
}
