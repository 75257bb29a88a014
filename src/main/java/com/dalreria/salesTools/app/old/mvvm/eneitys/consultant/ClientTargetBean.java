/*
 * Serializable holder of four free-text strings: budget, work area, age and objective.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.io.Serializable;

public class ClientTargetBean implements Serializable {

    public String budget;
    public String workarea;
    public String age;
    public String objective;

}
