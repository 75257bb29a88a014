/*
 * Holds a type code, a message and an id, all kept as strings as in the sample.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

public class PrejudgmentBean {

    /**
     * type : 1
     * msg : 关注成功
     * smallRoutineId : 17
     */
    public String type;
    public String msg;
    public String smallRoutineId;
}
