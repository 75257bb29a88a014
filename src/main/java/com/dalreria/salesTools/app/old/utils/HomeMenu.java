/*
 * Builds the ordered list of home-page menu entries, each pairing a mipmap icon id with a display
 * label. Some entries always appear; the rest depend on the boolean arguments, on Integer flags
 * equal to 1, and on whether the merchant held by IConstant has a reservation path.
 */
package com.dalreria.salesTools.app.old.utils;

import com.dalreria.salesTools.app.dynatown.old.R;
import com.dalreria.salesTools.app.old.common.IConstant;

import java.util.ArrayList;

import org.prinolor.android.utils.RxDataTool;

public class HomeMenu {
    /**
     * List order follows the add calls; for example, with isShowScan and workCard false and every
     * flag 0, the list holds the six unconditional items starting with 拓客码, plus 预约信息 if a
     * reservation path is set.
     */
    public static ArrayList<MenuItem> getHomeus(boolean isShowScan, Integer houseControlFlag, Integer enterpriseFlag, Integer brochureFlag, Integer dealFollowFlag, boolean workCard){
        ArrayList<MenuItem> mlist=new ArrayList<>();
        if (isShowScan) {
            mlist.add(new MenuItem(R.mipmap.yjsales_scan_ic, "扫一扫"));
        }
        mlist.add(new MenuItem(R.mipmap.yjsales_code_ic, "拓客码"));
        mlist.add(new MenuItem(R.mipmap.yjsales_relevance_ic, "待关联客户"));

        mlist.add(new MenuItem(R.mipmap.yjsales_share_brochure, "线上获客"));

        // Flags are unboxed and compared with 1, so any other value, such as 0 or 2, leaves the
        // entry out.
        if (houseControlFlag==1) {
            mlist.add(new MenuItem(R.mipmap.yjsales_marketingcontrol_ic, "房源销控"));
        }
        mlist.add(new MenuItem(R.mipmap.yjsales_data_count, "数据统计"));
        mlist.add(new MenuItem(R.mipmap.yjsales_channel_custom, "渠道客户"));
        mlist.add(new MenuItem(R.mipmap.yjsales_overall_ic, "通盘通客"));
        // The home data's phoneCallManage flag comes in here; the home page opens 来去电管理 from it.
        if (brochureFlag == 1) {
            mlist.add(new MenuItem(R.mipmap.yjsales_call_manage, "来去电管理"));
        }

        if (dealFollowFlag == 1) {
            mlist.add(new MenuItem(R.mipmap.yjsales_image_dealfollow, "成交跟进"));
        }
        if (enterpriseFlag==1) {
            mlist.add(new MenuItem(R.mipmap.yjsales_enterprise_micro_association, "企微关联"));
        }
        if (workCard) {
            mlist.add(new MenuItem(R.mipmap.yjsales_work_card, "智能工牌"));
        }
        // The shared merchant bean is read when the list is built, so this entry reflects the
        // merchant loaded at that moment.
        if (!RxDataTool.isNullString(IConstant.Companion.getInstance().getMerchantBean().reservationPath)) {
            mlist.add(new MenuItem(R.mipmap.yjsales_subscribe, "预约信息"));
        }
        return mlist;
    }
    /**
     * ivID holds an R.mipmap resource id and showName the label shown under it.
     */
    public static class MenuItem {
        public int ivID;
        public String showName;

        public MenuItem(int ivID, String showName) {
            this.ivID = ivID;
            this.showName = showName;
        }
    }
}
