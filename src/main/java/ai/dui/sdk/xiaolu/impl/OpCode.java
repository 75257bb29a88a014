/*
 * Command codes placed in the opCode field of RequestData and read back by ResponseData.
 * RequestData writes each code as two bytes, low byte first, so GET_AUDIO_LIST (0x0121) goes out
 * as 0x21, 0x01. GET_* codes ask the device for a value, and SET_* codes change a setting or
 * trigger an action; each controller method picks exactly one.
 */
package ai.dui.sdk.xiaolu.impl;

/**
 * Every code fits in 16 bits and has 0x01 as its high byte. Declaration order does not follow
 * value order, and some values are skipped. SET_RECORDING_PAUSE and SET_RECORDING_RESUME share
 * 0x0137, and SET_THROUGHPUT serves both start and stop; the controllers tell these apart only by
 * the payload bytes sent with them.
 */
public class OpCode {
    /**
     * 获取设备类型
     */
    public static final int GET_DEVICE_TYPE = 0x0101; // 257
    /**
     * 获取设备 ID
     */
    public static final int GET_DEVICE_ID = 0x0102; // 258
    /**
     * 获取电量
     */
    public static final int GET_BATTERY_LEVEL = 0x0103; // 259
    /**
     * 获取充电状态信息
     */
    public static final int GET_CHARGING_INFO = 0x0104; // 260
    /**
     * 获取设备固件版本
     */
    public static final int GET_FIRMWARE_VERSION = 0x0105; // 261
    /**
     * 获取算法模型
     */
    public static final int GET_ALGORITHM_MODEL = 0x0106; // 262
    /**
     * 获取产品信息 ID
     */
    public static final int GET_PRODUCT_INFO = 0x0107; // 263
    /**
     * 获取绑定用户信息
     */
    public static final int GET_BIND_INFO = 0x0108; // 264
    /**
     * 获取卡上时间
     */
    public static final int GET_CARD_TIME = 0x0109; // 265
    /**
     * 获取存储总容量
     */
    public static final int GET_STORAGE_ALL_SIZE = 0x010A; // 266
    /**
     * 获取存储已用容量
     */
    public static final int GET_STORAGE_USED_SIZE = 0x010B; // 267
    /**
     * 获取存储剩余容量
     */
    public static final int GET_STORAGE_REMAIN_SIZE = 0x010C; // 268
    /**
     * OTA 在线升级信息
     */
    public static final int GET_OTA_STATUS = 0x010D; // 269
    /**
     * 获取协议版本
     */
    public static final int GET_PROTOCOL_VERSION = 0x010E; // 270
    /**
     * 设置校准时间
     */
    public static final int SET_CARD_TIME = 0x010F; // 271
    /**
     * 设置绑定用户
     */
    public static final int SET_BIND_USER = 0x0110; // 272
    /**
     * 设置解绑用户
     */
    public static final int SET_UNBIND_USER = 0x0111; // 273
    /**
     * 设置开始录音
     */
    public static final int SET_START_RECORD = 0x0112; // 274
    /**
     * 设置结束录音
     */
    public static final int SET_STOP_RECORD = 0x0113; // 275
    /**
     * 设置录音 LED 是否显示
     */
    public static final int SET_RECORD_LED = 0x0114; // 276
    /**
     * 设置录音自动开关
     */
    public static final int SET_RECORD_AUTO = 0x0117; // 279
    /**
     * 设置录音指示灯模式
     */
    public static final int SET_RECORD_MODE = 0x0118; // 280
    /**
     * 设置通信加密
     */
    public static final int SET_AUDIO_ENCRYPT = 0x0119; // 281
    /**
     * 设置保留拆条原始文件
     */
    public static final int SET_RECORD_ORIGIN = 0x011A; // 282
    /**
     * 设置恢复出厂设置（删除全部音频+重置）
     */
    public static final int SET_RESTORE_FACTORY = 0x011B; // 283
    /**
     * 设置U盘模式 （Mac/windows）
     */
    public static final int SET_U_MODE = 0x011C; // 284
    /**
     * 设置存储器（卡类型）
     */
    public static final int SET_EMMC = 0x011E; // 286
    /**
     * 设置固件更新
     */
    public static final int SET_OTA = 0x011F; // 287
    /**
     * 设置开始 OTA
     */
    public static final int SET_OTA_START = 0x0120; // 288
    /**
     * 获取音频列表
     */
    public static final int GET_AUDIO_LIST = 0x0121; // 289
    /**
     * 获取目录列表
     */
    public static final int GET_AUDIO_DIR = 0x0122; // 290
    /**
     * 设置删除音频文件
     */
    public static final int SET_DELETE_AUDIO = 0x0123; // 291
    /**
     * 设置同步音频
     */
    public static final int SET_AUDIO_SYNC_START = 0x0124; // 292
    /**
     * 设置取消同步
     */
    public static final int SET_AUDIO_SYNC_CANCEL = 0x0125; // 293
    /**
     * 获取蓝牙地址
     */
    public static final int GET_BLE_ADDRESS = 0x012C; // 300
    /**
     * 是否录音中
     */
    public static final int GET_RECORD_STATUS = 0x012B; // 299
    /**
     * Has no description; the annotation only silences unused-symbol warnings for this constant.
     */
    @SuppressWarnings("unused")
    public static final int SET_VERIFY_CARD = 0x0150; // 336
    /**
     * Also undocumented, and marked the same way to silence unused warnings.
     */
    @SuppressWarnings("unused")
    public static final int SET_LED_FLASH = 0x0140; // 320
    /**
     * 获取录音 LED 是否显示
     */
    public static final int GET_RECORD_LED = 0x012E; // 302
    /**
     * 获取录音自动开关
     */
    public static final int GET_RECORD_AUTO = 0x012F; // 303
    /**
     * 获取录音指示灯模式
     */
    public static final int GET_RECORD_MODE = 0x0130; // 304
    /**
     * 获取通信加密
     */
    public static final int GET_AUDIO_ENCRYPT = 0x0131; // 305
    /**
     * 获取保留拆条原始文件
     */
    public static final int GET_RECORD_ORIGIN = 0x0132; // 306
    /**
     * 获取U盘模式 （Mac/windows）
     */
    public static final int GET_U_MODE = 0x0133; // 307
    /**
     * 获取音频格式
     */
    public static final int GET_AUDIO_TYPE = 0x0134; // 308
    /**
     * 获取录音文件
     */
    public static final int GET_RECORDING_FILE = 0x0135; // 309
    /**
     * 获取录音状态
     */
    public static final int GET_RECORDING_STATE_INFO = 0x0136; // 310
    /**
     * 获取录音存储分区时长
     */
    public static final int GET_RECORD_PARTITION_DURATION = 0x0139; // 313
    /**
     * 暂停录音
     */
    public static final int SET_RECORDING_PAUSE = 0x0137; // 311
    /**
     * 恢复录音
     */
    public static final int SET_RECORDING_RESUME = 0x0137; // 311
    /**
     * 协议吞吐量测试
     */
    public static final int SET_THROUGHPUT = 0x01E0; // 480
}
