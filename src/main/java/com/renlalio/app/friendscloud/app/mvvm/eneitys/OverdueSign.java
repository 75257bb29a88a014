/*
 * Holds one overdue signing order with customer, house, appointed date and situation; it is shown
 * expanded by default because isExpand starts true.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

public class OverdueSign {
    public String orderId;

    public String customName;

    public String customTel;

    public String houseNumber;

    public String appointContractDate;

    public String overdueSituation;

    public boolean isExpand=true;

    public Integer isDrop;
}
