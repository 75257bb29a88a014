/*
 * Bottom sheet that walks the user through four levels of region choice: province, city, district,
 * then a plate fetched from the server. It returns the choices joined by hyphens. onCreate wires
 * the tabs and list, restores any prior selection, then calls setShowData, which styles the tabs
 * and loads the list for the level held in choiceType. Item clicks move choiceType forward and tab
 * clicks move it back. The plate level goes through postData and callback, and the confirm button
 * sends the joined result to the listener.
 */
package com.dalreria.salesTools.app.old.widget.windows.popup;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.ktx.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.dalreria.app.widget.adapter.CommonRecyclerAdapter;
import com.dalreria.app.widget.db.citydb.CityBen;
import com.dalreria.app.widget.db.citydb.CityDao;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.salesTools.app.dynatown.old.R;
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.GetareaListt;
import com.dalreria.salesTools.app.old.utils.UserManager;
import com.dalreria.salesTools.app.old.widget.EmptyLayout;
import com.dalreria.salesTools.app.old.widget.windows.interfaces.OnSelectListeners;
import com.prinolor.app.lib.network.exception.ApiException;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;

import java.util.List;

import org.prinolor.android.utils.RxDataTool;

/**
 * 所选择地区地址
 */
public class CityBottomPopup extends BottomPopupView {
    private EmptyLayout emptylayout;
    /**
     * Tabs for the four levels, indexed by the same numbers as choiceType; their displayed text is
     * what the later database lookups use.
     */
    private TextView[] textViews = new TextView[4];
    /**
     * Current level, from 0 for province up to 3 for plate; it selects both the highlighted tab
     * and what the list shows.
     */
    private int choiceType = 0;
    private CommonRecyclerAdapter<CityBen> commonAdapter;
    private ImageView img_clone_pop;
    private CityDao cityDao;
    /**
     * Name of the chosen plate; it marks the matching list row and forms the last part of the
     * confirmed string.
     */
    private String plate;
    /**
     * Prior selection in the same hyphen-joined form that the confirm button produces, or empty
     * for a fresh start.
     */
    private String oData;
    private TextView tv_determine;
    private OnSelectListeners onSelectListener;
    public CityBottomPopup(Context context, String oData , OnSelectListeners onSelectListener) {
        super(context);
        this.onSelectListener=onSelectListener;
        this.oData=oData;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.yjsales_pop_choice_region;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        emptylayout = findViewById(R.id.emptylayout);
        // 标签
        textViews[0] = findViewById(R.id.tv_province);
        textViews[1] = findViewById(R.id.tv_city);
        textViews[2] = findViewById(R.id.tv_choice);
        textViews[3] = findViewById(R.id.tv_plate);
        tv_determine = findViewById(R.id.tv_determine);
        img_clone_pop = findViewById(R.id.img_clone_pop);
        img_clone_pop.setOnClickListener(v -> {
            dismiss();
        });

        // Only the first three tabs can be clicked to go back a level; the plate tab has no
        // listener.
        textViews[0].setOnClickListener(v -> {
            choiceType = 0;
            tabChick();
        });
        textViews[1].setOnClickListener(v -> {
            choiceType = 1;
            tabChick();
        });
        textViews[2].setOnClickListener(v -> {
            choiceType = 2;
            tabChick();
        });

        tv_determine.setOnClickListener(v -> {
            StringBuffer sb = new StringBuffer();
            // Joins the parts as province-city-district-plate, the same four-part form that
            // onCreate parses from oData, so a result can be passed back in to reopen at the plate
            // level.
            sb.append(textViews[0].getText().toString()).append("-").append(textViews[1].getText().toString()).append("-").append(textViews[2].getText().toString()).append("-").append(plate);
            onSelectListener.onSelect(sb.toString());
            dismiss();
        });
        cityDao = CityDao.getInstance();
        commonAdapter = new CommonRecyclerAdapter<CityBen>(R.layout.yjsales_item_pop_choice, emptylayout) {
            @Override
            public void convert(ViewRecyclerHolder holder, CityBen data) {
                TextView tv_region_name = (TextView) holder.getView(R.id.tv_region_name);
                tv_region_name.setText(data.getCityName());
                // A check icon on the left marks the row whose name equals the chosen plate.
                if (!RxDataTool.isNullString(plate) && plate.equals(data.getCityName())) {
                    tv_region_name.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.choice_add, 0, 0, 0);
                } else {
                    tv_region_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                holder.getConvertView().setOnClickListener(v -> {
                    // Keeps the chosen id as the tag of the current level's tab.
                    textViews[choiceType].setTag(data.getCityId());
                    // At the plate level a click only records the choice, redraws the list to move
                    // the check icon and shows confirm. At the other levels the name fills the tab
                    // and the next level loads.
                    if (choiceType == 3) {
                        plate = data.getCityName();
                        emptylayout.notifyDataSetChanged();
                        tv_determine.setVisibility(View.VISIBLE);
                    } else {
                        tv_determine.setVisibility(View.GONE);
                        textViews[choiceType].setText(data.getCityName());
                        choiceType++;
                        setShowData();
                    }
                });
            }
        };
        emptylayout.setAdapter(commonAdapter);
        // With no prior selection, the province comes from the merchant profile and the list opens
        // at cities.
        if (RxDataTool.isNullString(oData)) {
            textViews[0].setText(UserManager.getInstance().getMerchantBean().provinceName);
            choiceType = 1;
        } else {
            String[] oArr = oData.split("-");
            // Example: "A-B-C-D" gives four parts, so A, B and C fill the first three tabs, D
            // becomes the plate and the plate list loads. "A-B" has only two parts and falls back
            // to the merchant province.
            if (oArr.length == 4) {
                choiceType = 3;
                for (int i = 0; i < oArr.length - 1; i++) {
                    textViews[i].setText(oArr[i]);
                }
                plate = oArr[oArr.length - 1];
            } else {
                textViews[0].setText(UserManager.getInstance().getMerchantBean().provinceName);
                choiceType = 1;
            }
        }
        setShowData();
    }

    /**
     * Resets the clicked tab to the placeholder and hides confirm; tabs past it keep their old
     * text, but setShowData hides them.
     */
    private void tabChick() {
        tv_determine.setVisibility(View.GONE);
        textViews[choiceType].setText("请选择");
        setShowData();
    }

    /**
     * Bolds and underlines the current tab, hides every tab past it, and loads the list for that
     * level. Levels 0 to 2 read the local database by the names shown in the tabs, while level 3
     * shows loading and fetches from the server.
     */
    private void setShowData() {
        for (int i = 0; i < textViews.length; i++) {
            TextView t = textViews[i];
            if (choiceType == i) {
                t.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                t.setBackgroundResource(R.drawable.pop_text_bottom_line);
            } else {
                t.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                t.setBackgroundResource(R.color.transparent);
            }
            if (i > choiceType && i != 0) {
                t.setVisibility(View.GONE);
            } else {
                t.setVisibility(View.VISIBLE);
            }
        }
        if (choiceType == 0) {
            commonAdapter.setData(cityDao.provinceAll());
        } else if (choiceType == 1) {
            commonAdapter.setData(cityDao.cityAll(textViews[0].getText().toString()));
        } else if (choiceType == 2) {
            commonAdapter.setData(cityDao.districAll(textViews[0].getText().toString(), textViews[1].getText().toString()));
        } else if (choiceType == 3) {
            emptylayout.showLoading();
            postData();
        }
    }

    private void postData() {
        BaseRepository baseRepository = new BaseRepository(true);
        JSONObject jsonObject = new JSONObject();
        // The district id is looked up from the city and district names shown in tabs 1 and 2,
        // then sent as the only request field.
        CityBen cityBean = cityDao.districtName(textViews[1].getText().toString(), textViews[2].getText().toString());
        jsonObject.put("districtId", cityBean.getCityId());
        baseRepository.sendPost("platform/getsystemplate", jsonObject, GetareaListt.class, new CallBack() {
            @Override
            public void onNext(RxResult result) {
                List<GetareaListt> list = (List<GetareaListt>) result.getResult();
                callback(list, result.getMsg());
            }

            @Override
            public void onError(ApiException e) {
                callback(null, e.getDisplayMessage());
            }
        });
    }

    /**
     * 设置最大显示高度，宽度默认是全屏可以不设置，高度不设置默认全屏
     */
    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 85% of the window height, for example 1700 pixels on a 2000-pixel
        // window.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.85f);
    }


    public static void show(Context context, String data, OnSelectListeners onSelectListeners) {
        CityBottomPopup cityBottomPopup = new CityBottomPopup(context, data, onSelectListeners);
        // Outside touches and dragging do not close it, so only the close icon or confirm
        // dismisses it.
        new XPopup.Builder(context).dismissOnTouchOutside(false).enableDrag(false).asCustom(cityBottomPopup).show();
    }

    /**
     * Posts to the main looper so the adapter changes on the UI thread; a null or empty list shows
     * the message as an error state instead.
     */
    private void callback(List<GetareaListt> data, String msg) {
        new Thread(() ->  {
            Handler main = new Handler(Looper.getMainLooper());
            main.post(() ->  {
                if (data != null && data.size() > 0) {
                    commonAdapter.setData(data);
                } else {
                    commonAdapter.setError(msg);
                }
            }
            );
        }
        ).start();
    }
}
