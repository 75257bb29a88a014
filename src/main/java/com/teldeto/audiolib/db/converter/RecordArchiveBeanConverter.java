/*
 * Maps a RecordArchiveBean to JSON text for the record_archiveBean column of reception_info and
 * back, using the shared gson instance, with no null check of its own.
 */
package com.teldeto.audiolib.db.converter;

import com.zalrevio.ykxjlib.util.BaseUtils;
import com.teldeto.audiolib.bean.RecordArchiveBean;

/**
 * @类名:RecordArchiveBeanConverter
 * @包名: com.teldeto.audiolib.db.converter
 */
public class RecordArchiveBeanConverter {

    public static String converter(RecordArchiveBean value){
        return BaseUtils.gson.toJson(value);
    }

    public static RecordArchiveBean revert(String value){
        return BaseUtils.gson.fromJson(value, RecordArchiveBean.class);
    }

}
