/*
 * Renders a RecyclerView list that mixes section titles and Bluetooth device rows, choosing the
 * layout from each item's ItemType. Rows are read from the public items list, not from the list
 * submitted through ListAdapter, so changes to items appear only after a notify call. Taps become
 * OnItemActionListener calls: a row tap asks to connect by MAC (at most once every two seconds),
 * the settings icon selects a device, and the refresh icon on the available-devices title spins
 * and asks for a fresh list. selectedMac and batteryLevel decide which row shows the in-use status
 * and the battery text.
 */
package app.device.list;

import app.ble.manager.BleDevice;
import app.common.ui.ToastUtil;
import app.ui.binding.ItemBadgeBinding;
import app.ui.binding.ItemBadgeTitleBinding;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrevio.ykxjlib.YKSDK;
import com.zalrevio.ykxjlib.util.BaseUtils;
import com.zalrevio.teldeto.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

public class DeviceListAdapter extends ListAdapter<DeviceListAdapter.ListItem, RecyclerView.ViewHolder> {
    /**
     * 选中设备MAC地址
     */
    public volatile String selectedMac;
    /**
     * Feeds getItemCount, getItemViewType and onBindViewHolder directly, so positions and view
     * types always follow this list.
     */
    public List<ListItem> items = new ArrayList<>();
    public final OnItemActionListener listener;
    /**
     * 是否正在刷新
     */
    public boolean refreshing = true;

    /**
     * Null devices are ignored, so a tap on a title row whose item has no device does nothing.
     */
    private void onDeviceClick(BleDevice device, View view) {
        if (device != null) {
            long currentTime = System.currentTimeMillis();
            // 防止重复点击连接
            if (currentTime - lastClickTime > 2000) {
                lastClickTime = currentTime;
                listener.onConnectBle(device.mac);
            }
        }
    }

    /**
     * Starts at 0, so the first tap always passes the 2000 ms check.
     */
    public long lastClickTime = 0;

    private void onDeviceSelected(BleDevice device, View view) {
        // Wired only to the settings icon of device rows, so the device here comes from a device
        // row.
        listener.onSelectBle(device);
    }

    /**
     * Sets refreshing before notifying the listener, so a rebind during the refresh keeps the icon
     * spinning instead of clearing the animation.
     */
    private void startRefreshAnimation(Context context, TitleViewHolder holder, View view) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.ykxj_rotate_anim);
        holder.binding.ivRefresh.startAnimation(animation);
        refreshing = true;
        listener.onRefreshList(view);
    }

    /**
     * getItemViewType returns the ordinal and onCreateViewHolder indexes values() with it, so the
     * two sides match as long as both use this enum.
     */
    public enum ItemType {
        PAIRED,      // 已配对设备
        AVAILABLE,   // 可用设备
        PAIRED_TITLE, // 已配对设备标题
        AVAILABLE_TITLE // 可用设备标题
    }

    /**
     * BleDevice does not override equals, so two items are equal only when they hold the same
     * BleDevice object and the same type.
     */
    public static class ListItem {
        public BleDevice device;
        public ItemType type;

        public ListItem(BleDevice device, ItemType type) {
            this.device = device;
            this.type = type;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ListItem listItem = (ListItem) o;
            return Objects.equals(device, listItem.device) && type == listItem.type;
        }

        @Override
        public int hashCode() {
            return Objects.hash(device, type);
        }
    }

    public DeviceListAdapter(OnItemActionListener listener) {
        // Both checks compare only the MAC, so a device whose name changes counts as unchanged to
        // the differ; both items need a non-null device and mac.
        super(new AsyncDifferConfig.Builder<>(new DiffUtil.ItemCallback<ListItem>() {
            @Override
            public boolean areItemsTheSame(@NonNull ListItem oldItem, @NonNull ListItem newItem) {
                return oldItem.device.mac.equals(newItem.device.mac);
            }

            @Override
            public boolean areContentsTheSame(@NonNull ListItem oldItem, @NonNull ListItem newItem) {
                return oldItem.device.mac.equals(newItem.device.mac);
            }
        }).build());
        this.listener = listener;
        try {
            // The theme colour is read from key "0" of the SDK theme config; if reading or parsing
            // fails, a toast is shown and themeColor keeps its default of 0, which is still used
            // for tinting.
            themeColor = Color.parseColor(YKSDK.getINSTANCE().themeConfig.get("0"));
        } catch (Throwable e) {
            ToastUtil.showShort(YKSDK.getApplication(), YKSDK.getApplication().getString(R.string.ykxj_theme_color_error));
            e.printStackTrace();
        }
    }

    /**
     * Rebinds only the first AVAILABLE_TITLE row, whose bind then starts or clears the spinner
     * according to refreshing.
     */
    public void updateRefreshStatus(boolean isRefresh) {
        refreshing = isRefresh;
        Timber.d("upRefreshStatus() called with: isRefresh = [" + isRefresh + "]");
        for (int i = 0; i < items.size(); i++) {
            ListItem item = items.get(i);
            if (item.type == ItemType.AVAILABLE_TITLE) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type.ordinal();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The two title types share one layout and the two device types share another; they stay
        // separate view types because the ordinals differ.
        switch (ItemType.values()[viewType]) {
            case PAIRED:
            case AVAILABLE:
                ItemBadgeBinding deviceBinding = ItemBadgeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new DeviceViewHolder(deviceBinding);
            case PAIRED_TITLE:
            case AVAILABLE_TITLE:
                ItemBadgeTitleBinding titleBinding = ItemBadgeTitleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new TitleViewHolder(titleBinding);
        }
        return null;
    }

    public String batteryLevel;
    public int themeColor;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        ListItem item = items.get(position);
        // Only the device cases read from this value, and the row click listener checks it for
        // null.
        final BleDevice device = item.device;

        switch (item.type) {
            case AVAILABLE_TITLE:
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                titleViewHolder.binding.tvTitle.setText(context.getString(R.string.ykxj_available_devices));
                titleViewHolder.binding.ivRefresh.setVisibility(View.VISIBLE);
                // The icon is tinted again on every bind; if tinting fails the error is logged and
                // the untinted icon stays.
                Drawable rotateDrawable = titleViewHolder.binding.ivRefresh.getDrawable();
                try {
                    titleViewHolder.binding.ivRefresh.setImageDrawable(BaseUtils.tintDrawable(rotateDrawable, themeColor));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // The spinner state follows refreshing, so a rebind after
                // updateRefreshStatus(false) stops it.
                if (!refreshing) {
                    titleViewHolder.binding.ivRefresh.clearAnimation();
                } else {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.ykxj_rotate_anim);
                    titleViewHolder.binding.ivRefresh.startAnimation(animation);
                }
                titleViewHolder.binding.ivRefresh.setOnClickListener(v -> startRefreshAnimation(context, titleViewHolder, v));
                break;


            case PAIRED_TITLE:
                TitleViewHolder pairedTitleViewHolder = (TitleViewHolder) holder;
                pairedTitleViewHolder.binding.tvTitle.setText(context.getString(R.string.ykxj_paired_devices));
                // The paired-devices title never shows a refresh icon.
                pairedTitleViewHolder.binding.ivRefresh.setVisibility(View.GONE);
                break;


            case PAIRED:
            case AVAILABLE:
                DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
                // Only paired rows show the settings icon.
                deviceViewHolder.binding.ivBadgeSettings.setVisibility(item.type == ItemType.PAIRED ? View.VISIBLE : View.GONE);
                Drawable settingDrawable = deviceViewHolder.binding.ivBadgeSettings.getDrawable();
                try {
                    deviceViewHolder.binding.ivBadgeSettings.setImageDrawable(BaseUtils.tintDrawable(settingDrawable, themeColor));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                String name = device.name;
                deviceViewHolder.binding.tvBadgeName.setText(name);

                // A row is in use when its MAC equals selectedMac; TextUtils.equals treats two
                // nulls as equal, so the extra null check stops a row with a null MAC from
                // matching an empty selection.
                boolean isInUse = TextUtils.equals(device.mac, selectedMac) && selectedMac != null;
                deviceViewHolder.binding.tvBadgeStatus.setVisibility(isInUse ? View.VISIBLE : View.GONE);
                // Battery text appears only on the in-use row, and only when batteryLevel is not
                // empty.
                deviceViewHolder.binding.tvElectricity.setVisibility(isInUse && !TextUtils.isEmpty(batteryLevel) ? View.VISIBLE : View.GONE);
                // Example: batteryLevel "80" gives "电量 80%"; the doubled %% prints a single
                // percent sign.
                String electricityRemainTxt = String.format("电量 %s%%", batteryLevel);
                Timber.d("onBindViewHolder() called with: isInUse = [" + isInUse + "]" + ", mCheckedDeviceMac = [" + selectedMac + "]");
                deviceViewHolder.binding.tvElectricity.setText(electricityRemainTxt);
                deviceViewHolder.binding.ivBadgeSettings.setOnClickListener(v -> onDeviceSelected(device, v));
                break;


        }
        // Every row, titles included, gets this listener; onDeviceClick drops taps whose device is
        // null.
        holder.itemView.setOnClickListener(v -> onDeviceClick(device, v));
    }

    /**
     * Holds the title binding so the title text and refresh icon can be changed on bind.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public final ItemBadgeTitleBinding binding;

        public TitleViewHolder(@NonNull ItemBadgeTitleBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }

    /**
     * Holds the device-row binding for the name, status, battery text and settings icon.
     */
    public static class DeviceViewHolder extends RecyclerView.ViewHolder {
        public final ItemBadgeBinding binding;

        public DeviceViewHolder(@NonNull ItemBadgeBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }

    /**
     * onConnectBle comes from throttled row taps, onSelectBle from the settings icon, and
     * onRefreshList from the refresh icon, with the tapped view passed along.
     */
    public interface OnItemActionListener {
        void onConnectBle(String mac);


        void onSelectBle(BleDevice device);

        void onRefreshList(View v);
    }
}
