/*
 * Holds the relative endpoint paths the app posts to, as string constants with no methods. As
 * interface fields they are implicitly public, static and final, so callers read them as
 * HttpPostService.login and the like. Values carry no host and no leading slash, and most share a
 * prefix such as plan/team/manager, plan/archives, allmsg, phonecall, filing, task or
 * plan/achievement that groups related calls. A constant's name often differs from its path: the
 * path may add a suffix like new or use another word, so match server routes by value, not by
 * name.
 */
package com.renlalio.app.friendscloud.app.api;

public interface HttpPostService {

    String getappindex = "getappindex";                        //h5首页
    String getpowermenu = "getpowermenu";                        //首页权限菜单
    /**
     * This is the root route. filinggetverificationcode further down ends in the same segment but
     * lives under filing/, so the two are not interchangeable.
     */
    String getverificationcode = "getverificationcode";                        //获取验证码
    String login = "login";                        //登录
    String wxlogin = "wxlogin";                        //微信登录
    String updatepwd = "updatepwd";                        //修改密码
    String getupdatepwdbycode = "getupdatepwdbycode";                        //通过验证码修改密码
    String getcanchangeagentgroup = "getcanchangeagentgroup";                        //获取是否可以编辑经纪人组
    /**
     * getcanchangebuilding has no comment of its own. It follows the getcanchange naming of the
     * agent-group check above it and is likewise a bare root path.
     */
    String getcanchangebuilding = "getcanchangebuilding";
    /**
     * The constant is named workindex but the path ends in workindexnew. The three trend paths
     * below nest under plan/team/manager/workindex/ without that suffix.
     */
    String workindex = "plan/team/manager/workindexnew";                        //数据大屏
    String mainindextrend = "plan/team/manager/workindex/mainindextrend";                        //主要指标气泡
    String subandcontracttrend = "plan/team/manager/workindex/subandcontracttrend";                        //认购签约统计
    String archivestosubandconofyear = "plan/team/manager/workindex/archivestosubandconofyear"; //客户宫格
    String callvisittrend = "plan/team/manager/workindex/callvisittrend";                        //呼访趋势数据

    /**
     * getcomplaintschart and getsmsappraisereceivetrend, like the score and detail entries after
     * them, sit directly under plan/team/manager rather than under its workindex/ sub-path.
     */
    String getcomplaintschart = "plan/team/manager/getcomplaintschart";                        //投诉信息
    String getsmsappraisereceivetrend = "plan/team/manager/getsmsappraisereceivetrend";

    String getcustomerscore = "plan/team/manager/getcustomerscore";                        //客户评分统计列表
    String getcustomerscoredetail = "plan/team/manager/getcustomerscoredetail";                        //客户评分统计

    String getcomplaintdetail = "plan/team/manager/getcomplaintdetail";                        //投诉详情信息
    String getmanagerscoredetail = "plan/team/manager/getmanagerscoredetail";                        //经理评分详情
    String getseekdetail = "plan/team/manager/getseekdetail";                        //求助详情
    /**
     * The constant is named getteamconpareresult, but it points at getnewteamconpareresult, so the
     * path has an extra new segment the name lacks.
     */
    String getteamconpareresult = "plan/team/manager/getnewteamconpareresult";            //经纪人pk
    /**
     * The five personalrank pages run from firstpage to fivepage. Each value must match the server
     * route character for character, including the last one spelled fivepage.
     */
    String firstpage = "plan/team/manager/personalrank/firstpage";            //实销左侧接口请求
    String secondpage = "plan/team/manager/personalrank/secondpage";            //到访右侧接口请求
    String thirdpage = "plan/team/manager/personalrank/thirdpage";            //认购左侧接口请求
    String fourthpage = "plan/team/manager/personalrank/fourthpage";            //签约右侧接口请求
    String fivepage = "plan/team/manager/personalrank/fivepage";            //跟单
    String getcourtcaselivedatalist = "plan/live/getcourtcaselivedatalist";                        //案场直播数据列表
    String getcourtcaselivedatatrend = "plan/live/getcourtcaselivedatatrend";                        //案场直播数据趋势
    String getcourtcaselivebuildingdetail = "plan/live/getcourtcaselivebuildingdetail";                        //案场直播楼栋详情
    String getcameralivepath = "plan/live/getcameralivepath";                        //视频监控通道直播地址
    String getlivedata = "plan/live/getlivedata";                        //直播数据

    /**
     * The plan/buildingbook group ends at browsehousedata. wxconfig right after it is a root path,
     * not part of that group.
     */
    String sortbuildinglist = "plan/buildingbook/sortbuildinglist";                        //获取楼盘列表-排序
    String userlocation = "plan/buildingbook/userlocation";                        //获取用户当前定位的城市
    String getcustomerfocusnew = "plan/buildingbook/getcustomerfocusnew";                        // 获取客户关注点信息
    String browsehousedata = "plan/buildingbook/browsehousedata";
    String wxconfig = "wxconfig";                        // 创建签名JSSDK

    /**
     * In the allmsg group, getmsginfo maps to getsecretarymsginfo. The snake-case names
     * case_data_list and change_case_data map to getcasecourtdatalist and updatecasecourtdata.
     */
    String getmsginfo = "allmsg/getsecretarymsginfo";//秘书信息
    String secretarylist = "allmsg/secretarylist";
    String otherlist = "allmsg/otherlist";
    String brokeragewarninglist = "allmsg/brokeragewarninglist";
    String channellist = "allmsg/channellist";
    String messagereminder = "allmsg/messagereminder";
    String case_data_list = "allmsg/getcasecourtdatalist";
    String change_case_data = "allmsg/updatecasecourtdata";
    String getcasecourtdatadetail = "allmsg/getcasecourtdatadetail";
    String stocktaking = "plan/stock/stocktaking";                        //客户资料库车位列表
    String stockproducttypereport = "plan/stock/stockproducttypereport";                        //客户资料库-产品类型报的车位


    /**
     * phonecall/getcustombaseinfo is a different route from plan/archives/getcustomerbaseinfo
     * further down, despite the near-identical names; note custom versus customer.
     */
    String getcustombaseinfo = "phonecall/getcustombaseinfo";      //客户基本信息
    String getcustomphonecallinfo = "phonecall/getcustomphonecallinfo";                        //客户通话信息
    String getcustomcirculationinfo = "phonecall/getcustomcirculationinfo";                        //客户流转信息
    String getphonecallpoollist = "phonecall/getphonecallpoollist";                        //电话池列表
    String customdistribute = "phonecall/customdistribute";                        //电话池分配客户
    /**
     * getphonecallrecordlist and getphonecallstatistics carry the same comment but point at
     * different routes, so choose between them by path, not by comment.
     */
    String getphonecallrecordlist = "phonecall/getphonecallrecordlist";                        //全民营销统计
    String getphonecallproperty = "phonecall/getphonecallproperty";                        //全民营销管理
    String getphonecallstatistics = "phonecall/getphonecallstatistics";                        //全民营销统计

    /**
     * plan/archives holds both archive-list and customer-profile calls. The overview and chart
     * routes under the same prefix are declared later in the file.
     */
    String archivesalllist = "plan/archives/archivesalllist";                        //档案列表
    String customdistributioninfo = "plan/archives/customdistributioninfo";                        //客户状态流转信息
    String distributionarchives = "plan/archives/distributionarchives";                        //档案分配
    String customarchivesdetails = "plan/archives/customarchivesdetails";                        //获取档案详细信息
    String getassociatedcustomerlist = "plan/archives/getassociatedcustomerlist";                        //获取关联档案列表
    String archivesproperty = "plan/archives/archivesproperty";                        //档案管理组获取处置物业

    String getcustomerbaseinfo = "plan/archives/getcustomerbaseinfo";                        //获取客户基本信息
    String getdealcyclelist = "plan/archives/getdealcyclelist";                        //获取客户交易周期列表
    String getcustomerextinfo = "plan/archives/getcustomerextinfo";                        //获取客户构成信息
    String getcustomerdetailinfo = "plan/archives/getcustomerdetailinfo";                        //获取客户详情
    String getpurchasehouseinfo = "plan/archives/getpurchasehouseinfo";                        //购买房产信息
    /**
     * The entries from here to getarchivespoolslist use plan/archivespool, a separate prefix from
     * plan/archives despite the shared stem. changedeffbuildingv4 after them is again a root path.
     */
    String saveauditinvalidapply = "plan/archivespool/saveauditinvalidapply";                        //保存无效审核信息
    String getmanagementdistributionmode = "plan/archivespool/getmanagementdistributionmode";        //获取管理系统分配方式
    String savemanagementdistributionmode = "plan/archivespool/savemanagementdistributionmode";        //保存管理系统分配方式
    String distributionotherarchives = "plan/archivespool/distributionotherarchives";        //其他档案池-分配
    String getarchivespoolslist = "plan/archivespool/getarchivespoolslist";        //档案公共池-列表
    String changedeffbuildingv4 = "changedeffbuildingv4";        //切换楼盘


    /**
     * In the plan/achievement group many values end in new while their constant names do not; for
     * example, getsubscriptionnotsigned maps to getsubscriptionnotsignednew. Entries without the
     * suffix, such as getsigngraphdata, name routes that have no new ending.
     */
    String getsubscriptionnotsigned = "plan/achievement/getsubscriptionnotsignednew";        //认签跟踪
    String getsubscriptionnotsigneddetail = "plan/achievement/getsubscriptionnotsigneddetailnew";        //认签跟踪明细
    String getsubscriptionsellerlist = "plan/achievement/getsubscriptionsellerlistnew";        //未签已签列表
    String getsubscriptionunsignedsellerlist = "plan/achievement/getsubscriptionunsignedsellerlistnew";        //未签业务员列表
    String getsigngraphdata = "plan/achievement/getsigngraphdata";        //总认购签约汇总
    String getoverduetosignedreasons = "plan/achievement/getoverduetosignedreasons";        //获取管理申报逾期未签的意见表
    String getplansigndata = "plan/achievement/getplansigndata";        //认购签约填报-列表查询
    String saveplansigndata = "plan/achievement/saveplansigndata";        //认购签约填报-统一保存认购签约
    /**
     * performance_completion_details is the only snake-case name in this group and maps to
     * getplansigndetaildata.
     */
    String performance_completion_details = "plan/achievement/getplansigndetaildata";
    String getsubscriptionstatistics = "plan/achievement/getsubscriptionstatisticsnew";        //得到用户在本项目的未认购未签约统计
    /**
     * getsubscriptionoutsellerlist and getsignedoutsellerlist share the same comment yet are
     * different paths, and neither carries the new suffix.
     */
    String getsubscriptionoutsellerlist = "plan/achievement/getsubscriptionoutsellerlist";        //确定来源|平台 点击组团后跳转的页面
    String getsignedsellerlist = "plan/achievement/getsignedsellerlistnew";        //已签业务员列表
    String getsignedoutsellerlist = "plan/achievement/getsignedoutsellerlist";        //确定来源|平台 点击组团后跳转的页面
    String getsignedagentlist = "plan/achievement/getsignedagentlistnew";        //点击确定上周签约右侧的组团，进入的是经纪人宫格
    String getsubscriptionunsignedoutsellerlist = "plan/achievement/getsubscriptionunsignedoutsellerlist";        //认签跟踪的本周未签右侧组团，点击后跳转接口 【指定维度-维度明细】营销中心列表
    String getsubscriptionunsignedgrouplist = "plan/achievement/getsubscriptionunsignedgrouplistnew";        //新老客左侧跳转接口


    /**
     * dataanalysis is under plan/share, while the entries after it switch to the filing/ prefix.
     */
    String dataanalysis = "plan/share/dataanalysis";        //经纪人公盘客户分析
    String filinggetverificationcode = "filing/getverificationcode";        //填报获取验证码
    String confirmsel = "filing/confirmsel";        //填报确定真实客户
    String getarchiveslist = "filing/getarchiveslist";        //档案管理获取列表
    String checkprotectwx = "filing/checkprotectwx";        //档案管理保护性获客
    String checkphonearchives = "filing/checkphonearchives";
    String getwaitwxuserlist = "filing/getwaitwxuserlist";        //档案管理待微信验证列表
    String distributionmanagearchives = "filing/distributionmanagearchives";        //公共池分配
    String getarchivespublicinfo = "filing/getarchivespublicinfo";        //管理档案池获取列表
    String getarchiveswaitmanageinfo = "filing/getarchiveswaitmanageinfo";        //获取管理分配客户信息
    String getfindsrclistbybuildingproject = "filing/getfindsrclistbybuildingproject";        //查询订阅/到访的所有楼盘
    /**
     * savemanagewaitarchivesinfo through getvisitrecordlist carry no comments; all of them stay
     * under filing/.
     */
    String savemanagewaitarchivesinfo = "filing/savemanagewaitarchivesinfo";
    String getfilingproperty = "filing/getfilingproperty";
    String getmanagearchiveslist = "filing/getmanagearchiveslist";
    String getmanagewaitarchiveslist = "filing/getmanagewaitarchiveslist";
    String getvisitrecordlist = "filing/getvisitrecordlist";


    /**
     * The plan/share entries resume here. In this block the descriptive comments sit on the line
     * after a constant instead of at the end of its line.
     */
    String getoperatorrankfirst = "plan/share/getoperatorrankfirst";
    //              第一页列表
    String getoperatorranksecond = "plan/share/getoperatorranksecond";
    //              第一页列表->点击['查看详情']
    String getvisitorstorecord = "plan/share/getvisitorstorecord";
    //             第二页顶部列表
    String list = "channelmsg/config/list";
    //        查询渠道商伙伴绑定情况
    String update = "channelmsg/config/update";
    /**
     * bindwx, unbindwx and newestversion are root paths. This differs from the generically named
     * list and update constants just above, which live under channelmsg/config.
     */
    String bindwx = "bindwx";
    //  绑定微信
    String getmsglist = "msg/getmsglist";
    //  查询用户的各类型消息数量
    String unbindwx = "unbindwx";    //  解绑微信
    /**
     * noAssigned reads the plan/share distribution list, and onlineCustomerAcquisitionToAssign
     * posts to plan/share/savedistribution. The archives overview and task routes follow.
     */
    String noAssigned = "plan/share/distributionlist";
    //  未分配分享客户列表
    String newestversion = "newestversion";
    //  App 版本升级最新版本查询
    String onlineCustomerAcquisitionToAssign = "plan/share/savedistribution";
    //  线上获客客户未分配接口

//    客户档案
    String archivesoverview = "plan/archives/archivesoverview";
    //  经纪人档案概览接口
    String archivesdealoverview = "plan/archives/archivesdealoverview";
    //  经纪人成交客户概览接口
    String archivesintendinfochart = "plan/archives/archivesintendinfochart";
    //  经纪人意向客户数量饼图
    String archivesgrouppie = "plan/archives/archivesgrouppie";
    //  客户来源渠道
    String archivesfindsrc = "plan/archives/archivesfindsrc";
    //  找房信息
    String archiveshouseboughtinfo = "plan/archives/archiveshouseboughtinfo";
    //  已购楼盘类型面积
    String archivesoverduelist = "plan/archives/archivesoverduelist";
    //  档案未跟/逾期跟踪
    String archivesagerange = "plan/archives/archivesagerange";
    //  客户年龄段
    String archivesaddressarealist = "plan/archives/archivesaddressarealist";
    //  客户居住/工作区域
    String archivescreatesrc = "plan/archives/archivescreatesrc";
    //  创建中的在售楼盘
    String archiveshouseusepie = "plan/archives/archiveshouseusepie";
    //  自住置业占比
    String getarchivesoverduecount = "plan/archives/getarchivesoverduecount";
    //  逾期未跟列表量
    String gettaskinfolist = "task/gettaskinfolist";
//    获取任务列表信息
    String savetaskdistribution = "task/savetaskdistribution";
    //    获取任务分配信息
    String gettaskdetailinfo = "task/gettaskdetailinfo";
    //    获取任务详情信息
    String gettaskmemberinfo = "task/gettaskmemberinfo";
    //    任务分配专用接口：获取参与人信息
    String getdistributionoperator = "getdistributionoperator";
    /**
     * getdistributionoperator and getjumpingurlforcustomportraint sit at the root, and the value
     * must match the server route character for character.
     */
    String getjumpingurlforcustomportraint = "getjumpingurlforcustomportraint";
    /**
     * Only this path uses the teldeto/ prefix. getyunkepath, despite its name, is at the root.
     */
    String getyunkeparam = "teldeto/getyunkeparam";
    String getyunkepath = "getyunkepath";

}
