/*
 * Turns a BleRecordInfoOnTime into JSON text and back through the shared gson instance, so one
 * text column can hold it.
 */
package com.teldeto.audiolib.db.converter;

import com.zalrevio.ykxjlib.util.BaseUtils;
import com.teldeto.audiolib.bean.BleRecordInfoOnTime;

/**
 * @类名:BleRecordOnTimeParamsConverter
 * @包名: com.teldeto.audiolib.db.converter
 * @描述: 蓝牙设采信息转换器
 */
public class BleRecordOnTimeParamsConverter {

    /**
     * A null value gives an empty string, not null, so the DAO stores empty text for it.
     */
    public static String converter(BleRecordInfoOnTime value){
        if (value == null){
            return "";
        }
        return BaseUtils.gson.toJson(value);
    }


    public static BleRecordInfoOnTime revert(String value){
        return BaseUtils.gson.fromJson(value, BleRecordInfoOnTime.class);
    }

}
