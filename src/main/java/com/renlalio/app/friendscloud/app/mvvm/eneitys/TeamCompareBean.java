package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

/**
 * 团队对比: the comparison table by columns; dataList[0] holds the row labels, each later list
 * one team's values.
 */
public class TeamCompareBean {
    public List<List<String>> dataList;
}
