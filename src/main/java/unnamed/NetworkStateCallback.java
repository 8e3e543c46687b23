/*
 * Reacts to every network change in one way: it reads the current online state again and updates
 * the WebView's cache mode.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import id.sch.maitreyawira_tpi.sims.MainActivity;

/** Follows connectivity with the WebView's cache mode, on the UI thread. */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    private final MainActivity activity;

    public NetworkStateCallback(MainActivity activity) {
        this.activity = activity;
    }

    private void update() {
        // Network callbacks arrive off the UI thread, so the update is posted to it. The state is
        // read again from the activity rather than taken from the Network argument.
        activity.runOnUiThread(() -> activity.updateCacheMode(activity.isNetworkOnline()));
    }

    @Override
    public void onAvailable(Network network) {
        update();
    }

    @Override
    public void onLost(Network network) {
        update();
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        update();
    }
}
