/*
 * One customer's scoring line: name, numeric tel, operator, int systemScore and integrity text.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

public class MarkBean {


    public String realName;
    public long tel;
    public String archiveOperator;
    public int systemScore;
    public String archivesIntegrity;
}
