/*
 * Shows a switch that turns the device Bluetooth adapter on or off through BluetoothController and
 * keeps the switch in step with the adapter. main() notes the screen below this one in YKSDK's
 * activity list and registers with XJEventBus. It then gets the PairingViewModel scoped to the
 * badge list fragment and registers the shared BluetoothController.stateReceiver for adapter and
 * ACL broadcasts; onDestroy undoes both registrations. Each BluetoothStatus event re-syncs the
 * switch and starts a new search, and a failed enable or disable flips the switch back. Back
 * navigation relaunches the noted screen by class name.
 */
package com.teldeto.audiolib.activity;

import app.ui.binding.BleSwitchBinding;
import app.ble.pairing.PairingViewModel;
import app.ble.core.bluetooth.BluetoothController;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.zalrevio.ykxjlib.YKSDK;
import com.zalrevio.ykxjlib.activity.BaseActivity;
import com.zalrevio.ykxjlib.library.event.Subscribe;
import com.zalrevio.ykxjlib.library.event.ThreadMode;
import com.zalrevio.ykxjlib.library.event.XJEventBus;
import com.zalrevio.teldeto.R;
import com.teldeto.audiolib.bean.BluetoothStatus;
import com.teldeto.audiolib.view.SwitchButton;

import timber.log.Timber;

/**
 * 蓝牙设置
 */
public class BadgeSettingsActivity extends BaseActivity {
    /**
     * Stays null when the fg_badge_list fragment is not found, so each use checks for null first.
     */
    public PairingViewModel viewModel;
    public BleSwitchBinding binding;
    /**
     * The exact receiver object registered in main, kept so onDestroy unregisters that same
     * instance and can tell whether the shared static still points to it.
     */
    private BroadcastReceiver registeredReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.ykxj_activity_badge_settings;
    }

    @Override
    public void startAnim() {
        overridePendingTransition(R.anim.ykxj_left_to_right, R.anim.ykxj_right_to_left);
    }

    @Override
    public void exitAnim() {
        overridePendingTransition(R.anim.ykxj_up_to_center, R.anim.ykxj_up_to_down);
    }

    @Override
    public void main() {
        // With three activities in YKSDK's list, index 1 (the entry just below the last one) is
        // noted as the screen goBack returns to; with one or none, formActivityname is left as it
        // was.
        final int count = YKSDK.getINSTANCE().getActivities().size();
        if (count > 1) {
            Activity activity = YKSDK.getINSTANCE().getActivities().get(count - 2);
            formActivityname = activity.getClass().getName();
        }
        XJEventBus.getDefault().register(this);
        binding = BleSwitchBinding.bind(mContentView);
        // The listener is installed before the switch gets its initial state at the end of main.
        binding.switchButton.setOnCheckedChangeListener(this::onSwitchChecked);

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fg_badge_list);
        // Scoping the view model to the fragment makes ViewModelProvider hand back the instance
        // kept in that fragment's store, so the activity works on the same PairingViewModel the
        // fragment gets from that owner.
        if (fragment != null) {
            //使用fragment作为viewModel提供者
            viewModel = new ViewModelProvider(fragment,new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(PairingViewModel.class);
        }
        Timber.d("initData: blueToothState = %s", BluetoothController.instance.isEnabled());

        // The receiver is a shared static: it is created only when none is set yet, and reused
        // otherwise.
        if (BluetoothController.stateReceiver == null) {
            BluetoothController.stateReceiver = new BluetoothController.BluetoothStateReceiver();
        }
        // Listens for adapter state changes and ACL connect and disconnect broadcasts, plus two
        // extra action strings that are matched exactly as written.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        registeredReceiver = BluetoothController.stateReceiver;
        this.registerReceiver(registeredReceiver, filter);
        // Starts the switch from the adapter's real state.
        binding.switchButton.setChecked(BluetoothController.instance.isEnabled());
    }

    /**
     * 蓝牙开关发生变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStatusChanged(BluetoothStatus event) {
        // Runs on the main thread per the subscription. setChecked is called only when the switch
        // disagrees with the event, and a search is restarted on every event, whether Bluetooth
        // was opened or closed, as long as the view model exists.
        Timber.d("onBluetoothStatusChanged() called with: status = [" + (event.isOpened) + "]");
        boolean openByApp = event.isOpened;
        if(openByApp != binding.switchButton.checked){
            binding.switchButton.setChecked(openByApp);
        }
        if(viewModel != null) {
            viewModel.startSearch();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared static is cleared only if it is still the instance this screen registered, so
        // a receiver set by other code is kept; any error from unregisterReceiver, such as the
        // receiver not being registered, is swallowed.
        if(registeredReceiver != null){
            try {
                this.unregisterReceiver(registeredReceiver);
                if (BluetoothController.stateReceiver == registeredReceiver) {
                    BluetoothController.stateReceiver = null;
                }
            }catch (Throwable ignored){

            }
        }
        // Matches the register call in main so the bus stops delivering BluetoothStatus events to
        // a destroyed screen.
        XJEventBus.getDefault().unregister(this);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, BadgeSettingsActivity.class));
    }

    /**
     * 开关发生变化时的执行事件
     */
    private void onSwitchChecked(SwitchButton button, boolean checked) {
        setBluetoothEnabled(checked);
    }

    /**
     * 设置蓝牙状态
     */
    public void setBluetoothEnabled(boolean enabled) {
        // result stays true when the adapter is already in the requested state; only a false
        // return from enable or disable counts as failure. Example: the switch is turned on while
        // the adapter is off, enable() returns false, and revertSwitch(true) sets the switch back
        // to off.
        boolean result = true;
        if (enabled) {
            if (!BluetoothController.instance.isEnabled()) {
                result = BluetoothController.instance.enable();
            }
        } else {
            if (BluetoothController.instance.isEnabled()) {
                result = BluetoothController.instance.disable();
            }
        }
        if (!result) {
            // Posted to the switch's message queue so the revert runs after the current
            // check-change callback has finished.
            binding.switchButton.post(() -> revertSwitch(enabled));
        }
    }


    /**
     * 设置蓝牙失败后将开关恢复到原始状态
     */
    private void revertSwitch(boolean checked) {
        // Receives the value that failed to apply, so it sets the opposite.
        binding.switchButton.setChecked(!checked);
    }

    public void onBack(View view)  {
        goBack();
    }

    public final void goBack() {
        // With no noted screen, only finish() runs. A name containing BadgeSettingsActivity
        // finishes without a relaunch, so this screen never starts itself; any other name is
        // started by class name inside the app's package before finishing.
        if (!TextUtils.isEmpty(formActivityname)) {
            if (formActivityname.contains("BadgeSettingsActivity")) {// 这里判断是否为当前类的名字，过滤调非法操作。
                finish();
                return;
            }
            Intent intent = new Intent();
            final String className = formActivityname;
            Timber.d("startActivity : %s", className);
            intent.setClassName(YKSDK.getApplication().getPackageName(), className);
            startActivity(intent);
        }

        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key press is routed to goBack and consumed, so the default back handling does
        // not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
