package com.dornevo.wifitransfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered for WifiManager.NETWORK_STATE_CHANGED_ACTION; posts the new Wi-Fi NetworkInfo.State
 * on the default EventBus, where the transfer screens receive it in onWifiConnectStateChanged.
 */
public class WifiConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored.
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // The extra may be missing; then nothing is posted.
            if (networkInfo != null) {
                // Only the State is posted, so subscribers learn of connecting and disconnecting
                // but not which network.
                EventBus.getDefault().post(networkInfo.getState());
            }
        }
    }
}
