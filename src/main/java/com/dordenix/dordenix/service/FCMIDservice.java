/*
 * Firebase instance-ID service that, on each token refresh, reads the new token, stores it in
 * preferences under FCMToken and registers the installation with it through UserManager.
 */
package com.dordenix.dordenix.service;

import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.utils.PrefsStore;
import com.dordenix.network.user.UserManager;

/**
 * 用于Fcmtoken的管理
 */

public class FCMIDservice extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        MessageUtils.logDebug("Refreshed token: " + refreshedToken);
        // Null or empty tokens are skipped, so the stored value keeps the last non-empty token.
        if (!TextUtils.isEmpty(refreshedToken)) {
            saveToken(refreshedToken);
        }
    }

    /**
     * 将token保存到perferences中
     * 并且注册这个客户端
     * @param refreshedToken token信息
     */
    private void saveToken(String refreshedToken) {
        PrefsStore.setString("FCMToken", refreshedToken);
        UserManager.registerInstallation(refreshedToken);
    }
}
