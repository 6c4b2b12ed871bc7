package com.dordenix.network.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs the app's HTTP calls: in BASIC mode each request line and the response code and time,
 * in RELEASE mode nothing.
 */
public class MyHttpInterceptor implements Interceptor {

    public enum Mode {
        BASIC, RELEASE
    }

    private Mode mode = Mode.RELEASE;

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (mode == Mode.RELEASE) {
            return chain.proceed(request);
        }
        KissLog.logDebug("--> " + request.method() + " " + request.url());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        KissLog.logDebug("<-- " + response.code() + " " + request.url() + " ("
                + (System.nanoTime() - start) / 1000000 + "ms)");
        return response;
    }
}
