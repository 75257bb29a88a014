/*
 * Lets any implementer that supplies a Context read strings, drawables, colours, resources and
 * system services through default methods, each routed through getContext().
 */
package com.dalreria.app.widget.action;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/**
 * 资源获取处理类
 */

public interface ResourcesAction {

    /**
     * This is the only method implementers must provide, and every default below calls it on each
     * use.
     */
    Context getContext();

    /**
     * 获取Resources
     */
    default Resources getResources() {
        return getContext().getResources();
    }

    /**
     * 获取字符串
     */
    default String getString(@StringRes int id) {

        return getContext().getString(id);
    }

    /**
     * 获取字符串
     */
    default String getString(@StringRes int id, Object... formatArgs) {
        // Goes through Resources so formatArgs are applied to the string as a format pattern.
        return getResources().getString(id, formatArgs);
    }

    /**
     * 获取图片
     */
    default Drawable getDrawable(@DrawableRes int id) {
        // ContextCompat picks the lookup suited to the running API level, as it also does for
        // getColor and getSystemService below.
        return ContextCompat.getDrawable(getContext(), id);
    }

    /**
     * 获取颜色
     */
    @ColorInt
    default int getColor(@ColorRes int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    /**
     * 获取系统服务
     */
    default <S> S getSystemService(Class<S> serviceClass) {
        return ContextCompat.getSystemService(getContext(), serviceClass);
    }
}
