/*
 * Wraps a list of GoodsBean results in one field.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.List;

public class GoodsListBean {

    public List<GoodsBean> result;


}
