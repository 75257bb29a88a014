/*
 * Flat record of one channel customer entry, holding customer and broker contact strings, a record
 * time and remark, and two int ids.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

public class ChannelBean {

    public String customerName;
    public String recordTime;
    public String customerTel;
    public int orderCustomRecordId;
    public String recordRemark;
    public String recordChannel;
    public String brokerTel;
    public String brokerName;
    public String brokerCompanyName;
    public int buildingChannelCustomerId;
}
