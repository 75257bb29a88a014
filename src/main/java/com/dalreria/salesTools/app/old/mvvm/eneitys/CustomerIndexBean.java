/*
 * Serializable data for the customer home page: the project label, end time, IDs and commission.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys;

import java.io.Serializable;

/**
 * 客户首页
 */

public class CustomerIndexBean implements Serializable {
    public String cityAndProjectName;
    public String endtime;
    public int projectinfoid;
    public int projectpackageid;
    public String commission;
    public int buildProjectId;
}
