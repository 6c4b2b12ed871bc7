/*
 * Supplies fresh credentials when OkHttp receives an authentication challenge. It signs the
 * current time, fetches an access token synchronously, saves the token in the app config and
 * retries the original request with a Bearer header. Returning null makes OkHttp give up and
 * deliver the failed response.
 */
package com.dordenix.network.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.dordenix.network.entity.Token;

import java.io.IOException;

import unnamed.AppConfig;
import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class TokenInterceptor implements Authenticator {
    @Override
    public Request authenticate(Route route, Response response) throws IOException {

        // Signature sent for a new token: base64("<seconds>:" + md5(serverUrl + seconds))
        String time = System.currentTimeMillis() / 1000 + "";
        String preToken = Md5Util.md5(AppConfig.getServerUrl() + time);
        String stringToken = time + ":" + preToken;
        String token = Base64.encodeToString(stringToken.getBytes(), Base64.DEFAULT);

        // trim strips the line break that Base64.DEFAULT appends; the call blocks the calling
        // thread until the token response arrives.
        Token tk = AppConfig.getCacheStore().getAccessToken(token.trim()).execute().body();
        if (tk == null) {
            return null;
        } else if (TextUtils.isEmpty(tk.getAccess_token())) {
            return null;
        }
        AppConfig.setUserAgent(tk.getAccess_token());

        return response.request().newBuilder()
                .header("Authorization", "Bearer " + AppConfig.getUserAgent()).build();
    }
}
