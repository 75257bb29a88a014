package com.zalrevio.ykxjlib.util;

import timber.log.Timber;

public class Mp3Encoder {

    static { //先加载mp3lame库
        System.loadLibrary("mp3lame");
    }

    /**
     * MP3编码器句柄
     */
    public long encoderHandle;

    /***
     * @param encSampleRate   采样率
     * @param encChannels     声道数
     * @param inSamplerate    导入的音源采样率
     * @param encBitrate      比特率
     * @param encMode         编码模式
     */
    public Mp3Encoder(int encSampleRate, int encChannels, int inSamplerate, int encBitrate, int encMode) {
        Timber.d(String.format("Mp3Encoder  :  采样率：%s，声道数：%s，位宽：%s bit", encSampleRate, encChannels, encBitrate));
        encoderHandle = init(encSampleRate, encChannels, inSamplerate, encBitrate, encMode);//获取句柄
    }

    /**
     * @param encSampleRate   采样率
     * @param encChannels     声道数
     * @param inSamplerate    导入的音源采样率
     * @param encBitrate      比特率
     * @param encMode         编码模式
     * @return MP3编码器句柄
     */
    public static native long init(int encSampleRate, int encChannels, int inSamplerate, int encBitrate, int encMode);

    /**
     * @param encoderHandle   编码器句柄
     * @param buffer_l        左声道数据
     * @param buffer_r        右声道数据
     * @param samples         样本大小
     * @param mp3Buf          mp3转换缓存
     * @return 得到的mp3Buf有效大小
     */
    public static native int encode(long encoderHandle, short[] buffer_l, short[] buffer_r,
                                    int samples, byte[] mp3Buf);

    /**
     * @param encoderHandle   编码器句柄
     * @param mp3Buf          mp3数据缓存
     */
    public static native int flush(long encoderHandle, byte[] mp3Buf);


    /**
     * 释放句柄
     */
    public static native void close(long encoderHandle);


}
