/*
 * One archive description entry with operator id and name, category, text, time and two archive
 * extension ids, all kept as strings.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

public class ImgListBean {
    public String agentOperatorId;
    public String agentOperatorName;
    public String archivesCategory;
    public String archivesDescript;
    public String archivesDescriptTime;
    public String sellCustomArchivesExtId;
    public String sellTempCustomArchivesExtId;
}
