/*
 * Serializable holder of a house number, its time and its bought status.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.io.Serializable;

public class HouseNumBean implements Serializable {
    private String houseNumber;
    private String houseTime;
    private String isBought;
}
