/*
 * Four lists that share one row shape, each row giving a label, a BigDecimal share, an Integer
 * count and preformatted strings.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.math.BigDecimal;
import java.util.List;

public class Archivesaddressarea {
    public String timeShowStr;
    public List<AddressArea> findSrc;
    public List<AddressArea> createSrc;
    public List<AddressArea> addressAreaList;
    public List<AddressArea> pieChat;


    public class AddressArea {
        public String text;
        public BigDecimal percent;
        public Integer data;
        public String percentStr;
        public String textStr;
    }

}
