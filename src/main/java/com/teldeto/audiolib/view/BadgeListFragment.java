/*
 * Shows paired and nearby badges in a pull-to-refresh list, and runs Bluetooth search and
 * connection through a PairingViewModel. A search starts when the view is created and coarse
 * location is already granted. It also starts after a permission reply, on a pull or a refresh
 * action, and when an event-bus message reports Bluetooth turned on. The view model's live data
 * drive the fragment: search states rebuild the list and start or stop the spinner, connect
 * results close the connect dialog and rebuild the list, and battery readings redraw the connected
 * row. List actions either open a detail dialog or start a connection behind a progress dialog.
 */
package com.teldeto.audiolib.view;

import app.ble.manager.BleDevice;
import app.common.ui.ToastUtil;
import app.device.list.DeviceListAdapter;
import app.badge.ble.dialog.BleDetailDialog;
import app.badge.ble.dialog.connect.ConnectDialogDismisser;
import app.badge.ble.dialog.connect.ConnectDialogHelper;
import app.ble.pairing.PairingViewModel;
import app.ui.binding.BadgeListBinding;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.zalrevio.ykxjlib.YKSDK;
import com.zalrevio.ykxjlib.library.event.Subscribe;
import com.zalrevio.ykxjlib.library.event.ThreadMode;
import com.zalrevio.ykxjlib.library.event.XJEventBus;
import com.zalrevio.teldeto.R;
import com.teldeto.audiolib.adapter.MyLinearLayoutManager;
import com.teldeto.audiolib.bean.BleBadgeConnectResult;
import com.teldeto.audiolib.bean.BluetoothStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

/**
 * Acts as the adapter's action listener, so row actions arrive in onSelectBle, onConnectBle and
 * onRefreshList.
 */
public class BadgeListFragment extends Fragment implements DeviceListAdapter.OnItemActionListener {
    public static final int OPEN_GPS_REQESUT = 100;
    public static final int REQUEST_CODE_LOCATION = 10;
    /**
     * Created on the first detail request and reused for later devices; only its arguments change
     * between shows.
     */
    public BleDetailDialog mDialog;
    public PairingViewModel mBadgeListViewModel;
    public DeviceListAdapter mAvailBadgeAdapter;
    public BadgeListBinding mBinding;
    /**
     * Kept after a connect attempt starts, so a later connect result, a refused attempt or view
     * teardown can dismiss its dialog.
     */
    public ConnectDialogHelper mConnectDialogHelper;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = BadgeListBinding.inflate(inflater, null, false);
        return mBinding.rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewModelProvider.AndroidViewModelFactory factory;
        factory = new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication());
        // Scoped to this fragment, so the view model and its search state outlive configuration
        // changes but are cleared with the fragment.
        mBadgeListViewModel = new ViewModelProvider(this, factory).get(PairingViewModel.class);
        // Registered here and unregistered in onDestroyView, so onBluetoothStatusChanged fires
        // only while the view exists.
        XJEventBus.getDefault().register(this);
        // Only coarse location is checked; when it is missing, both location permissions are
        // requested and the search waits for onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mBadgeListViewModel.startSearch();
        } else {
            this.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
        }
        // Observers are attached after startSearch has been called; LiveData hands each new
        // observer its latest value, so a state set in between is still seen.
        initViews();
        initEvent();
    }

    private void initData() {
        mBadgeListViewModel.startSearch();
    }

    private void initViews() {
        this.mAvailBadgeAdapter = new DeviceListAdapter(this);
        mBinding.recyclerView.setLayoutManager(new MyLinearLayoutManager(requireContext()));
        mBinding.recyclerView.setAdapter(mAvailBadgeAdapter);
        // This resource scheme is the fallback; it stays only if the theme color below fails.
        mBinding.swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, //设置刷新时动画的颜色
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        try {
            // Color.parseColor throws on a null or malformed value; the catch then keeps the
            // scheme above and shows a toast.
            String themeMainColor = YKSDK.getINSTANCE().themeConfig.get("0");
            mBinding.swipeRefreshLayout.setColorSchemeColors(Color.parseColor(themeMainColor));//设置刷新时动画的颜色
        } catch (Throwable e) {
            ToastUtil.showShort(YKSDK.getApplication(), getString(R.string.ykxj_theme_color_error));
            e.printStackTrace();
        }
        mBinding.swipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);//设置刷新框颜色
        // A pull restarts the search; the spinner stops when a stop, cancel or Bluetooth-off state
        // arrives.
        mBinding.swipeRefreshLayout.setOnRefreshListener(() -> this.refreshList());
    }

    public void showBleDetailDialog(BleDevice data) {
        if (mDialog == null) {
            mDialog = new BleDetailDialog();
            mDialog.callbackFragment = this;
        }
        Fragment fragment = null;
        // The tag lookup keeps a second tap from showing the dialog again while it is already
        // added.
        if (getFragmentManager() != null) {
            fragment = getFragmentManager().findFragmentByTag("BleDetailDialog");
        }
        if (fragment != null && fragment.isAdded())
            return;

        final Bundle bundle = new Bundle();
        // The dialog receives the device only through these two argument keys.
        bundle.putString("key_mac", data.mac);
        bundle.putString("key_name", data.name);
        mDialog.setArguments(bundle);
        mDialog.show(getFragmentManager(), "BleDetailDialog");
    }

    private void refreshList() {
        mBadgeListViewModel.startSearch();
    }

    private void initEvent() {
        // All four observers follow the view lifecycle, so they detach with the view and a
        // recreated view subscribes afresh without duplicates.
        mBadgeListViewModel.connectResult.observe(getViewLifecycleOwner(), this::handleConnectResult);
        mBadgeListViewModel.searchResult.observe(getViewLifecycleOwner(), this::handleStateEvent);
        mBadgeListViewModel.connectedMacLive.observe(getViewLifecycleOwner(), this::handleOccupiedError);
        mBadgeListViewModel.electricityLive.observe(getViewLifecycleOwner(), this::highlightConnectedBadge);
    }

    private void handleStateEvent(@Nullable PairingViewModel.SearchState it) {
        if (it == null) return;
        boolean endRefreshAnim = false;
        // Found devices and a cancelled pairing both rebuild the list; a search start shows the
        // spinner.
        switch (it.event) {
            case onFoundDevices:
            case onCancelPair:
                updateList(it.pairedList, it.availableList, it.connectedMac);
                break;
            case onSearchStop:
            case onSearchCancel:
                endRefreshAnim = true;
                break;
            case onBlueToothUnOpen:
                ToastUtil.showShort(requireContext(), it.errorMessage);
                // 清空列表(有数据且不为空?)
                DeviceListAdapter listAdapter = this.mAvailBadgeAdapter;
                if (listAdapter.items != null && listAdapter.items.size() != 0) {
                    listAdapter.items.clear();
                    listAdapter.notifyDataSetChanged();
                }
                endRefreshAnim = true;
                break;
            case onSearchStart:
                startRefreshAnimation(null);
                break;
            default:
                break;
        }
        // Only the end of a search and Bluetooth being off end the refresh animation; list loads leave it
        // running.
        if (endRefreshAnim) stopRefreshAnimation();
    }

    /**
     * Stores the reading on the adapter and redraws only the row whose device mac equals
     * selectedMac; title rows count toward the index because they share the items list. For
     * example, with rows PAIRED_TITLE, A, AVAILABLE_TITLE, B and B selected, row 3 is redrawn;
     * with no selected mac, no row is redrawn.
     */
    private void highlightConnectedBadge(String batteryLevel) {
        DeviceListAdapter adapter = this.mAvailBadgeAdapter;
        adapter.batteryLevel = batteryLevel;
        // 校正已连接标靶显示的电量
        final List<DeviceListAdapter.ListItem> items = adapter.items;
        int idx = 0;
        for (DeviceListAdapter.ListItem item : items) {
            if (!TextUtils.isEmpty(adapter.selectedMac) && item.device != null
                    && TextUtils.equals(item.device.mac, adapter.selectedMac)) {
                adapter.notifyItemChanged(idx);
                break;
            }
            idx++;
        }
    }

    private void handleConnectResult(BleBadgeConnectResult bleBadgeConnectResult) {
        Timber.d("onChanged() called with: bleBadgeConnectResult = [" + bleBadgeConnectResult + "]");
        // The dialog is dismissed for every emitted result, even a null one, before the result is
        // checked.
        if (mConnectDialogHelper != null) {
            Timber.d("onChanged: ready to dismiss");
            mConnectDialogHelper.dismiss();
        }
        if (bleBadgeConnectResult == null) return;
        // The result's mac becomes the adapter's selected mac inside updateList.
        updateList(bleBadgeConnectResult.pairedList, bleBadgeConnectResult.availableList,
                bleBadgeConnectResult.mac);
    }

    /**
     * Cancels the pending connect to the reported mac before telling the user the badge is
     * occupied.
     */
    private void handleOccupiedError(String badgeOccupiedMac) {
        mBadgeListViewModel.cancelConnect(badgeOccupiedMac);
        ToastUtil.showShort(requireContext(), getString(R.string.ykxj_ble_occupied_by_others));
    }

    private void updateList(List<BleDevice> pairedList, List<BleDevice> availableList, String connectedMac) {
        Timber.d("updateList() called with: pairedList = [" + pairedList + "], " +
                "availableList = [" + availableList + "]");
        // True only when a connection has gone away: the new mac is empty while the adapter still
        // holds one. For example, "AA" to "" gives true and "AA" to "BB" gives false; in the true
        // case every row is redrawn instead of being diffed through submitList.
        boolean b = TextUtils.isEmpty(connectedMac) && !TextUtils.isEmpty(mAvailBadgeAdapter.selectedMac);
        mAvailBadgeAdapter.selectedMac = connectedMac;
        // Builds a fresh list on each call, with a title row before each non-empty group. For
        // example, paired [A] and available [B, C] give PAIRED_TITLE, A, AVAILABLE_TITLE, B, C; a
        // null or empty group adds no title.
        List<DeviceListAdapter.ListItem> items = new ArrayList<>();

        // 已配对标靶
        if (pairedList != null && !pairedList.isEmpty()) {
            // Title rows carry a placeholder device, so every item holds a non-null device.
            items.add(new DeviceListAdapter.ListItem(new BleDevice("pair", "pair"), DeviceListAdapter.ItemType.PAIRED_TITLE));
            for (BleDevice ble : pairedList) {
                items.add(new DeviceListAdapter.ListItem(ble, DeviceListAdapter.ItemType.PAIRED));
            }
        }
        // 可用标靶
        if (availableList != null && !availableList.isEmpty()) {
            items.add(new DeviceListAdapter.ListItem(new BleDevice("avail", "avail"), DeviceListAdapter.ItemType.AVAILABLE_TITLE));
            for (BleDevice ble : availableList) {
                items.add(new DeviceListAdapter.ListItem(ble, DeviceListAdapter.ItemType.AVAILABLE));
            }
        }
        // Assigned before notifying, so both the full-redraw path and highlightConnectedBadge see
        // the new rows.
        mAvailBadgeAdapter.items = items;
        if (b) mAvailBadgeAdapter.notifyDataSetChanged();
        else mAvailBadgeAdapter.submitList(items);
    }

    /* 列表操作回调 */
    @Override
    public void onSelectBle(BleDevice item) {
        showBleDetailDialog(item);
    }

    @Override
    public void onConnectBle(String data) {
        // There are three cases. If a different badge is already connected, the attempt is refused
        // with a toast. If nothing is connected, a connection starts behind a dialog. Tapping the
        // connected badge itself only stops the spinner.
        String pairedMac = mBadgeListViewModel.connectedMac;

        if (!TextUtils.isEmpty(pairedMac)
                && !TextUtils.equals(data, pairedMac)) {
            ToastUtil.showShort(requireContext().getApplicationContext(),
                    this.getString(R.string.ykxj_please_disconnect_ble_first));
            if (mConnectDialogHelper != null) mConnectDialogHelper.dismiss();
        } else if (TextUtils.isEmpty(pairedMac)) {
            // The previous helper's dialog is closed before the helper is replaced, so only one
            // connect dialog is tracked.
            if (mConnectDialogHelper != null) mConnectDialogHelper.dismiss();
            Context context = requireContext();
            ConnectDialogHelper helper = new ConnectDialogHelper(context);
            Dialog dialog = helper.dialog;
            if (dialog == null || !dialog.isShowing()) {
                helper.dismissed = false;
                // A zero showDelay shows the dialog at once instead of posting it.
                if (helper.showDelay == 0) {
                    helper.dialog.show();
                } else {
                    // 延迟显示连接弹窗
                    helper.handler = new Handler();
                    helper.handler.postDelayed(new ConnectDialogDismisser(helper), helper.showDelay);
                }
            }
            mConnectDialogHelper = helper;
            // requireNonNull makes a null mac fail here rather than inside connectDevice.
            mBadgeListViewModel.connectDevice(Objects.requireNonNull(data));
        }
        stopRefreshAnimation();
    }

    @Override
    public void onRefreshList(View view) {
        // Unlike a pull, this path turns the spinner on itself before searching.
        startRefreshAnimation(view);
        mBadgeListViewModel.startSearch();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any reply to the location request starts a search; grantResults is not inspected.
        if (requestCode == REQUEST_CODE_LOCATION) {
            mBadgeListViewModel.startSearch();
        }
    }

    private void startRefreshAnimation(View view) {
        // Sets the adapter's refresh flag along with the spinner; the isRefreshing check avoids
        // restarting an animation that is already running.
        if (mAvailBadgeAdapter != null) mAvailBadgeAdapter.updateRefreshStatus(true);
        if (!mBinding.swipeRefreshLayout.isRefreshing())
            mBinding.swipeRefreshLayout.setRefreshing(true);
    }

    private void stopRefreshAnimation() {
        // Mirrors startRefreshAnimation, and is a no-op on the spinner when it is already stopped.
        if (mAvailBadgeAdapter != null) mAvailBadgeAdapter.updateRefreshStatus(false);
        if (mBinding.swipeRefreshLayout.isRefreshing())
            mBinding.swipeRefreshLayout.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStatusChanged(BluetoothStatus bluetoothStatus) {
        // Only the opened state starts a search; a closed state does nothing here.
        if (bluetoothStatus.isOpened) {
            mBadgeListViewModel.startSearch();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        XJEventBus.getDefault().unregister(this);
        // Closes a connect dialog that is still open when the view goes away.
        if (mConnectDialogHelper != null) mConnectDialogHelper.dismiss();
    }
}
