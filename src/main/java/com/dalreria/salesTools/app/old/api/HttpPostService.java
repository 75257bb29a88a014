/*
 * Holds the relative request paths of the sales app's server API as string constants, grouped by
 * feature under banner comments. An interface holds no state and no methods, and its fields are
 * implicitly public, static and final, so callers read a path by name, such as
 * HttpPostService.login, without implementing anything. Each value is a compile-time constant, so
 * Java copies it into the classes that use it; after changing a path, recompile those classes as
 * well. Paths sit under prefixes such as platform/, adviser/, manager/ and workwechat/, and many
 * actions come as an adviser/ and a manager/ pair.
 */
package com.dalreria.salesTools.app.old.api;

/**
 * 接口地址
 */
public interface HttpPostService {
    /**
     * 登录
     */
    String login = "platform/login";
    /**
     * 验证码
     */
    String getverificationcode = "platform/getverificationcode";
    /**
     * 忘记密码，修改密码
     */
    String getupdatepwdbycode = "platform/getupdatepwdbycode";
    /**
     * Stays within the platform/ prefix like the account calls above it; unlike
     * getupdatepwdbycode, its path has no bycode segment, so the two are separate server actions
     * and cannot stand in for each other.
     */
    String updatepwd = "platform/updatepwd";
    /**
     * 获取系统参数
     */
    String getsystemparams = "platform/getgysystemparams";
    String getyunkeparam = "platform/getyunkeparam";
    String getyunkepath = "platform/getyunkepath";
    String getarealist = "platform/getarealist";
    String getmyinfo = "platform/getmyinfo";
    String getmychannelinfolist = "platform/getmychannelinfolist";
    String getjumpingurlforcustomportraint = "platform/getjumpingurlforcustomportraint";

    String getmallshare = "/adviser/home/homeinfo/getmallshare";


    /********************************************************首页********************************************/
    //楼盘悦加地址
    String getmall = "adviser/home/homeinfo/getmall";
    /**
     * These four paths share the prefix adviser/home/homeinfo/ and differ only in their last
     * segment. Changing that prefix means editing each line, because Java has no shared base value
     * here.
     */
    String getmallcustom = "adviser/home/homeinfo/getmallcustom";
    String getyuejiacustom = "adviser/home/homeinfo/getyuejiacustom";
    String mallshop = "adviser/home/homeinfo/mallshop";
    String markcustomer = "adviser/home/homeinfo/markcustomer";
    //获取顾问首页信息
    String gethomepage = "adviser/home/homeinfo/gethomepage";
    //最近查看我的客户
    String readhisinfo = "adviser/home/homeinfo/readhisinfo";
//赚钱攻略
    String makemoney = "adviser/home/homeinfo/makemoney";
    //分享接口
    String getmallcustomerrecord = "adviser/share/getmallcustomerrecord";
    /**
     * Sits under manager/buildingshare, not adviser/share like the line above, so these two record
     * lookups belong to different role prefixes even though their names look alike.
     */
    String getbuildingcustomerrecord = "manager/buildingshare/getbuildingcustomerrecord";
    /**
     * 画像更新
     */
    String savemyinfo = "platform/savemyinfo";
    /**
     * Lives under adviser/home/homeinfo while savemyinfo above sits under platform/, so the
     * portrait save and the update list go to different prefixes.
     */
    String getportraitupdatelist = "adviser/home/homeinfo/getportraitupdatelist";
    /**
     * 沙龙活动
     */
    //获取分享首页剩余页数等信息
    String getsharehome = "adviser/share/getcustomhome";
    /**
     * 楼书
     *
     * */
    String getbuildingbookshare = "adviser/home/homeinfo/getbuildingbookcardshare";

    /**
     * 分享客户引导狗
     */
    String getbuildcustomerrecord = "adviser/share/getcustomlist";//获取楼盘分享历史
    /**
     * 朋友圈分享
     */
    String getcreatearchivesdata = "adviser/home/homeinfo/getcreatearchivesdata";//微信分享时获取楼盘名称，路径
    /**
     * 楼书分享跳转
     */
    String getwxuserList = "adviser/home/homeinfo/getwxuserlist";//获取微信用户列表
    /**
     * The two sharehuixuan paths differ only by the card suffix, matching the field names one for
     * one.
     */
    String sharehuixuan = "adviser/home/homeinfo/sharehuixuan";
    String sharehuixuancard = "adviser/home/homeinfo/sharehuixuancard";
    /**
     * 分享走心卡
     */
    String sharehisinfo = "adviser/home/homeinfo/sharehisinfo";//产品说明页分享
    String getrealestatesellingpoint = "adviser/home/overcustom/getrealestatesellingpoint";
    String sharebuildingbook = "adviser/home/homeinfo/sharebuildingbook";//楼书分享
    String getconsultantqrcode = "adviser/home/homeinfo/getconsultantqrcode";//顾问主页二维码
    /**
     * Comes after the sharing calls but fetches a search list, so the group comments above are a
     * loose guide to what each line belongs to.
     */
    String getnewcustomlistsearch = "adviser/home/homeinfo/getnewcustomlistsearch";//今日新增
    /**
     * 顾问主页
     */
    String getchanneltoarchiveslist = "adviser/home/getchanneltoarchiveslist";
    /**
     * 通道新增
     */
    String addextinfo = "adviser/home/channelcustomer/addextinfo";//补充信息
    String applyvisit = "adviser/home/channelcustomer/applyvisit";//申请到访
    /**
     * Not the same path as getmallcustomerrecord or getbuildcustomerrecord: this one sits under
     * adviser/home/homeinfo.
     */
    String getcustomerrecord = "adviser/home/homeinfo/getcustomerrecord";//获取分享记录
    String archivesproperty = "adviser/home/channelcustomer/archivesproperty";//置业顾问获取权限
    /**
     * The channel prefix on these three names keeps them apart from relatewx, cancelwx and
     * deleteextinfo further down. Their paths end the same way but sit under
     * adviser/home/channelcustomer instead of adviser/archives.
     */
    String channelrelatewx = "adviser/home/channelcustomer/relatewx";
    String channelcancelwx = "adviser/home/channelcustomer/cancelwx";
    String channeldeleteextinfo = "adviser/home/channelcustomer/deleteextinfo";
    /**
     * These three use the workwechat/ prefix, which no other group in this interface shares.
     */
    String getrelatewechatcustomers = "workwechat/getrelatewechatcustomers";//获取company_cus_id参数
    String getunrelate = "workwechat/getunrelate";
    String cancelrelate = "workwechat/cancelrelate";
    String createtemparchives = "adviser/archives/createtemparchives";
    /**********************************************************************
     * 获取联系人列表
     */
    String getwaitinglis = "manager/home/getwaitinglist";//待查看的联系人列表
    /**
     * 客户跟进
     */
    String savefollowrecord = "adviser/follow/savefollowrecord";//客户跟进
    String followpage = "adviser/follow/followpage";//跟进页数据
    /**
     * 业绩数据分析
     */
    String consultDetail = "adviser/home/data/consultDetail";//渠道来源
    String gettodo = "manager/homedata/getappindex";//todo  list
    String getplancontractdetail = "manager/homedata/getplancontractdetail";//月计划目标 获取
    String saveplancontractdata = "manager/homedata/saveplancontractdata";//月计划目标 保存
    /********************************************************消息提醒******************************************/
    String getimnearlist = "adviser/notice/getimnearlist";
    String getphonecallremindlist = "adviser/msg/getphonecallremindlist";
    String getscoreinfo = "manager/home/getscoreinfo";
    String savearchivemanagergrade = "manager/home/savearchivemanagergrade";
    String getnotperfectadviserlist = "manager/home/getnotperfectadviserlist";
    String getfailedtotimelylist = "manager/home/getfailedtotimelylist";
    /**
     * The path carries a new suffix (getworkindexnew) that the name hides. Several others do the
     * same, so callers get the newer action through an unsuffixed name.
     */
    String getworkindex = "manager/homedata/getworkindexnew";
    String getyuejiaorderanomalyremindinglist = "manager/home/msg/getyuejiaorderanomalyremindinglist";
    String getanomalyorderarchivemodifypage = "manager/home/msg/getanomalyorderarchivemodifypage";
    String getanomalyorderbelongtomodifypage = "manager/home/msg/getanomalyorderbelongtomodifypage";
    String getotherbuildingcustom = "adviser/notice/getotherbuildingcustom";
    String getlostcustomlist = "adviser/notice/getlostcustomlist";
    String getlostcustomlists = "manager/home/msg/getlostcustomlist";
    String getOverdueContractList = "adviser/msg/getoverduecontractlist";
    String getOverdueContractLists = "manager/home/msg/getoverduecontractlist";
    String getBookRoomMsgList = "adviser/msg/getbookroommsglist";
    String getBookRoomMsgLists = "manager/home/msg/getbookroommsglist";
    /**
     * Keeps the capital L in getcustomList. Paths in a URI are case-sensitive, so lowering the
     * letter would name a different path.
     */
    String getcustomList = "manager/home/msg/getcustomList";
    /**
     * Upper-case field names mix with lower-case ones all through the interface; the naming style
     * changes nothing, since every field is still a plain String constant.
     */
    String GET_NUMBER_AND_CONTENT = "adviser/msg/getnumberandcontent";
    String savemsgreportinfo = "adviser/msg/savemsgreportinfo";
    String getcompleteplancontractdata = "manager/homedata/getcompleteplancontractdata";
    String getsmallsecretarylist = "manager/home/getsmallsecretarylist";
    String getunreadmsglist = "manager/home/msg/getunreadmsglist";
    String getworklist="manager/worksheet/getworklist";
    String savereply="adviser/notice/savereply";
    String deletereply = "adviser/notice/deletereply";
    String historicalreply = "adviser/notice/historicalreply";
    String checkreplytotal = "adviser/notice/checkreplytotal";
    String reviewquestions = "adviser/notice/reviewquestions";
    String ignore = "adviser/notice/ignore";
    /**
     * The notice group mixes upper- and lower-case names, but every path here shares the
     * adviser/notice/ prefix.
     */
    String CDT_COMMENT_LIST = "adviser/notice/cdtcommentlist";
    String GET_INFORMATION_LIST = "adviser/notice/getinformationlist";
    String GET_INFORMATION_INFOR = "adviser/notice/getinformationinfor";
    String GET_WAIT_FOLLOW_CUSTOM = "adviser/notice/waitfollowcustom";
    String LIST_NOTICE_WARNING = "adviser/notice/listnoticewarning";
    String REMIND_DETAIL = "adviser/notice/selfwarninginfo";
    String getworkdetail="manager/worksheet/getworkdetail";
    String followorapplication = "manager/worksheet/followorapplication";
    /********************************************************线索录入******************************************/
    //查询更多  列明合并查询
    String getcustomerdetailinfo = "platform/commonbusiness/getcustomerdetailinfo";
    /**
     * Sits next to getcustomerdetailinfo under platform/commonbusiness; the two names differ only
     * in base against detail.
     */
    String getcustomerbaseinfo = "platform/commonbusiness/getcustomerbaseinfo";
    //线索流转日志
    String getcustomcirculationlog = "platform/commonbusiness/getcustomcirculationlog";
    String getcustomerextinfo = "platform/commonbusiness/getcustomerextinfo";//扩展字段数据
    String appraiselist = "platform/commonbusiness/appraiselist";
    String sortrules = "adviser/custom/sortrules";//排序权限

    /**
     * Carries the same note as updatecustominfo below, but the two paths differ (toupdatepage
     * against updatecustominfo), so the note alone does not tell them apart.
     */
    String toupdatepage = "adviser/archives/toupdatepage";//补充跟进

    String updatecustominfo = "adviser/archives/updatecustominfo";//补充跟进
    String onemoremysave = "adviser/archives/onemoremysave";//保存并保护
    String uploadimg = "adviser/home/homeinfo/uploadimg";
    String getcustomdetailphoneinfo = "adviser/phonecall/getcustomdetailphoneinfo";

    String deleteextinfo = "adviser/archives/deleteextinfo";
    String relatewx = "adviser/archives/relatewx";
    String cancelwx = "adviser/archives/cancelwx";
    String toassociatearchives = "adviser/archives/toassociatearchives";
    String gettempcustomarchives = "adviser/home/channelcustomer/gettempcustomarchives";
    String associatedetail = "adviser/archives/associatedetail";
    String gettempcustomarchivesInfo = "adviser/home/channelcustomer/gettempcustomarchivesInfo";
    String toassociate = "adviser/archives/toassociate";
    String delassociate = "adviser/archives/delassociate";
    String addextimg = "adviser/archives/addextimg";//修改扩展信息
    String getcustomerpurchaseinfo = "platform/commonbusiness/getcustomerpurchaseinfo";//购盘信息
    /**
     * Lives under platform/commonbusiness, not adviser/archives like most lines around it, so its
     * prefix does not follow the group heading.
     */
    String giveupfollow = "platform/commonbusiness/giveupfollow";//放弃保护
    /**
     * 当前页新增字段
     */
    String addcustomerextinfo = "adviser/archives/addcustomerextinfo";
    String getfindsrcinfo = "adviser/archives/getfindsrcinfo";
    /********************************************************个人线索池******************************************/
    String mouthcountofcalendar = "adviser/custom/mouthcountofcalendar";
    String getphonerecord = "adviser/phonecall/getphonerecord";//获取通话记录
    String getphonestatistics = "adviser/phonecall/getphonestatistics";//今日拨打总数
    String customerscreening = "adviser/custom/customerscreening";

    String getgenerallist = "adviser/custom/getgenerallist";

    String getcustominfolist = "manager/custom/getcustominfolist";
    String getwarninginfo = "adviser/home/getwarninginfo";
    String getchannelcustomlist = "adviser/archives/getchannelcustomlist";

    /**
     * The manager/custom counterparts of sortrules and customerscreening; the manager prefix on
     * the field name keeps it apart from those adviser paths.
     */
    String managersortrules = "manager/custom/managersortrules";     //排序 综合条件
    String managercustomerscreening = "manager/custom/managercustomerscreening";       //筛选
    /********************************************************智能分组**********************************************/
    String getintelligentgrouplist = "adviser/custom/getintelligentgrouplist";
    String getintelligentgroupcustominfolist = "manager/custom/getintelligentgroupcustominfolist";
    String getchannelcustomerlist = "adviser/archives/getchannelcustomerlist";
    String checkphone = "adviser/archives/checkphone";
    /********************************************************邀请开盘**********************************************/
    String GET_BUILD_PROJECT_CUSTOM = "adviser/home/overcustom/getbuildprojectcustom";//楼盘列表
    String GET_BUILD_PROJECT_LIST = "overcustomer/getbuildprojectlist";//楼盘列表
    String GET_CUSTOM_STATUS_LIST = "overcustomer/getcustomstatuslist";
    /**
     * Keeps the capital L in getcustomgroupList, and the case must match exactly for the path to
     * stay the same.
     */
    String GET_CUSTOM_GROUP_LIST = "adviser/home/overcustom/getcustomgroupList";//顾问邀请开盘客户列表

    /**
     * The name has no new suffix, but the path does (getcustomlistnew).
     */
    String GET_CUSTOM_LIST = "adviser/home/overcustom/getcustomlistnew";//楼盘、渠道客户列表列表(邀请开盘）
    String adviserhome = "platform/commonbusiness/adviserhome";
    String changedeffbuilding = "platform/changedeffbuilding";//切换默认楼盘
    String getadviserinfolist = "platform/getadviserinfolist";

    String getcanchangebuilding = "platform/getcanchangebuilding";//查询目前可切换的楼盘列表
    String getcanchangecity = "adviser/home/overcustom/getcanchangecity";//切换城市

    String GET_OVERALL_CUSTOMER_INDEX = "adviser/home/overcustom/getoverallcustomerindex";//全城用户推广
    String GET_BUILD_PROJECT_SELL_POINT = "adviser/home/overcustom/getbuildprojectsellpoint";//获取楼盘一键导入营销卖点
    String GET_BUILD_PROJECT_INTRODUCE = "adviser/home/overcustom/getbuildprojectintroduce";//获取楼盘一键导入楼盘简介
    String getbuildprojectargetcustomer = "adviser/home/overcustom/getbuildprojectargetcustomer";//获取楼盘一键导入目标客户
    String getcanchoosestatus = "adviser/home/overcustom/getcanchoosestatus";//获取意向转介绍用户状态

    String getreferralintentioncustomer = "adviser/home/overcustom/getreferralintentioncustomer";//邀请开盘 加载意向转介绍用户列表
    /**
     * Both referral calls share adviser/home/overcustom. The confirm and give-up actions are
     * separate paths, written in different naming styles.
     */
    String CONFIRM_REFERRAL = "adviser/home/overcustom/confirmreferral";//邀请开盘 确认放弃意向转介绍
    String giveupreferral = "adviser/home/overcustom/giveupreferral";//邀请开盘 放弃意向转介绍
    String GET_COMMISSION_LIST = "adviser/home/overcustom/getcommissionlist";//佣金进度分条件查看
    String GET_COMMISSION_INFOR = "adviser/home/overcustom/getcommissioninfor";//获取客户进度分条件详情列表
    String GET_CUSTOM_INFOR = "adviser/home/overcustom/getcustominfor";//根据客获取用户资料
    /********************************************************今日新增**********************************************/

    String gethistorychatmsg = "adviser/notice/gethistorychatmsg";//历史聊天记录


    /********************************************************报名信息录入**********************************************/

    String wxlogin = "platform/wxlogin";
    String checkphonebefore = "adviser/archives/checkphonebefore";
    /**
     * The value points at addcustominfonew, not addcustominfo.
     */
    String addcustominfo = "adviser/archives/addcustominfonew";
    /**
     * Ends in the same segment as getverificationcode near the top of the interface but sits under
     * adviser/archives, so the 5u suffix keeps two different paths apart.
     */
    String getverificationcode5u = "adviser/archives/getverificationcode";
    String updatetemparchivesinfosbytempid = "adviser/archives/updatetemparchivesinfosbytempid";
    String getsmallsecretarydetailsmsg = "manager/home/getsmallsecretarydetailsmsg";
    /*************************************************新盘分销**************************************************/
    String consumerdistribute = "manager/phonecall/consumerdistribute"; //转移客户页-判断客户是否满足转移条件
    String getinandoutphoneteampoollist = "manager/phonecall/getinandoutphoneteampoollist"; //已认领线索列表
    /**
     * 外出拜访
     */
    String addcustominfo_call = "adviser/phonecall/addcustominfo";//外拜 客户录入
    String getinandoutphonecalllist = "manager/phonecall/getinandoutphonecalllist";//拜访列表
    /**
     * Another path with a hidden new suffix (getteamarchivespoollistnew).
     */
    String getteamarchivespoollist = "manager/homepool/getteamarchivespoollistnew";//成员线索池
    String getteamarchivespoolsortrules = "manager/homepool/getteamarchivespoolsortrules";
    String getpoolcustomerscreening = "manager/homepool/getpoolcustomerscreening";
    String saveinvalidarchivespool = "manager/homepool/saveinvalidarchivespool";
    String getphonecallstatisticsdata = "manager/phonecall/getphonecallstatisticsdata";
    String getdataanalysis = "manager/buildingshare/getdataanalysis";
    String getoperatorsort = "manager/buildingshare/getoperatorsort";
    String getcustompool = "adviser/phonecall/getcustompool";


    String getphonecallscreening = "manager/phonecall/getphonecallscreening";


    /**
     * Starts a run of adviser/mine paths with no banner comment. Only listselfwarning carries a
     * note, though saveselfwarning and deleteselfwarning share its prefix.
     */
    String listselfwarning = "adviser/mine/listselfwarning";//线上任务
    String saveselfwarning = "adviser/mine/saveselfwarning";
    String deleteselfwarning = "adviser/mine/deleteselfwarning";
    String mywallet = "adviser/mine/mywallet";
    String prejudgment = "adviser/mine/prejudgment";
    String confirm = "adviser/mine/confirm";
    String customphonebook = "adviser/mine/customphonebook";
    String getnotpromptlyfollowupcustomarchiveslist = "adviser/home/getnotpromptlyfollowupcustomarchiveslist";
    String getnotperfectcustomarchiveslist = "adviser/home/getnotperfectcustomarchiveslist";
    String getotherpoollist = "manager/homeother/getotherpoollist";//客户 他人线索池
    String getotherpoolscreening = "manager/homeother/getotherpoolscreening";//他人线索池 条件查看
    String distributionotherarchives = "manager/homeother/distributionotherarchives";//他人线索池 分配

    String sharearticle = "adviser/article/sharearticle";//分享文章
    String buildingdynamic = "adviser/mine/buildingdynamic";//动态-楼盘动态
    String savebuildingdynamic = "adviser/mine/savebuildingdynamic";
    String deletebuildingdynamic = "adviser/mine/deletebuildingdynamic";
    /**
     * The path ends in getmsgcountnew.
     */
    String getmsgcount = "adviser/notice/getmsgcountnew";//消息提醒数量查看 私信
    String getprocessactivities = "manager/online/getprocessactivities";

    /********************************************************工单管理**********************************************/
    String getremindlist = "manager/grouporder/getremindlist";
    String remindoperator = "manager/grouporder/remindoperator";
    String remind = "manager/grouporder/remind";
    String getorderdata = "manager/groupcustom/getorderdata";
    String getcustomserve = "manager/groupcustom/getcustomserve";
    /**
     * The path ends in getarchivesdatanew.
     */
    String getarchivesdata = "manager/groupcustom/getarchivesdatanew";

    /**
     * The field name ends in an extra c that the path, getallorderdatalist, lacks.
     */
    String getallorderdatalistc = "manager/grouporder/getallorderdatalist";
    String getorderdatascreening = "manager/grouporder/getorderdatascreening";
    String getorderpaydetail = "manager/grouporder/getorderpaydetail";
    String getorderdetailinfo = "manager/grouporder/getorderdetailinfo";
    String getordercustombyarchiveslist = "manager/grouporder/getordercustombyarchiveslist";
    String getonlinetradeinfolist = "adviser/notice/getonlinetradeinfolist";
    String getdealnotice = "adviser/notice/getdealnotice";
    String getdealnoticeinfo = "adviser/notice/getdealnoticeinfo";


    /********************************************************我的任务**********************************************/
    String tasklist = "manager/task/tasklist";
    String taskdetails = "manager/task/taskdetails";
    String taskcompletedetails = "manager/task/taskcompletedetails";
    String archivesdistribute = "manager/custom/archivesdistribute";
    String customobtainlist = "manager/custom/customobtainlist";


    String startonlinetrade = "adviser/minetrade/startonlinetrade";
    String gettradecustominfo = "adviser/minetrade/gettradecustominfo";
    String savefeedback = "platform/feeds/savefeedback";
    String getfeedbacktotal = "platform/feeds/getfeedbacktotal";
    String getheaddata = "manager/custom/getheaddata";
    String commentarchives = "manager/custom/commentarchives";
    String getcustomanalysis = "manager/groupcustom/getcustomanalysis";
    String sharecustom = "manager/custom/sharecustom";
    String getmybuildinglist = "platform/getmybuildinglist";
    String getbuildingrecordsearch="manager/buildingshare/getbuildingrecordsearch";

    /********************************************************新功能********************************************/

    String wxbind = "platform/wxbind";
    String saveheadurl = "platform/saveheadurl";
    String dataanalysis = "manager/online/dataanalysis";
    String distributetask = "manager/task/distributetask";
    /**
     * The spelling nikename appears in both the field name and the path, so the server path must
     * be matched exactly as written.
     */
    String setnikename = "platform/setnikename";
    String feedbacklist = "platform/feeds/feedbacklist";
    String feedbackinfo = "platform/feeds/feedbackinfo";


    /********************************************************数据********************************************/
    String getprojectlist = "adviser/home/data/getprojectlist";
    String getcustomerservice = "adviser/home/data/getcustomerservice";
    /**
     * Both this path and workindex below point at new-suffixed server actions behind unsuffixed
     * names.
     */
    String getcustomersaleindex = "adviser/home/data/getcustomersaleindexnew";
    String workindex = "adviser/home/data/workindexnew";

    String gethisarchivesdistribution = "manager/mine/gethisarchivesdistribution";
    String getperformance = "adviser/home/mineachievement/getperformance";

    String sharebuildingcard = "adviser/home/homeinfo/sharebuildingcard";

    String getminemenu = "platform/getminemenu";
    String getminemenunew = "platform/getminemenunew";

    String getsubscriptionnotsigned="manager/groupachieve/getsubscriptionnotsigned";
    String getsubscriptionnotsignedlist="manager/groupachieve/getsubscriptionnotsignedlist";
    String getsubscriptionunsigned="adviser/home/mineachievement/getsubscriptionunsigned";
    String getsubscriptionnotsigneddetail="adviser/home/mineachievement/getsubscriptionnotsigneddetail";
    /**
     * A sell suffix on a field name marks the manager/groupachieve version of an
     * adviser/home/mineachievement path. getcontractsell, getcontractviewsell, getsubscribesell,
     * getsubscribeviewsell and getoverduetosignedreasonssell follow the same pattern.
     */
    String getsubscriptionnotsigneddetailsell="manager/groupachieve/getsubscriptionnotsigneddetail";

    String getperformancestatistic="adviser/home/mineachievement/getperformancestatistic";
    String getachievementstatistic = "manager/groupachieve/getachievementstatistic";
    /**
     * The path segment grouranking is written exactly as the server path must read.
     */
    String getpersonalranking = "manager/grouranking/getpersonalranking";
    String getcontract="adviser/home/mineachievement/getcontract";
    String getcontractsell = "manager/groupachieve/getcontract";
    String getcontractview="adviser/home/mineachievement/getcontractview";
    String getcontractviewsell = "manager/groupachieve/getcontractview";
    String getsubscribe="adviser/home/mineachievement/getsubscribe";
    String getsubscribesell = "manager/groupachieve/getsubscribe";
    String getsubscribeview="adviser/home/mineachievement/getsubscribeview";
    String getsubscribeviewsell = "manager/groupachieve/getsubscribeview";
    String insertoversignreasons="adviser/msg/insertoversignreasons";
    String getoverduetosignedreasons="adviser/home/mineachievement/getoverduetosignedreasons";
    String getoverduetosignedreasonssell = "manager/groupachieve/getoverduetosignedreasons";





    /**
     * Like getanomalyorderarchivemodifypage and getanomalyorderbelongtomodifypage above, these
     * paths sit under manager/home/msg, with modify actions whose names match those page lookups.
     */
    String getallotheragentoperator="manager/home/msg/getallotheragentoperator";
    String modifyanomalyorderarchiveoperator="manager/home/msg/modifyanomalyorderarchiveoperator";
    String modifyanomalyorderbelongto="manager/home/msg/modifyanomalyorderbelongto";
}
