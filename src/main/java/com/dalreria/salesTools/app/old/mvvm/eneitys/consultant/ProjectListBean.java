/*
 * One title and content pair of strings, with an explicit no-argument constructor.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

public class ProjectListBean {

    /**
     * title : 项目名称
     * content : 项目名称
     */

    public String title;
    public String content;

    public ProjectListBean() {
    }

}
