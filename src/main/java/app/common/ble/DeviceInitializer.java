package app.common.ble;

import android.content.Context;

/**
 * 设备初始化器接口
 */
public interface DeviceInitializer {
    
    /**
     * 初始化设备
     * 
     * @param context 上下文
     */
    void init(Context context);
    
    /**
     * 检查初始化是否完成
     * 
     * @return 初始化是否完成
     */
    boolean isReady();
}
