/*
 * Maps an OSSConfig to JSON text and back through the shared gson instance, with no special case
 * for null input.
 */
package com.teldeto.audiolib.db.converter;

import com.zalrevio.ykxjlib.bean.OSSConfig;
import com.zalrevio.ykxjlib.util.BaseUtils;

public class OSSConfigParamsConverter {
    public static String converter(OSSConfig value){
        return BaseUtils.gson.toJson(value);
    }
    public static OSSConfig revert(String value){
        return BaseUtils.gson.fromJson(value,OSSConfig.class);
    }
}
