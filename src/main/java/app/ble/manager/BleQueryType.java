package app.ble.manager;

/**
 * Gives each device query or setting the short string code that identifies it; the codes are "0"
 * and "2" through "9", with "1" not used.
 */
public enum BleQueryType {
    /**
     * 电量查询
     */
    ELECTRICITY("0"),
    /**
     * 工作状态查询
     */
    RECORD_STATUS("2"),
    /**
     * SN 号查询
     */
    SN_NUMBER("3"),
    /**
     * 设备类型
     */
    DEVICE_TYPE("4"),
    /**
     * 设备id
     */
    DEVICE_ID("5"),
    /**
     * 固件版本
     */
    FIRMWARE_VERSION("6"),
    /**
     * 蓝牙协议版本
     */
    PROTOCOL_VERSION("7"),

    /**
     * 获取录制模式
     */
    GET_RECORD_MODE("8"),
    /**
     * 设置录制模式
     */
    SET_RECORD_MODE("9");

    public final String code;

    BleQueryType(String code) {
        this.code = code;
    }

}
