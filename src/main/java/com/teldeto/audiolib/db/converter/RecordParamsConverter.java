/*
 * Maps RecordParams to JSON text for the record_params column of reception_info and parses it back
 * through the shared gson instance, with no null check.
 */
package com.teldeto.audiolib.db.converter;

import com.zalrevio.ykxjlib.util.BaseUtils;
import com.teldeto.audiolib.bean.RecordParams;

/**
 * @类名:RecordParamsConverter
 * @包名: com.teldeto.audiolib.db.converter
 */
public class RecordParamsConverter {

    public static String converter(RecordParams value){
        return BaseUtils.gson.toJson(value);
    }

    public static RecordParams revert(String value){
        return BaseUtils.gson.fromJson(value, RecordParams.class);
    }


}
