/*
 * Bundles the option lists a customer-creation form is set up from. There is one list of address
 * areas, each with nested plates, and many ConfigModel lists for fields such as marital status, ID
 * type and intended price. The whole object graph is Serializable, so every nested type must stay
 * Serializable for Java serialization of the object to succeed.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.io.Serializable;
import java.util.List;

public class CreateInitBean implements Serializable {
    public List<AreaListBean>  addressAreaList; //地址区域
    public List<ConfigModel> maritalStatuslList; //婚姻状况
    public List<ConfigModel> cardTypeList; //证件类型
    public List<ConfigModel> houseUseList; //房屋用途
    public List<ConfigModel> homeTypeNameList; //置业标签
    public List<ConfigModel> follwUpStageList; //跟进阶段
    public List<ConfigModel> intendPriceTotalList; //意向总价
    public List<ConfigModel> carsOwnCountList; //拥有车辆
    public List<ConfigModel> customerResistanceList; //客户抗性
    public List<ConfigModel> buyQualificationsList; //购房资格
    public List<ConfigModel> intendHouseTypeList; //意向房型
    public List<ConfigModel> propertyTypeList; //物业类型
    public List<ConfigModel> customerRecongnitionPointList; //接触点信息
    public List<ConfigModel> ageRangeList; //年龄阶段
    public List<ConfigModel> houseBoughtInfoList; //购房信息
    public List<ConfigModel> idealAreaList; //意向区域
    public List<ConfigModel> idealOtherList; //意向其他
    public List<ConfigModel> incomeLevelList; //收入水平
    public int openSpecialColsFlag;


    /**
     * One address district with its plates. getPickerViewText returns the name field as the
     * display text, while postionOne and postionTwo are plain ints that stay 0 unless set.
     */
    public static class AreaListBean implements Serializable{
        public String  name;
        public  String  plateName;
        public String districtId;
        public String value;

        public List<PlateListBean> plateList;
        public int postionOne;
        public int postionTwo;

        public AreaListBean() {
        }

        /**
         * Fills only name and plateName; districtId, value and plateList stay null.
         */
        public AreaListBean(String name, String plateName) {
            this.name = name;
            this.plateName = plateName;
        }

        public String getPickerViewText() {
            return name;
        }
    }

    /**
     * A plate entry with name, parentId and value strings, whose display text is the name. It must
     * stay Serializable because AreaListBean holds a list of it.
     */
    public static class PlateListBean implements Serializable {

        public String name;

        public String parentId;

        public String value;

        public String getPickerViewText() {
            return name;
        }
    }

}
