/*
 * Bottom-anchored dialog that shows whether Wi-Fi is connected and, when a local IP address is
 * available, starts the transfer service and displays that address with port 8282. createDialog
 * must run before setCancelable, setCanceledOnTouchOutside or show, because they use the dialog it
 * builds. show renders the current state, subscribes to EventBus and registers a broadcast
 * receiver for network state changes. Later state updates arrive through
 * onWifiConnectStateChanged. Dismissing the dialog undoes show's registrations, stops the transfer
 * service and then forwards to any listener set with setOnDismissListener.
 */
package com.dordenix.dordenix.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornevo.wifitransfer.StorageConfig;
import com.dornevo.wifitransfer.TransferService;
import com.dornevo.wifitransfer.WifiConnectChangedReceiver;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.utils.MessageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.WifiUtils;

public class WifiShareDialog {
    /**
     * Registered in show for NETWORK_STATE_CHANGED_ACTION and unregistered when the dialog is
     * dismissed.
     */
    WifiConnectChangedReceiver wifiReceiver = new WifiConnectChangedReceiver();

    private Context context;
    private Dialog dialog;
    private Display display;

    private TextView titleText;

    private ImageView stateIcon;
    private TextView stateHintText;
    private TextView addressText;

    private Button cancelButton;

    private DialogInterface.OnDismissListener dismissListener;

    public WifiShareDialog(Context context) {
        this.context = context;

        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The display's width later serves as the popup's minimum width, so it spans the screen.
        display = windowManager.getDefaultDisplay();
    }

    @SuppressWarnings("deprecation")
    public WifiShareDialog createDialog() {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_popup_menu_dialog, null);
        bindViews(view);
        view.setMinimumWidth(display.getWidth());
        // Sets the transfer storage folder name to the app's package name before the service can
        // be started.
        StorageConfig.setFolderName(context.getPackageName());

        dialog = new Dialog(context, R.style.PopupMenuDialogStyle);
        dialog.setContentView(view);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Teardown mirrors show: receiver, EventBus subscription and transfer service are
                // released before the caller's listener runs.
                unregisterWifiReceiver();
                EventBus.getDefault().unregister(WifiShareDialog.this);
                TransferService.stop(context);
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
                MessageUtils.logDebug("dismiss");
            }
        });

        // Registered here and in show, and unregistered on dismiss.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Window dialogWindow = dialog.getWindow();
        // Anchored to the bottom-left corner with zero offsets, so the full-width content sits
        // along the bottom edge.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;// 新位置X坐标
        lp.y = 0;// 新位置Y坐标
        dialogWindow.setAttributes(lp);

        return this;
    }

    /**
     * Starts the transfer service.
     */
    private void startTransfer() {
        TransferService.start(context);
    }

    /**
     * Only stored; it is read when the dialog is dismissed, so it may be set before or after
     * createDialog.
     */
    public WifiShareDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    /**
     * Called on the main thread by EventBus for each posted NetworkInfo.State, so views can be
     * updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiConnectStateChanged(NetworkInfo.State state) {
        updateState(state);
    }

    private void bindViews(View rootView) {
        titleText = (TextView) rootView.findViewById(R.id.popup_menu_title);

        stateIcon = (ImageView) rootView.findViewById(R.id.shared_wifi_state);
        stateHintText = (TextView) rootView.findViewById(R.id.shared_wifi_state_hint);
        addressText = (TextView) rootView.findViewById(R.id.shared_wifi_address);

        cancelButton = (Button) rootView.findViewById(R.id.shared_wifi_cancel);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Needs createDialog first, since dialog is null until then.
     */
    public WifiShareDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public WifiShareDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        // The current state is rendered before the dialog appears, so it never opens with stale
        // text.
        updateState(WifiUtils.getConnectionState(context));
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        dialog.show();
        registerWifiReceiver();
    }

    void updateState(NetworkInfo.State state) {
        // CONNECTED with a non-empty address shows the address; CONNECTED without one, or
        // CONNECTING, shows the connecting state; every other state, including null, shows
        // disconnected.
        if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
            if (state == NetworkInfo.State.CONNECTED) {
                String address = WifiUtils.getLocalIpAddress(context);
                if (!TextUtils.isEmpty(address)) {
                    showAddress(address);
                    return;
                }
            }
            showConnecting();
        } else {
            showDisconnected();
        }
    }

    void showDisconnected() {
        // The address view is hidden, so the hint text carries the visible failure message.
        addressText.setText(R.string.wifi_state_disconnect);
        titleText.setTextColor(context.getResources().getColor(R.color.text_black_light));
        stateHintText.setText(R.string.fail_to_start_http_service);
        addressText.setVisibility(View.GONE);
    }

    void showConnecting() {
        addressText.setText(R.string.wifi_state_connecting);
        titleText.setTextColor(context.getResources().getColor(R.color.text_black_light));
        stateHintText.setText(R.string.wifi_state_connecting);
        addressText.setVisibility(View.GONE);
    }

    void showAddress(String address) {
        titleText.setTextColor(context.getResources().getColor(R.color.text_black_dark));
        stateHintText.setText(R.string.transfer_ip);
        addressText.setVisibility(View.VISIBLE);
        addressText.setText(address + ":8282");
        // Runs on every update that resolves to a connected address, not only the first.
        startTransfer();
    }

    void registerWifiReceiver() {
        IntentFilter intentFilter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Each call registers wifiReceiver with the context, and it is released only by the
        // unregister call on dismiss.
        context.registerReceiver(wifiReceiver, intentFilter);
    }

    void unregisterWifiReceiver() {
        context.unregisterReceiver(wifiReceiver);
    }
}
