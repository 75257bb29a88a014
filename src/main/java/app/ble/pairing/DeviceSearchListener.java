/*
 * Receives scan callbacks from the BLE manager and turns them into SearchState updates on the
 * owning PairingViewModel. For each batch of found devices it sorts every device into a paired or
 * available list by checking its MAC against the view model's pairedMacSet. It then stores both
 * lists on the view model, moves the connected device to the front when it is in the batch, and
 * posts the result. Each batch replaces the previous lists rather than merging with them. Start
 * and stop callbacks post only the event and the connected MAC.
 */
package app.ble.pairing;

import app.ble.manager.BleDevice;
import app.ble.manager.BleManager;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public class DeviceSearchListener implements BleManager.BleListener {
    public final PairingViewModel viewModel;

    public DeviceSearchListener(PairingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onDevicesFound(List<BleDevice> list) {
        StringBuilder sb = new StringBuilder();
        sb.append("onFoundDevices() called with: list = [");
        StringBuilder devicesText = new StringBuilder();
        Iterator<BleDevice> it = list.iterator();
        while (it.hasNext()) {
            BleDevice device = it.next();
            devicesText.append("[").append(device.name).append(",").append(device.mac).append("]");
        }
        sb.append(devicesText.toString());
        sb.append("]");
        Timber.d(sb.toString());
        // The field is read fresh on each batch, so a set replaced by startSearch or grown by
        // onConnectStatusChanged is seen on the next batch.
        Set<String> pairedMacs = this.viewModel.pairedMacSet;
        ArrayList pairedList = new ArrayList();
        ArrayList availableList = new ArrayList();
        Iterator<BleDevice> deviceIterator = list.iterator();
        boolean connectedFound = false;
        while (deviceIterator.hasNext()) {
            BleDevice device = deviceIterator.next();
            if (pairedMacs.contains(device.mac)) {
                pairedList.add(device);
            } else {
                availableList.add(device);
            }
            // A null or empty connectedMac never matches, so no reordering happens while nothing
            // is connected.
            if (!TextUtils.isEmpty(this.viewModel.connectedMac) && TextUtils.equals(device.mac, this.viewModel.connectedMac)) {
                connectedFound = true;
            }
        }
        PairingViewModel pairingViewModel = this.viewModel;
        pairingViewModel.mPairedList = pairedList;
        pairingViewModel.mAvailableList = availableList;
        // Example: paired [A,B], available [C], connected C gives paired [C,A,B] and available [].
        if (connectedFound) {
            PairingViewModel connectedModel = this.viewModel;
            pairingViewModel.rearrangeConnectedDevice(pairingViewModel.connectedMac, connectedModel.mPairedList, connectedModel.mAvailableList);
        }
        Timber.d("onFoundDevices: mPairedList = " + this.viewModel.mPairedList + ",mAvailableList=" + this.viewModel.mAvailableList);
        PairingViewModel resultModel = this.viewModel;
        // postValue works from any thread; if several batches are posted before the main thread
        // dispatches, observers see only the last.
        resultModel.searchResult.postValue(new PairingViewModel.SearchState(resultModel.mPairedList, resultModel.mAvailableList, PairingViewModel.SearchState.SearchEvent.onFoundDevices, null, resultModel.connectedMac));
    }

    @Override
    public void onStop() {
        PairingViewModel pairingViewModel = this.viewModel;
        // Start and stop states carry null lists, so observers must not read pairedList or
        // availableList for these events.
        pairingViewModel.searchResult.postValue(new PairingViewModel.SearchState(null, null, PairingViewModel.SearchState.SearchEvent.onSearchStop, null, pairingViewModel.connectedMac));
    }

    @Override
    public void onStart() {
        PairingViewModel pairingViewModel = this.viewModel;
        pairingViewModel.searchResult.postValue(new PairingViewModel.SearchState(null, null, PairingViewModel.SearchState.SearchEvent.onSearchStart, null, pairingViewModel.connectedMac));
    }
}
