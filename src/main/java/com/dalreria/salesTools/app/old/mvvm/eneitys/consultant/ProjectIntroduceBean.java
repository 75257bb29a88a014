/*
 * Serializable set of project text fields; even values that look numeric in the sample, such as
 * time and commissionrule, are held as strings.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.io.Serializable;

public class ProjectIntroduceBean implements Serializable {

    /**
     * time : 1204402993
     * commissionrule : 20
     * buildprojectname : 1234
     * definitionrule : 40
     * achievementprotecttime : 11
     */

    public String buildprojectname;
    public String img;
    public String buildprojectaddress;
    public String commissionrule;
    public String definitionrule;
    public String time;
    public String achievementprotecttime;

}
