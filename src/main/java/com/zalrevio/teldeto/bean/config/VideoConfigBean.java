/*
 * Mutable video session flags. By default sound is on, the front camera is used and
 * isCleanTopActivity is true.
 */
package com.zalrevio.teldeto.bean.config;

/**
 * description：参数配置类
 */
public class VideoConfigBean {

    //是否关闭所有声音（自己）
    public boolean isMuted = false;

    //是否是前置
    public boolean isFrontCamera = true;

    public boolean isCleanTopActivity  = true;
}
