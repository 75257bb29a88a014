/*
 * Binds one customer record per row of a recycler list, and changes the row's layout among several
 * display modes chosen by the type given at construction. convert fills the shared fields first:
 * avatar, name, deal state, verified badge, group, phone, portrait icon and call button. The type
 * branch then overrides visibility and the descriptive text. In type 5 the rows act as a
 * single-choice list: the checkItem field, shared by every bound row, tracks the last selected
 * record, and each change is reported to the subclass through getCheckId.
 */
package com.dalreria.salesTools.app.old.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreria.salesTools.app.dynatown.old.R;
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CustomListBean;
import com.dalreria.salesTools.app.old.ui.fragments.PortraitFragment;
import com.dalreria.salesTools.app.old.utils.FragmentUtil;
import com.dalreria.salesTools.app.old.utils.StatusBarHeightUtils;
import com.dalreria.salesTools.app.old.utils.ViewState;
import com.prinolor.app.lib.imageloader.ImageLoaderManager;
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;

import java.util.List;

import org.prinolor.android.utils.RxDataTool;

public abstract class CustomItemCallbackAdapter extends CommonRecyclerAdapter<CustomListBean> {

    /**
     * Display mode. The two shorter constructors leave it at 0, which takes the final else branch
     * in convert, as does any value other than 1 to 4.
     */
    private int type = 0;

    /**
     * Most recently selected record in type 5. Its checkItemBox is the CheckBox it was last bound
     * to, and is used to untick it when another row is chosen.
     */
    private CustomListBean checkItem = new CustomListBean();

    /**
     * Instantiates a new custom item adapter with its own item layout.
     *
     * @param activity   the activity
     * @param datas      the datas
     * @param itemLayout the item layout
     */
    public CustomItemCallbackAdapter(Context activity, List<CustomListBean> datas, int itemLayout, String unknown) {
        super(itemLayout, datas);
    }

    /**
     * Instantiates a new custom item adapter.
     *
     * @param activity the activity
     * @param datas    the datas
     */
    public CustomItemCallbackAdapter(Context activity, List<CustomListBean> datas) {
        super(R.layout.yjsales_item_custom, datas);
    }

    /**
     * 跟进时间type=2
     */
    public CustomItemCallbackAdapter(Context activity, List<CustomListBean> datas, int type) {
        super(R.layout.yjsales_item_custom, datas);
        this.type = type;
    }

    /**
     * 填充ui组件
     *
     * @param holder
     * @param item
     */
    @Override
    public void convert(ViewRecyclerHolder holder, CustomListBean item) {
        ImageLoaderManager.loadImage(item.headImgUrl, (ImageView) holder.getView(R.id.civ_header));
        // Line breaks inside realName are removed so the name stays on one line.
        holder.setText(R.id.tv_custom_name, item.realName.replace("\n", ""));
        holder.setText(R.id.tv_state, item.dealStatusStr);
        TextView tv_state = holder.getView(R.id.tv_state);
        ViewState.setCustomState(item.dealStatus, tv_state,getContext());
        TextView tv_truth = holder.getView(R.id.tv_truth);
        tv_truth.setText(item.isCheckTrue ? "验真" : "未验真");
        tv_truth.setBackgroundResource(item.isCheckTrue ? R.drawable.yjsales_state_truth : R.drawable.yjsales_state_truth_un);
        tv_truth.setTextColor(item.isCheckTrue ? getContext().getResources().getColor(R.color.message_point_color) : getContext().getResources().getColor(R.color.yjsales_color_bbbbbb));
        holder.setText(R.id.tv_category, item.archivesGroup);
        holder.setText(R.id.tv_grouping, item.archivesIntelligentClassification + "\t\t" + item.dealPrediction);
        holder.setText(R.id.tv_phone_num, item.tel);
        final ImageView portrait = holder.getView(R.id.iv_portrait);
        // The portrait icon appears only for records with a non-empty openId. Types 1, 2 and 4
        // hide it again below.
        if (RxDataTool.isNullString(item.openId)) {
            portrait.setVisibility(View.GONE);
        } else {
            // An isNewCustomPortraint of 0 picks the ed icon and sends true in the bundle. Any
            // other value picks the un icon and sends false.
            portrait.setImageResource(item.isNewCustomPortraint==0?R.mipmap.yjsales_portrait_ed:R.mipmap.yjsales_portrait_un);
            portrait.setVisibility(View.VISIBLE);
            portrait.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("openId",item.openId);
                bundle.putBoolean("isNewCustomPortraint",item.isNewCustomPortraint==0);
                FragmentUtil.startNewFragment(getContext(), PortraitFragment.class,bundle);
                // After the portrait page opens, the icon changes to the un variant on screen
                // only. The record's field is left as it was, so a rebind takes the icon from
                // isNewCustomPortraint again.
                portrait.setImageResource(R.mipmap.yjsales_portrait_un);

            });
        }
        ImageView ivcall = holder.getView(R.id.iv_call_phone);
        ivcall.setOnClickListener(v -> {
            //拨打电话。
            StatusBarHeightUtils.callPhone(getContext(), item.tel);
        });

        // The mode branch runs after the shared bindings so it can hide views they made visible,
        // such as the call button and portrait in type 1.
        if (type == 1) {
            //建档
            holder.setText(R.id.tv_descript, "建档时间  " + item.createTime);
            ivcall.setVisibility(View.GONE);
            portrait.setVisibility(View.GONE);
        } else if (type == 2) {
            //跟进
            holder.setText(R.id.tv_descript, "最后跟进时间  " + item.overdueTime);
            portrait.setVisibility(View.GONE);
            ((TextView) holder.getView(R.id.tv_button)).setText("立即跟进");
        } else if (type == 3) {
            // Types 3 and the default branch show the extra rela_custom block and hide tv_button.
            // They differ in which field fills tv_noUpdateDays and in the operator text.
            holder.getView(R.id.rela_custom).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_button).setVisibility(View.GONE);
            holder.setText(R.id.tv_noUpdateDays, item.noUpdateDays);
            holder.setText(R.id.tv_archivesIntegrity, "完善" + item.archivesIntegrity);
            holder.setText(R.id.tv_archiveOperator, "跟进" + "\t\t" + item.archiveOperator);
        } else if (type == 4) {
            holder.getView(R.id.iv_portrait).setVisibility(View.GONE);
            //流失
            holder.setText(R.id.tv_descript, "流失时间  " + item.lostTime);
            ((TextView) holder.getView(R.id.tv_button)).setText("立即跟进");
        } else {
            //其他情况显示该部分
            holder.getView(R.id.rela_custom).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_button).setVisibility(View.GONE);
            holder.setText(R.id.tv_noUpdateDays, item.lastTimeDescript);
            holder.setText(R.id.tv_archivesIntegrity, "完善" + item.archivesIntegrity);
            holder.setText(R.id.tv_archiveOperator, "");
            // Type 5 adds the checkbox on top of the default layout.
            if (type == 5) {
                CheckBox checkBox = holder.getView(R.id.ck_checkbox);
                checkBox.setChecked(item.isChecked);
                if (item.isChecked) {
                    // Restores the selection while binding, so a checked record that scrolls back
                    // into view becomes checkItem again, with its current CheckBox.
                    checkItem = item;
                    item.checkItemBox = checkBox;
                }
                checkBox.setVisibility(View.VISIBLE);
                // A CheckBox toggles itself before its click listener runs, so
                // checkBox.isChecked() below is already the new state.
                checkBox.setOnClickListener(view -> {
                    if (checkItem.sellCustomArchivesId != null
                            && !checkItem.sellCustomArchivesId.equals(item.sellCustomArchivesId)) {

                        checkItem.isChecked = false;
                        // Rows are recycled, so the previous record's stored box can be this same
                        // view. Unticking it would clear the box just tapped.
                        if (checkItem.checkItemBox != checkBox) {
                            checkItem.checkItemBox.setChecked(false);
                        }
                    }
                    item.isChecked = checkBox.isChecked();
                    // The subclass gets the record's sellCustomArchivesId when the box ends up
                    // ticked. It gets an empty string when the box was unticked, for example by a
                    // second tap on the same row.
                    getCheckId(checkBox.isChecked() ? item.sellCustomArchivesId : "");
                    checkItem = item;
                    item.checkItemBox = checkBox;
                });

                // A tap anywhere on the row does the same as a tap on the box, but the handler
                // must toggle the box itself because the row does not.
                holder.getConvertView().setOnClickListener(view -> {
                    if (checkItem.sellCustomArchivesId != null
                            && !checkItem.sellCustomArchivesId.equals(item.sellCustomArchivesId)) {
                        checkItem.isChecked = false;
                        checkItem.checkItemBox.setChecked(false);
                    }
                    checkBox.setChecked(!checkBox.isChecked());
                    item.isChecked = checkBox.isChecked();
                    getCheckId(checkBox.isChecked() ? item.sellCustomArchivesId : "");
                    checkItem = item;
                    item.checkItemBox = checkBox;
                });
            }
        }
    }

    /**
     * Called on every selection change in type 5, with the selected id or an empty string.
     */
    protected abstract void getCheckId(String id);
}
