package com.renlalio.app.friendscloud.app.mvvm.eneitys;

/**
 * Flat holder for one customer archive form. Every field is public and mutable with no checks, so
 * coded fields hold whatever codes they are given, including ones outside the listed ranges.
 */
public class GuestFileInitBean {
    // 客户姓名
    public String customName;
    // 操作人
    public String operatorName;
    // 客户电话
    public String customTel;
    // 性别
    public int customSex;
    //生日
    public String dateBirth;
    // 年龄范围【0：18-24;1:25-29;2:30-34;3:35-39;4:40-44;5:45-49;6:50-54;7:55-59;8:60+】
    public String ageRange;
    // 家庭成员
    public String personTotal;
    // 车拥有情况【0：1辆;1:2辆;2:3辆+】
    public String carsOwnCount;
    // 购房资格【字典  CUSTOMER_ACCOUNT_TYPE】 , 1:普通、2:非普通、3:有子女
    public String buyQualifications;
    /**
     * Kept beside buyQualifications, which holds the dictionary code; nothing here keeps the two
     * in step.
     */
    public String buyQualificationsStr;

    // 户籍所在地【字典  CHINESE_PROVINCE】  省份id 市id码以逗号拼接
    public String registeredTesidence;
    // 就业状态【0：无;1:40岁下灵活就业;2:40下企业注销;3:40以上失业】
    public String workDetail;
    // 房屋信息【0：住房;1:商业用房】
    public String houseUse;
    // 投诉事件简述
    public String complaintDetail;
    // 需求描述满不满意
    public String customerRecongnitionPoint;
    // 此客户的情况, 抗性
    public String customerResistance;
    // 婚况
    public String maritalStatus;
    // 配偶姓名
    public String spouseName;
    // 配偶电话
    public String officeTel;
    // 教育程度  字典id
    public String eduLevel;
    // 客户类型【0：个人;1:公司】
    public String customerType;
    // 邮政编码
    public String postalCode;
    // 住宅区域
    public String addressDetail;
    /**
     * addressAreaPlate and addressArea sit beside addressDetail with no link enforced between
     * them.
     */
    public String addressAreaPlate;
    public String addressArea;
    // 身份证号码
    public String cardNumber;
    // 企业名称
    public String archivesGroup;
    // 证件类型【0：中国其他证件;1:中华人民共和国居民身份证;2:港澳通行证】
    public String cardType;
    // 住房面积【【0：89㎡;1:90~143㎡;2:144㎡以上】
    public String livingSpaceSize;
    // 工作行业【0：教、科、文、卫、体;1:IT、金融;2:科研、建筑、医药;3:生产;4:政府领域;5:流通;6:农林牧渔、矿产商;7:服务;8:其他】
    public String industry;
    // 收入情况【0 ： 1 ~3 ；1：4~6 ；2：7~10；3：11~20；4：21以上】
    public String incomeLevel;
    // 获知途径
    public String findSrcIds;
    /**
     * Paired with findSrcIds above; both are plain strings, and neither is checked against the
     * other.
     */
    public String findSrc;
    /**首次来访时间**/
    public String accessTimeFirst;

    /**意向房型**/
    public String intendHouseType;
    /**意向楼号**/
    public String intendHouseNo;
    /**意向总面积**/
    public String intendPriceTotal;
    /**意向区域:【0：河东区;1:西客区】**/
    public String idealArea;
    /**其他信息**/
    public String idealOther;
    // 归属代理/归属人
    public String agentName;
    /**成交时房型/面积**/
    public String houseBoughtInfo;
    /**四级分销人openId**/
    public String openId;
    //四级分销人头像
    public String headimgurl;
    //跟进阶段
    public String followUpStage;
    // 居住区域
    public String residentialArea;
    // 工作区域
    public String workArea;
    // 工作区域板块
    public String workAreaPlate;
    // 房屋类型
    public String  homeTypeName;
    // 房屋类型
    public String  propertyTypeName;
    // 关系标记
    public Integer  relationshipFlag;
    // 关系说明
    public String relationshipSource;

    /**
     * 商城系统会员地址
     */
    public String mallAddress;

    public String manageName;

    /**
     * archivesId is a String and stays null when unset, unlike archivesManageId below.
     */
    public String archivesId;

    /**
     * A primitive int defaults to 0, so an unset value cannot be told apart from a real 0.
     */
    public int archivesManageId;



    /**提醒通用**/
    public int callVisitStatus;//到访状态（0：未到访；1：已到访）
}
