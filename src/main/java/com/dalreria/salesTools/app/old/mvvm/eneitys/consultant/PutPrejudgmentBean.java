/*
 * Same three string fields as PrejudgmentBean but in a separate class; the sample shows a
 * different type value.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

public class PutPrejudgmentBean {

    /**
     * type : 2
     * msg : 取消关注成功
     * smallRoutineId : 17
     */
    public String type;
    public String msg;
    public String smallRoutineId;
}
