/*
 * Holds a prompt and a list of mall entries, each with title, description, flag text, icon, an int
 * web page flag and a page URL.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.List;

public class MakeMoneyBean {

    public String prompt;
  public   List<MallListBean> mallList;

    public static class MallListBean {

      public   String title;
      public   String description;
      public   String flagStr;
      public   String mallIcon;
      public   int isWebPage;
      public   String pageUrl;


    }
}
