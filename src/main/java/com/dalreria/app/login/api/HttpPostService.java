package com.dalreria.app.login.api;

/**
 * 注册登录POST请求API
 *
 */
public interface HttpPostService {



    /**
     * 获取验证码
     */
    String getverificationcode="platform/getverificationcode";

    /**
     * 账号登录
     */
    String loginbyaccount = "platform/logingy";


    /**
     * 微信登录
     */
    String wxlogin="platform/gywxlogin";

    /**
     * 跳转到主界面角色信息
     */
    String getrolelist="getrolelist";

    /**
     * 获取系统参数
     * platform/getgysystemparamswithouttoken
     */
    String getsystemparamsnotoken="platform/getgysystemparamswithouttoken";

    /**
     * 修改密码
     * platform/getupdatepwdbycode
     */
    String getupdatepwdbycode="platform/getupdatepwdbycode";

    /**
     * 跳转到主页
     */
    String jumptohomepage ="jumptohomepage";
    /**
     * 微信绑定
     * code
     */
    String wxbind ="platform/wxbind";


    /**
     *
     *  获取意见反馈统计
     */
    String getfeedbacktotal ="platform/feeds/getfeedbacktotal";


    /**
     *
     *  意见反馈列表
     */
    String feedbacklist ="platform/feeds/feedbacklist";

    /**
     *
     *  意见反馈详情
     */
    String feedbackinfo ="platform/feeds/feedbackinfo";

    /**
     *
     *  判断是否可以切换楼盘项目信息
     */
    String getcanchangebuilding ="platform/getcanchangebuilding";


    /**
     *
     *  修改密码
     */
    String updatepwd ="platform/updatepwd";

    /**
     *
     *  保存意见反馈
     */
    String savefeedback ="platform/feeds/savefeedback";

    /**
     *
     * 获取运营商隐私协议内容设置标识类型
     */
    String getgyprivacy ="platform/getgyprivacy";

    /**
     *
     * 运营商更新隐私协议
     */
    String updategyoperatorprivacy ="platform/updategyoperatorprivacy";

    /**
     *
     * 切换默认楼盘
     */
    String changedeffbuilding ="platform/changedeffbuilding";
}
