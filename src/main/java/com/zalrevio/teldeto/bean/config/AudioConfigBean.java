/*
 * Mutable defaults for audio capture that callers may change before use. The starting format is
 * 44100 Hz, mono, 16-bit PCM.
 */
package com.zalrevio.teldeto.bean.config;

import android.media.AudioFormat;

public class AudioConfigBean {
    // 配置帧大小
    public int periodInFrames = 160;
    // 采样率
    public int sampleRateInHz = 44100;
    // 音频的声道CHANNEL_IN_STEREO为双声道，CHANNEL_IN_MONO为单声道
    public int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    // 量化位数
    public int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    // 单次读取的采样点数据大小
    public int bufferDataSize = 10240;
}
