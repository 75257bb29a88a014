/*
 * Four message strings; time has no sample entry, and the sample content is empty.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

/*消息详情中的实体*/
public class LostcustomListBean {


    /**
     * jpushtitle : 系统消息
     * jpushdetilid : eb81c875b0a54e7c8b3d6d9df117c2cd
     * jpushmsgcontent :
     */

    public String jpushtitle;
    public String time;
    public String jpushdetilid;
    public String jpushmsgcontent;

}
