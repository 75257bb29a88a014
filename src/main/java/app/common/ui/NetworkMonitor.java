/*
 * Tracks whether the device has a usable network and passes each change to the registered
 * listeners. A single, lazily created instance registers itself with ConnectivityManager as a
 * network callback and seeds the available flag from the active network. After that, onAvailable,
 * onLost and onUnavailable each flip the flag and call notifyListeners, while the other callbacks
 * only log.
 */
package app.common.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkMonitor extends ConnectivityManager.NetworkCallback {

    /**
     * volatile, so the double-checked lock in getInstance publishes a fully constructed object.
     */
    public static volatile NetworkMonitor instance;
    public ConnectivityManager connectivityManager;
    public List<AvailabilityListener> listeners;
    /**
     * volatile, so a value set by a network callback is seen by threads that read it later.
     */
    public volatile boolean available;

    public static interface AvailabilityListener {
        void onAvailabilityChanged(boolean available);
    }

    public static NetworkMonitor getInstance(Context context) {
        if (instance != null) {
            return instance;
        } else {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    // The application context is used to look up the system service; later calls
                    // ignore the context they pass in.
                    instance = new NetworkMonitor(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public final void notifyListeners() {
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        // listeners is a CopyOnWriteArrayList, so a listener added during a callback does not
        // break this loop.
        for (AvailabilityListener listener : listeners) {
            listener.onAvailabilityChanged(available);
        }
    }

    public NetworkMonitor(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the service no callback is registered and available stays false.
        if (connectivityManager == null) {
            return;
        }
        // From API 24 only the default network is followed; older versions use a default request,
        // whose callbacks fire for every matching network, and each onLost sets available false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(this);
        } else {
            NetworkRequest networkRequest = new NetworkRequest.Builder().build();
            connectivityManager.registerNetworkCallback(networkRequest, this);
        }

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, which gives false.
        available = networkInfo != null && networkInfo.isAvailable();
    }

    public void addListener(AvailabilityListener listener) {
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }
        listeners.add(listener);
        // On each add, every listener, not only the new one, is told the current state.
        notifyListeners();
    }

    @Override
    public void onAvailable(Network network) {
        Log.d("NetworkManager", "onAvailable() called with: network = [" + network + "]");
        available = true;
        notifyListeners();
    }

    @Override
    public void onLosing(Network network, int maxMsToLive) {
        Log.d("NetworkManager", "onLosing() called with: network = [" + network + "], maxMsToLive = [" + maxMsToLive + "]");
    }

    @Override
    public void onLost(Network network) {
        Log.d("NetworkManager", "onLost() called with: network = [" + network + "]");
        available = false;
        notifyListeners();
    }

    @Override
    public void onUnavailable() {
        Log.d("NetworkManager", "onUnavailable() called");
        available = false;
        notifyListeners();
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        Log.d("NetworkManager", "onCapabilitiesChanged() called with: network = [" + network + "], networkCapabilities = [" + networkCapabilities + "]");
    }

    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        Log.d("NetworkManager", "onLinkPropertiesChanged() called with: network = [" + network + "], linkProperties = [" + linkProperties + "]");
    }
}
