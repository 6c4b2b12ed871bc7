package com.dordenix.dordenix.utils;

import android.util.Base64;

import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.Token;
import com.dordenix.network.utils.Md5Util;

import io.reactivex.functions.Consumer;

import unnamed.AppConfig;

/**
 * Fetches an access token, signed as TokenInterceptor signs it.
 */
public class NetworkUtils {

    /**
     * Signature: base64("<seconds>:" + md5(serverUrl + seconds)). Both callbacks run on the main
     * thread.
     */
    public static void fetchToken(Consumer<Token> onToken, Consumer<Throwable> onError) {
        // Whole seconds since the epoch: 1700000123456 ms gives "1700000123".
        String time = System.currentTimeMillis() / 1000 + "";
        String stringToken = time + ":" + Md5Util.md5(AppConfig.getServerUrl() + time);
        String token = Base64.encodeToString(stringToken.getBytes(), Base64.DEFAULT);
        // Base64.DEFAULT ends the output with a newline, which trim removes before sending.
        AppConfig.getCacheStore().getAccessTokenObservable(token.trim())
                .compose(SchedulerTransformerFactory.<Token>create())
                .subscribe(onToken, onError);
    }
}
