/*
 * Public int codes for the card's recording state, audio format and record mode, numbered as in
 * SettingsController's comments; VERSION is the string XiaoLuSdk.getVersion returns.
 */
package ai.dui.sdk.xiaolu;

public class XiaoLuConstant {
    
    public static final String VERSION = "1.1.4";
    
    
    // 录音状态
    public static final int STATE_IDLE = 0;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_PAUSED = 2;
    
    // 音频格式
    public static final int AUDIO_FORMAT_OGG = 0;
    public static final int AUDIO_FORMAT_WAV = 1;
    public static final int AUDIO_FORMAT_RESERVE = 2;
    public static final int AUDIO_FORMAT_MP3 = 3;
    public static final int AUDIO_FORMAT_M4A = 4;
    
    // 录音模式，1-双麦，2-主麦，3-近场
    public static final int RECORD_MODE_DUAL = 1;
    public static final int RECORD_MODE_MASTER = 2;
    public static final int RECORD_MODE_NEAR = 3;
    
}
