/*
 * In onCreate it runs the entry-animation hook, styles the status bar, builds the content view
 * from a layout id or from a view the subclass supplies, and then calls the abstract main.
 * Subclasses change this by overriding hooks such as isUseFullScreenMode, getStatusBarColor and
 * setContentView(), or by setting statusBarColor and isBlackFont before onCreate runs. A
 * LoadingDialog is created lazily, shown and hidden on demand, and dismissed in finish before the
 * exit-animation hook runs. Every call to getResources resets the configuration to defaults.
 */
package com.zalrevio.ykxjlib.activity;

import app.common.ui.StatusBarUtil;
import app.ui.web.LoadingDialog;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrevio.teldeto.R;

/**
 * Describe BaseActivity
 */

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Both this and isUseBlackFontWithStatusBar must be true for the status bar icons to be dark.
     */
    public boolean isBlackFont = true;
    /**
     * 是否设置状态栏样式
     */
    public boolean IsStatusBar() {
        return true;
    }
    /**
     * 状态栏颜色，非空时优先使用
     */
    public String statusBarColor;
    /**
     * 是否以黑色字体显示状态栏
     *
     * @return
     */
    public boolean isUseBlackFontWithStatusBar() {
        return true;
    }
    public String formActivityname;
    /**
     * When getLayoutId returns this, onCreate takes its view from setContentView() instead of
     * inflating a layout.
     */
    public static final int NO_LAYOUT = -1;
    /**
     * 加载页
     */
    public LoadingDialog loadingView;
    public View mContentView;
    private void setStatusBar() {

        // Styling applies only from API 23 on. Full-screen mode draws content under a transparent
        // bar. Otherwise a non-empty statusBarColor string wins over the getStatusBarColor
        // resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            //如果需要全屏参考该步

            if (isUseFullScreenMode()) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    Window window = getWindow();

                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    //占满
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                    window.setStatusBarColor(Color.TRANSPARENT);

                    // Together these flags let the layout extend under the status bar while
                    // keeping insets stable as the bar shows or hides.
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE

                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,

                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                }

            } else {

                // Errors such as a missing color resource are printed and ignored, so onCreate
                // carries on.
                try {
                    if (!TextUtils.isEmpty(statusBarColor)) {
                        changeStatusColor(statusBarColor);
                    } else {
                        int statusColor = getStatusBarColor();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {   //判断版本是否为5.0及以上

                            Window window = getWindow();

                            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                            //设置状态栏的颜色

                            window.setStatusBarColor(getResources().getColor(statusColor));


                        }
                    }
                } catch (Throwable e) {

                    e.printStackTrace();

                }

            }
            // Runs in both branches, after the colors are set, and passes the full-screen choice
            // along with the icon mode.
            if (isUseBlackFontWithStatusBar() && isBlackFont) {
                //更改状态栏文字
                changeStatusIconDeep(true);
            }

        }
    }
    /**
     * 修改状态栏颜色
     */

    public final void changeStatusColor(String rgb) {

        StatusBarUtil.setStatusBarColor(this, rgb);

    }
    public final void changeStatusIconDeep(boolean dark) {
        StatusBarUtil.setDarkMode(this, dark, isUseFullScreenMode());
    }
    /**
     * 状态栏颜色资源ID
     *
     * @return
     */
    public int getStatusBarColor() {
        return R.color.ykxj_fff_status_color;
    }
    public String getStatusBarColorRGB() {
        return "-1";
    }
    /**
     * 是否使用沉浸式状态栏
     *
     * @return
     */
    public boolean isUseFullScreenMode() {
        return false;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The entry hook runs before super.onCreate, ahead of any window setup.
        startAnim();
        super.onCreate(savedInstanceState);
        if (IsStatusBar()) {
            // The status bar is styled before any content view is set.
            setStatusBar();
        }
        // Inflating with a null parent means root layout params from the XML are not applied. With
        // NO_LAYOUT the view comes from setContentView(), which returns null unless overridden.
        mContentView = getLayoutId() != NO_LAYOUT
                ? LayoutInflater.from(this).inflate(getLayoutId(), null, false)
                : setContentView();
        setContentView(mContentView);
        // main runs last, so subclasses can look up views in mContentView there.
        main();
    }
    /**
     * 进入新的activity
     */
    public void jumpActivity(Class<?> classz) {
        Intent intent = new Intent(this, classz);
        startActivity(intent);
    }
    /**
     * 入场动画
     */
    public void startAnim() {
    }

/**
     * 绑定layout.xml
     *
     * @return
     */
    public abstract int getLayoutId();
/**
     * 退场动画
     */
    public void exitAnim() {
    }
    /**
     * 内容视图设置后调用
     */
    public abstract void main();
    @Override
    public void finish() {
        super.finish();
        // The dialog is dismissed after super.finish and before exitAnim, so an open dialog does
        // not outlive the finishing activity.
        if (loadingView!=null&&loadingView.isShowing()){
            loadingView.dismiss();
        }
        exitAnim();
    }
    @Override
    public Resources getResources() {
        // Each call resets the configuration to defaults, so a system font scale of 1.3, for
        // example, goes back to 1.0 for this activity. Failures are ignored and the resources are
        // returned unchanged.
        Resources resources = super.getResources();
        try {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        } catch (Exception e) {
        }
        return resources;
    }
    public void showLoadingView(String message){
        // The dialog is created once and reused. A null or empty message keeps the previous text.
        if (loadingView==null){
            //使用自定义的style
            loadingView = new LoadingDialog(this,R.style.YkxjDialogStyle);
        }

        if(!TextUtils.isEmpty(message)){
            loadingView.messageText.setText(message);
        }
        loadingView.show();
    }
    public void hideLoadingView(){
        // Does nothing if the dialog was never created.
        if (loadingView==null){
            return;
        }
        loadingView.dismiss();
    }
    /**
     * getLayoutId() 返回 NO_LAYOUT 时提供页面内容视图
     */
    public View setContentView(){
        return null;
    }
}
