/*
 * Declares the asynchronous card queries and commands that CardClient.getSettingsController
 * exposes, each delivering its answer through a Callback. Getters return a String, an Integer code
 * or a model object. Commands that only succeed or fail return NoBody. Integer results use the
 * codes given beside each method, several of which have named constants in XiaoLuConstant. Each
 * call gets its own callback, so results of concurrent requests are delivered per request rather
 * than through one shared listener.
 */
package ai.dui.sdk.xiaolu;

import ai.dui.sdk.xiaolu.model.ChargingInformation;
import ai.dui.sdk.xiaolu.model.NoBody;
import ai.dui.sdk.xiaolu.model.RecordStateInfo;
import ai.dui.sdk.xiaolu.model.Throughput;

public interface SettingsController {
    
    // 获取卡片硬件的厂商名称与序列号
    void getProductInformation(Callback<String> callback);
    
    // 获取卡片的当前版本号
    void getFirmwareVersion(Callback<String> callback);
    
    // 获取卡片的当前协议版本号
    void getProtocolVersion(Callback<String> callback);
    
    // 录音状态
    void getRecordState(Callback<Integer> callback);
    
    /**
     * The same recording state as getRecordState, delivered as a RecordStateInfo model instead of
     * a bare integer; XiaoLuConstant defines recording-state constants under the same label.
     */
    void getRecordStateInfo(Callback<RecordStateInfo> callback);
    
    // 设备ID
    void getDeviceId(Callback<String> callback);
    
    // 设备类型
    void getDeviceType(Callback<String> callback);
    
    // 音频格式，0-OGG，
    // 1-WAV，
    // 2-预留，
    // 3-MP3，
    // 4-M4A
    void getAudioFormat(Callback<Integer> callback);
    
    // 录音模式，1-双麦，2-主麦，3-近场
    void getRecordMode(Callback<Integer> callback);
    
    // 旋转方向，1-0度，2-90度，3-180度，4-270度
    void getUMode(Callback<Integer> callback);
    
    // 1：启动鉴权的时候直接使用deviceId进行鉴权
    // 2：使用userId进行鉴权
    void getAlgorithmModel(Callback<String> callback);
    
    // 是否自动录音，0-手动录音，1-自动录音
    void getAutoRecordEnabled(Callback<Integer> callback);
    
    // 设置自动录音状态
    void setAudioRecordEnabled(int enabled, Callback<NoBody> callback);
    
    
    
    // 设置录音模式，1-双麦，2-主麦，3-近场
    void setRecordMode(int type, Callback<NoBody> callback);

    // 设置旋转方向
    void setUMode(int type, Callback<NoBody> callback);

    // 获取录音分区时长，单位分钟
    void getRecordPartitionDuration(Callback<Integer> callback);
    
    // 开启录音，将会开启前后端的录音
    void startRecord(Callback<NoBody> callback);
    
    // 停止录音，将会停止前后端的录音
    void stopRecord(Callback<NoBody> callback);
    
    // 暂停录音，将会仅暂停前端录音，依旧保持与后端的连接。如需继续录音，只需要发起恢复录音请求。
    void pauseRecord(Callback<NoBody> callback);
    
    // 恢复录音，将会继续前端录音
    void resumeRecord(Callback<NoBody> callback);
    
    
    // 是否保留自动分割的原始录音文件。 0-不保留（默认），1-保留
    void getKeepOriginalFile(Callback<Integer> callback);
    
    // 设置是否保留原始录音文件
    void setKeepOriginalFile(int state, Callback<NoBody> callback);
    
    // 获取卡片可用空间大小，单位MB
    void getAvailableSpace(Callback<Integer> callback);
    
    // 获取卡片已用空间大小，单位MB
    void getUsedSpace(Callback<Integer> callback);
    
    // 获取卡片总空间大小，单位MB
    void getTotalSpace(Callback<Integer> callback);
    
    // 获取充电状态，-1 未知、0 没有电源、1 充电中、2 充电饱和
    void getChargingInformation(Callback<ChargingInformation> callback);
    
    // 获取当前电池电量等级，百分比
    void getBatteryLevel(Callback<Integer> callback);
    
    // 获取是否使用录像灯，0-关闭，1-打开
    void getRecordingLedShown(Callback<Integer> callback);
    
    // 设置是否使用录像灯
    void setRecordingLedShown(int state, Callback<NoBody> callback);
    
    // 设置/获取当前SD卡时间戳，上海时区时间戳
    void getCardTimestamp(Callback<Integer> callback);
    
    /**
     * Setter paired with getCardTimestamp; the value is a count of seconds held in an int.
     */
    void setCardTimestamp(int timestampSecond, Callback<NoBody> callback);
    
    // 绑定用户，参数：用户ID
    void bindUser(String userId, Callback<NoBody> callback);
    
    // 获取用户ID
    void getBindUser(Callback<String> callback);
    
    // 重置/解绑用户
    void unbindUser(Callback<NoBody> callback);
    
    // 恢复出厂设置
    void reset(Callback<NoBody> callback);
    
    // 吞吐率测试
    // txRate:发送帧率，单位包/秒。N取值1-10，10Hz代表10包/秒
    // testType: 0 发送，1 接收
    void startThroughputTest(int txRate, byte testType, Callback<Throughput> callback);
    
    /**
     * Ends a test started by startThroughputTest and reports only success or failure.
     */
    void stopThroughputTest(Callback<NoBody> callback);
    
}
