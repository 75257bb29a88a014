/*
 * Text field that, when given a paramkey attribute, opens a wheel picker on tap listing
 * ConfigModel entries loaded through DBHelper for that key's CommboxType. The picked entry becomes
 * both the view's text and its tag, and the index stored on that tag is used as the starting
 * position the next time the picker opens.
 */
package com.dalreria.salesTools.app.old.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalreria.app.widget.R;
import com.dalreria.salesTools.app.db.ConfigModel;
import com.dalreria.salesTools.app.db.DBHelper;
import com.dalreria.salesTools.app.old.emum.CommboxType;
import com.dalreria.salesTools.app.old.widget.windows.PickerviewPopup;

import java.util.List;

import org.prinolor.android.utils.RxActivityTool;
import org.prinolor.android.utils.RxKeyboardTool;
import org.prinolor.android.view.toast.ToastUtils;

/**
 * 带参数的 textview
 */
public class ParamsTextView extends  AppCompatTextView {
    /**
     * Stays empty when built from code without attributes, since only the attribute constructors
     * call initView; an empty key means no click handling is attached.
     */
    public String key = "";
    public ParamsTextView(Context context) {
        super(context);
    }

    public ParamsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ParamsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // 获取自定义属性
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.paramsTextView);
            key = typedArray.getString(R.styleable.paramsTextView_paramkey);
            typedArray.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!TextUtils.isEmpty(key)) {
            setOnClickListener(v -> {
                RxKeyboardTool.hideSoftInput(RxActivityTool.currentActivity());
                CommboxType type = CommboxType.formatKey(key);
                List list = DBHelper.getList(type);
                if (list == null || list.size() == 0) {
                    ToastUtils.show(RxActivityTool.currentActivity(),"未获取到相关信息",0);
                    return;
                }
                int position = 0;
                // A ConfigModel tag from an earlier pick wins; otherwise the list is scanned for
                // names equal to the current text, keeping the last match, and position stays 0
                // when none matches.
                if (this.getTag() != null && this.getTag() instanceof ConfigModel){
                    position = ((ConfigModel)this.getTag()).postion;
                }else {
                    for (int i = 0; i < list.size(); i++) {
                        if (((ConfigModel) list.get(i)).getName().equals(getText().toString())){
                            position = i;
                        }
                    }
                }
                PickerviewPopup.show(RxActivityTool.currentActivity(),type.getEname(),position,list,(pickerView, position1, item) -> {
                    ConfigModel entity = (ConfigModel) item;
                    // Saving the chosen index on the entity before storing it as the tag lets the
                    // next tap reopen the picker at the same row.
                    entity.postion = position1;
                    this.setTag(entity);
                    this.setText(entity.getName());
                });

            });
        }
    }

    public String getTextString(){
        return getText().toString();
    }
}
