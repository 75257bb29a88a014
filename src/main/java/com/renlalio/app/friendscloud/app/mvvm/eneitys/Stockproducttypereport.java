/*
 * totalSet is an Integer, so it can be null, while totalArea stays text such as "1,111.11".
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

public class Stockproducttypereport {

    /**
     * productType : 12房
     * totalSet : 11111
     * totalArea : 1,111.11
     */

    public String productType;
    public Integer totalSet;
    public String totalArea;

}
