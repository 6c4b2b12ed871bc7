/*
 * Runs a Wi-Fi transfer screen. On creation it stores the intent's packageName extra as the
 * StorageConfig folder name and shows the current Wi-Fi address. It then registers a network-state
 * receiver and an EventBus subscription, and starts TransferService. Bus events arrive on the main
 * thread: network states update the status text, and a TransferEvent hands its file to
 * FileUtils.installApk. onDestroy stops the service and undoes the two registrations made in
 * initViews, pairing them one to one.
 */
package com.dordenix.dordenix.activity;

import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dornevo.wifitransfer.StorageConfig;
import com.dornevo.wifitransfer.TransferEvent;
import com.dornevo.wifitransfer.TransferService;
import com.dornevo.wifitransfer.WifiConnectChangedReceiver;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.base.App;
import com.dordenix.dordenix.base.BaseActivity;
import com.dordenix.dordenix.utils.FileUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.WifiUtils;

public class TransferActivity extends BaseActivity implements View.OnClickListener {
    WifiConnectChangedReceiver wifiReceiver = new WifiConnectChangedReceiver();

    private Button startButton;
    private TextView stateTextView;
    private Toolbar toolbar;
    private String packageName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);
        packageName=getIntent().getStringExtra("packageName");
        // The folder name is set before initViews starts the service; a missing extra yields null
        // here.
        StorageConfig.setFolderName(packageName);
        initViews();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTransfer(TransferEvent transferEvent){
        // Runs on the main thread and uses the application instance, not this activity, as the
        // context for installing.
        FileUtils.installApk(App.instance, transferEvent.getFile());
    }

    private void initViews() {
        toolbar=((Toolbar) findViewById(R.id.toolbar_transfer));
        stateTextView = ((TextView) findViewById(R.id.tv_transfer_state));
        startButton = ((Button) findViewById(R.id.btn_transfer_start));
        // The service is started automatically, so the start button stays hidden
        startButton.setVisibility(View.GONE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The first text comes from getWifiAddress, while later updates come from handleWifiState
        // using getWifiIpAddress.
        showConnectedAddress(WifiUtils.getWifiAddress(this));
        registerWifiReceiver();
        // Registering before startTransferService puts the subscribers in place before the service
        // is running.
        EventBus.getDefault().register(this);
        startTransferService();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_transfer_start) {
            startTransferService();
        }
    }

    private void startTransferService() {
        TransferService.start(this);
    }

    @Override
    protected void onDestroy() {
        // Tears down in the same order that initViews set up: service, then EventBus, then
        // receiver.
        TransferService.stop(this);
        EventBus.getDefault().unregister(this);
        unregisterWifiReceiver();
        super.onDestroy();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiConnectStateChanged(NetworkInfo.State state) {
        handleWifiState(state);
    }
    void registerWifiReceiver() {
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(wifiReceiver, filter);
    }

    void unregisterWifiReceiver() {
        unregisterReceiver(wifiReceiver);
    }

    /**
     * DISCONNECTED, DISCONNECTING, SUSPENDED and UNKNOWN go to showDisconnectedState. CONNECTING,
     * and CONNECTED with an empty IP, both fall through to showDisconnected. The address therefore
     * appears only for CONNECTED with a non-empty IP.
     */
    void handleWifiState(NetworkInfo.State state) {
        if(state != NetworkInfo.State.CONNECTED && state != NetworkInfo.State.CONNECTING){
            showDisconnectedState();
        } else {
            if(state == NetworkInfo.State.CONNECTED) {
                // Only show the address once a non-empty IP is available
                String wifiIpAddress = WifiUtils.getWifiIpAddress(this);
                if(!TextUtils.isEmpty(wifiIpAddress)) {
                    showConnectedAddress(wifiIpAddress);
                    return;
                }
            }
            showDisconnected();
        }
    }

    void showDisconnectedState() {
        stateTextView.setText(getString(R.string.wifi_state_disconnect));
    }

    void showDisconnected() {
        stateTextView.setText(getString(R.string.wifi_state_disconnect));
    }

    void showConnectedAddress(String address) {
        stateTextView.setText(getString(R.string.wifi_state_connect) + " \n" + address + ":8282");
    }


}
