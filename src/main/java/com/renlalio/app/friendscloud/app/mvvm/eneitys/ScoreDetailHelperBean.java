/*
 * Groups a name, a flag, one DistributionoperatorBean and a list of them, all passed through the
 * constructor and kept in public fields.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.ArrayList;

import org.prinolor.android.utils.RxDataTool;

public class ScoreDetailHelperBean {


    public ScoreDetailHelperBean(String name, boolean flag, DistributionoperatorBean lastBean, ArrayList<DistributionoperatorBean> datalist) {
        this.name = name;
        this.flag = flag;
        this.lastBean = lastBean;
        this.datalist = datalist;
    }

    public ArrayList<DistributionoperatorBean> datalist;

    public DistributionoperatorBean lastBean;

    public boolean flag;

    /**
     * The constructor overwrites this default with its argument, which may be null.
     */
    public String name = "";

    public String getName() {

        // Whenever RxDataTool.isNullString reports name, the method returns "" instead; otherwise
        // it returns the stored name.
        if (RxDataTool.isNullString(name)){

            return "";
        }
        return name;
    }
}
