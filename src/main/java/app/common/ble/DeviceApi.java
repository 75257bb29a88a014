/*
 * Declares the contract for a device back end reached over a phone or BLE connection (see
 * ConnectType). It covers setup and teardown, scanning, connecting, sending orders and reading
 * reported values. Results come back through the small nested listener interfaces rather than
 * return values, except for the read and info methods.
 */
package app.common.ble;

import android.content.Context;

public interface DeviceApi {

    void refresh();

    void query(String deviceType, ScanListener listener);

    /**
     * Receives the outcome of query as a success flag plus a message string.
     */
    interface ScanListener {
        void onScanResult(boolean isSuccess, String message);
    }

    /**
     * 执行连接
     *
     * @param id       设备ID
     * @param listener 结果回调 String 返回有错误提示
     */
    void connect(Context context, String id, final DeviceListener listener);

    /**
     * Connection callback with separate paths for success, an error text and intermediate
     * messages.
     */
    interface DeviceListener {
        void onSuccess();

        void onError(String s);

        void onMessage(String s);
    }

    /**
     * 获取蓝牙设备
     *
     * @param type     设备类型
     * @param listener 结果返回
     */
    void queryDevices(String type, TypeListener listener);

    /**
     * Reports which ConnectType queryDevices resolved for the requested device type.
     */
    interface TypeListener {
        void onType(ConnectType type);
    }


    /**
     * 连接类型
     */
    enum ConnectType {
        PHONE, BLE
    }

    ConnectType getConnectType();

    /**
     * 发送消息
     *
     * @param order    发送的消息
     * @param listener 消息结果
     */
    void sendMessage(String[] order, final MessageListener listener);

    /**
     * 获取蓝牙设备信息
     *
     * @param key  设备信息key
     */
    String getInfo(String key);

    /**
     * 获取浮点型值
     *
     * @param key  设备返回key
     */
    float getInfoWithSignId(String key);

    /**
     * Receives the text result of sendMessage.
     */
    interface MessageListener {
        void onText(String text);
    }

    /**
     * Declares no methods; it exists only so the second connect overload below has its own
     * parameter type.
     */
    interface EmptyListener {

    }

    /**
     * 获取是否支持本设备
     */
    boolean isSupported();

    /**
     * 是否已连接
     */
    boolean isConnected();

    void init(Context activity);


    void release();

    /**
     * This overload differs from the earlier connect only in its listener type, so a call passing
     * a bare null listener does not compile as ambiguous unless the null is cast.
     */
    void connect(Context context, String deviceId, EmptyListener listener);

    void setCallback(DoneListener doneListener);

    interface DoneListener {
        /**
         * 连接断开
         */
        void onDone();
    }

    String readString(String lastBadgeId);

    float readFloat(String htMin, int log);


    /**
     * Reports a tag together with a success flag.
     */
    interface ResultListener {
        void onResult(String tag, boolean isSuccess);
    }
}
