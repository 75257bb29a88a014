/*
 * Contract for SDK setup, given the Android Application to initialise.
 */
package com.dalreria.comm.library.interfaces;

import android.app.Application;

/**
 * description:提供SDK初始化接口
 */
public interface BaseApplicationImpl {
    void init(Application application);
}
