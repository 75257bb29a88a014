package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import com.renlalio.app.friendscloud.app.emum.DateTypeEmum;
import com.renlalio.app.friendscloud.app.utils.DateUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 包含所有筛选的信息
 */

public class  FilterInfo implements Serializable{


    //日期间隔开始日期
    public String startTime = DateUtil.getDateScope(DateTypeEmum.DAY7)[0];
    //日期间隔结束日期
    public String endTime = DateUtil.getDateScope(DateTypeEmum.DAY7)[1];
    //显示时间
    public String timeShowStr = "";
    //time类型
    public String dateType = "SEVENDAY";
    //默认选中time类型
    public String defaultTime = "SEVENDAY";
    //分值
    public String scoreVal = null;
    //是否展示分值
    public boolean isShowSoreVal = false;
    //分值
    public int soreType = -1;
    //所有分值
    public Map<Integer,String> scoreMap = new HashMap<>();
    //所属经纪人
    public Integer agentGroupId = null;
    //搜索内容
    public String searchText = null;

    //表头单选
    public boolean isSingleElection = true;

    //是否为归档客户管理
    public boolean isFiling = false;

    //筛选参数
    public Map<String, List<String>> filterMap = new HashMap<String,List<String>>();

}
