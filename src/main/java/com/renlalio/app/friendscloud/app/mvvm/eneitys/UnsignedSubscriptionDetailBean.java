/*
 * One row of unsigned subscription detail: customer name and phone, house number, and the
 * appointed contract and real buy times, all as strings.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

public class UnsignedSubscriptionDetailBean {

    public String customName;
    public String customTel;
    public String houseNumber;
    public String appointContractDate;
    public String realBuyTime;

}
