/*
 * Shows one paired badge's name and MAC from the fragment's arguments and offers three actions:
 * close, drop the connection while keeping the pairing, or forget the pairing. Both cancel buttons
 * act on the view model of callbackFragment, which must be set before the view is created;
 * forgetting a badge also rewrites the saved list of paired MACs and restarts the search.
 */
package app.badge.ble.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.teldeto.audiolib.view.BadgeListFragment;
import com.zalrevio.ykxjlib.util.BaseUtils;
import com.zalrevio.ykxjlib.util.SpUtil;

import java.util.ArrayList;

import app.ble.pairing.PairingViewModel;
import app.ui.binding.DialogBleDetailBinding;

/**
 * A paired badge's details (name and MAC from the arguments key_name and key_mac), with buttons
 * that cancel its connection or its pairing.
 */
public class BleDetailDialog extends DialogFragment {
    public BadgeListFragment callbackFragment;
    public DialogBleDetailBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogBleDetailBinding.inflate(inflater, container, false);
        // Throws if the dialog was shown without arguments.
        Bundle args = requireArguments();
        String mac = args.getString("key_mac");
        String name = args.getString("key_name");
        binding.tvBleName1.setText(name);
        binding.tvBleName2.setText(name);
        binding.tvBleMac.setText(mac);
        binding.ivClose.setOnClickListener(v -> dismiss());
        binding.btnCancelConnect.setOnClickListener(v -> {
            callbackFragment.mBadgeListViewModel.cancelConnect(mac);
            dismiss();
        });
        binding.btnCancelPair.setOnClickListener(v -> {
            PairingViewModel viewModel = callbackFragment.mBadgeListViewModel;
            viewModel.cancelConnect(mac);
            viewModel.pairedMacSet.remove(mac);
            // The remaining MACs are saved as a JSON list, so the badge stays forgotten after a
            // restart; the search then runs again so it can be found and paired anew.
            SpUtil.INSTANCE.encode(SpUtil.KEY_PAIRED_BLE, BaseUtils.gson.toJson(new ArrayList<>(viewModel.pairedMacSet)));
            viewModel.startSearch();
            dismiss();
        });
        return binding.rootView;
    }
}
