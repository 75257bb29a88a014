/*
 * A FrameLayout overlay whose floating view can be dragged up and down along the right edge. A
 * ViewDragHelper, fed from the touch methods, moves the floating view, and the last dragged top is
 * reapplied on every layout, so relayouts keep it where it was dropped. While a BLE recorder
 * connection is active, the float view shows a battery reading. The reading is fetched once, then
 * polled every minute on a timer, and each result is posted back to the view. JSON record
 * parameters set the head image, the first character of the family name and the gender icon, and
 * attachActivity lays the whole layout over an activity's content.
 */
package com.teldeto.audiolib.view;

import app.common.ble.DeviceApi;
import app.sdk.callback.text.CallbackHolder;
import app.ble.manager.BleManager;
import app.ble.manager.BleManagerImpl;
import app.ble.manager.BleQueryType;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import com.google.gson.JsonSyntaxException;
import com.zalrevio.ykxjlib.bean.MessageInfo;
import com.zalrevio.ykxjlib.util.BaseUtils;
import com.zalrevio.teldeto.R;
import com.teldeto.audiolib.RecordManager;
import com.teldeto.audiolib.bean.RecordParams;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Implements CallbackHolder, so callers receive it from attachActivity and pass it record params
 * and a battery listener.
 */
public class PageAudioContainer extends FrameLayout implements CallbackHolder {
    public FrameLayout floatView;
    public ImageView headImage;
    public TextView nameText;
    public ImageView genderIcon;
    public ImageView headMengImage;
    public TextView batteryText;
    public ViewDragHelper dragHelper;
    public DragCallback dragCallback;
    /**
     * Holds the running battery poll; it is disposed on detach or disconnect, and replaced on each
     * restart.
     */
    public Disposable batteryDisposable;
    /**
     * Set only in setFloatViewVisible; onAttachedToWindow uses it to decide whether to resume
     * polling.
     */
    public boolean connected;
    /**
     * Last battery text received, shown immediately when polling restarts.
     */
    public String batteryLevel;

    public CallbackHolder.TextListener batteryCallback;

    public class DragCallback extends ViewDragHelper.Callback {
        /**
         * Stays -1 until a drag moves the view; onLayout reapplies only positive values.
         */
        public int capturedTop = -1;
        /**
         * True from capture until release; onTouchEvent uses it to keep taking events mid-drag.
         */
        public boolean dragging;

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // 如果当前触摸的child是floatView，则捕获
            return floatView == child;
        }

        // 返回拖动范围
        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            // A nonzero vertical range lets the helper treat vertical motion as a drag.
            return PageAudioContainer.this.getMeasuredHeight() - child.getMeasuredHeight();
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // A zero range keeps horizontal motion from counting toward starting a drag.
            return 0;
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // 增加上下边界
            final int topBound = PageAudioContainer.this.getPaddingTop();
            // The bottom bound leaves the same margin as the top padding. With height 1000, child
            // height 200 and paddingTop 40, the top stays within 40..760, so 900 becomes 760 and
            // 10 becomes 40.
            final int bottomBound = getHeight() - child.getHeight() - topBound;
            
            // 通过Math.min和Math.max来确保不会超过边界
            return Math.min(Math.max(top, topBound), bottomBound);
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // 水平坐标固定为右边
            return getWidth() - child.getWidth();
        }

        @Override
        public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
            dragging = true;
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            // 这里可保存实际的坐标值
            capturedTop = top;
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            dragging = false;
        }
    }

    public void setFloatViewVisible(boolean visible) {
        // Posted, so the connection check and view changes run on the UI thread after pending
        // layout, whatever thread calls this.
        post(() -> {
            // Counts as connected only for a BLE connect type that is also currently connected.
            connected = RecordManager.getInstance().getConnectType() == DeviceApi.ConnectType.BLE
                    && RecordManager.getInstance().isConnected();
            if (connected) {
                // Reads the battery now, then polling keeps it fresh; startBatteryPolling disposes
                // any running poll, so repeated calls keep a single timer.
                getElectricity();
                startBatteryPolling();
            } else {
                if (batteryDisposable != null) batteryDisposable.dispose();
            }
            if (visible) {
                if (connected) {
                    headMengImage.setVisibility(View.VISIBLE);
                    batteryText.setVisibility(View.VISIBLE);
                    // When connected, the battery overlay replaces the gender icon; when not
                    // connected, they swap back.
                    genderIcon.setVisibility(GONE);
                } else {
                    headMengImage.setVisibility(GONE);
                    batteryText.setVisibility(GONE);
                    genderIcon.setVisibility(View.VISIBLE);
                }
                floatView.setVisibility(View.VISIBLE);
            } else {
                floatView.setVisibility(View.GONE);
            }
        });
    }

    public PageAudioContainer(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PageAudioContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    public final void initDragHelper() {
        dragCallback = new DragCallback();
        // A sensitivity of 10 makes a drag start after a tenth of the normal touch slop.
        dragHelper = ViewDragHelper.create(this, 10.0f, dragCallback);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper decides when a touch becomes a drag and takes it away from child views.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true while dragging keeps the following move and up events coming here.
        return dragCallback.dragging || super.onTouchEvent(event);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Without this, a relayout would put the float view back at its XML position after a drag.
        if (dragCallback.capturedTop > 0) {
            floatView.layout(floatView.getLeft(), dragCallback.capturedTop, floatView.getRight(), dragCallback.capturedTop + floatView.getHeight());
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        FrameLayout container = (FrameLayout) findViewById(R.id.container_view);
        // These fields stay null until inflation finishes, so setters that touch these views work
        // only after that.
        floatView = (FrameLayout) findViewById(R.id.float_view);
        headImage = (ImageView) findViewById(R.id.iv_head);
        nameText = (TextView) findViewById(R.id.tv_name);
        genderIcon = (ImageView) findViewById(R.id.iv_gender);
        headMengImage = (ImageView) findViewById(R.id.iv_head_meng);
        batteryText = (TextView) findViewById(R.id.tv_battery);
    }


    // 保存数据
    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // Wraps the parent's state under a key that onRestoreInstanceState reads back; the two
        // keys must match.
        bundle.putParcelable("super_data", super.onSaveInstanceState());
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Assumes the state is the Bundle built in onSaveInstanceState.
        Bundle bundle = (Bundle) state;
        Parcelable superState = bundle.getParcelable("super_data");
        super.onRestoreInstanceState(superState);
    }

    @Override
    public void setMessageInfo(MessageInfo info) {
    }

    @Override
    public void setBatteryCallBack(TextListener batteryCallback) {
        this.batteryCallback = batteryCallback;
    }

    @Override
    public void setRecordParams(String params) {
        RecordParams recordParams = null;
        try {
            // Malformed JSON leaves recordParams null, and the views stay unchanged.
            recordParams = BaseUtils.gson.fromJson(params, RecordParams.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (recordParams == null) return;

        final String familyName = recordParams.getFamilyName();
        final int gender = recordParams.getGender();

        // With no family name, gender picks the head image and the name is blanked. Otherwise a
        // default head shows the first character; for example, "Li" shows "L".
        if (TextUtils.isEmpty(familyName)) {
            headImage.setImageResource(gender == 1 ? R.drawable.ykxj_man_head : R.drawable.ykxj_girl_head);
            nameText.setText("");
        } else {
            headImage.setImageResource(R.drawable.ykxj_def_head);
            nameText.setText(familyName.substring(0, 1));
        }

        // A gender of 1 gets the man icon, and any other value gets the girl icon.
        genderIcon.setImageResource(gender == 1 ? R.drawable.ykxj_man_icon : R.drawable.ykxj_girl_icon);
    }

    public void setOnFloatViewClickListener(OnClickListener listener) {
        floatView.setOnClickListener(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only a poll that was started and later disposed, such as by
        // onDetachedFromWindow, while still connected; a poll that was never started stays off.
        if (connected && batteryDisposable != null && batteryDisposable.isDisposed()) startBatteryPolling();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer, so later ticks do not touch a detached view.
        if (batteryDisposable != null) batteryDisposable.dispose();
        super.onDetachedFromWindow();
    }

    public final void startBatteryPolling() {
        if (batteryDisposable != null) batteryDisposable.dispose();
        // Shows the cached level, or a placeholder until the first reading arrives.
        batteryText.setText(TextUtils.isEmpty(batteryLevel) ? "...%" : batteryLevel);

        // The first tick comes after 10 seconds, then one every 60. interval emits on its own
        // scheduler, so ticks and getElectricity run off the main thread.
        batteryDisposable = Observable.interval(10, 60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(this::onBatteryTick);
    }

    private void getElectricity() {
        RecordManager.getInstance();
        BleManager.DeviceMapCallback<String> callback = this::onElectricityResult;
        // Requests only the electricity value; with no BleManager instance, nothing is sent and
        // the text stays as it is.
        String[] keys = {BleQueryType.ELECTRICITY.code};
        BleManager manager = BleManagerImpl.getInstance().bleManager;
        if (manager != null) {
            manager.sendCommand(callback, "", keys);
        }
    }

    private void onElectricityResult(Map values) {
        // The reply can arrive off the UI thread, so applying it is posted to the view.
        batteryText.post(() -> applyElectricity(values));
    }

    private void onBatteryTick(Long aLong) {
        getElectricity();
    }

    private void applyElectricity(Map values) {
        // The reply map is keyed by query code; a missing outcome leaves battery null, and the
        // update is skipped.
        BleManager.Outcome outcome = (BleManager.Outcome) values.get(BleQueryType.ELECTRICITY.code);
        String battery = null;
        if (outcome != null) battery = outcome.data + "";
        if (TextUtils.isEmpty(battery)) return;
        // The listener is told first, and then the cached level and the text are updated.
        if (batteryCallback != null) batteryCallback.onText(battery);
        batteryLevel = battery;
        batteryText.setText(battery);
    }

    public static CallbackHolder attachActivity(Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with no parent, then added full screen on top of the existing content rather
        // than replacing it.
        View view = inflater.inflate(R.layout.ykxj_page_container, null);
        activity.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The cast requires the layout's root element to be this class.
        return (PageAudioContainer) view;
    }
}
