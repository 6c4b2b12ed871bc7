package com.dordenix.network.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Logs the app's HTTP calls: in BASIC mode each request line and the response code and time,
 * in RELEASE mode nothing. An error answer's body becomes its message, so that the exception's
 * message reads "HTTP 400 {...}", the form ErrorParser reads.
 */
public class MyHttpInterceptor implements Interceptor {

    public enum Mode {
        BASIC, RELEASE
    }

    /**
     * Nothing is logged until setMode(BASIC) is called.
     */
    private Mode mode = Mode.RELEASE;

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (mode == Mode.RELEASE) {
            // Even without logging, error bodies still become the response message.
            return withErrorBody(chain.proceed(request));
        }
        KissLog.logDebug("--> " + request.method() + " " + request.url());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // The nanosecond difference divided by 1000000 gives milliseconds. For example, 250000000
        // ns is logged as 250ms.
        KissLog.logDebug("<-- " + response.code() + " " + request.url() + " ("
                + (System.nanoTime() - start) / 1000000 + "ms)");
        return withErrorBody(response);
    }

    private static Response withErrorBody(Response response) throws IOException {
        if (response.isSuccessful() || response.body() == null) {
            return response;
        }
        MediaType type = response.body().contentType();
        // string() reads the whole body and closes it. The response therefore gets a new body with
        // the same text and media type, or later readers would find it consumed.
        String body = response.body().string();
        return response.newBuilder().message(body)
                .body(ResponseBody.create(type, body)).build();
    }
}
