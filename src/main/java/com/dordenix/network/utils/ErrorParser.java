/*
 * Turns failed-request text into a user message, an error code or an HTTP status by reading text
 * shaped like "HTTP <status> {json}". The status comes from the part before the first brace, and
 * the JSON body is mapped by Gson onto ErrorBean. Each method logs the raw text first. When the
 * text is empty or does not match, each method falls back to a fixed default: a generic message,
 * 40000 or 404.
 */
package com.dordenix.network.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dordenix.network.entity.ErrorBean;

import java.net.SocketTimeoutException;

public class ErrorParser {

    public static String getErrorMessage(String e) {
        KissLog.logError(e);
        if (TextUtils.isEmpty(e)) {
            return "network error";
        }
        // Only text that mentions a "msg" key is parsed, and everything from the first brace
        // onward is treated as the JSON body.
        if (e.contains("\"msg\"")) {
            e = e.substring(e.indexOf("{"));
            Gson gson = new Gson();
            ErrorBean errorBean = gson.fromJson(e, ErrorBean.class);
            if (!TextUtils.isEmpty(errorBean.getMsg())) {
                return errorBean.getMsg();
            }
        }
        return "network error";
    }


    /**
     * Parses the same way as getErrorMessage but reads the Throwable's message; the code is
     * returned only when the parsed msg is non-empty, otherwise 40000.
     */
    public static int getErrorCode(Throwable t) {
        String e = t.getMessage();
        KissLog.logError(e);
        if (TextUtils.isEmpty(e)) {
            return 40000;
        }
        if (e.contains("\"msg\"")) {
            e = e.substring(e.indexOf("{"));
            Gson gson = new Gson();
            ErrorBean errorBean = gson.fromJson(e, ErrorBean.class);
            if (!TextUtils.isEmpty(errorBean.getMsg())) {
                return errorBean.getCode();
            }
        }
        return 40000;
    }
    /**
     * 获取请求的Http Code
     */
    public static int getHttpCode(Throwable t) {
        String e = t.getMessage();
        KissLog.logError(e);

        // A timeout is reported as 40000 instead of an HTTP status, before the message is
        // inspected.
        if(t instanceof java.net.SocketTimeoutException){
            return 40000;   //超时
        }

        if (TextUtils.isEmpty(e)) {
            return 404; //NOT FOUND
        }
        if (e.contains("HTTP")) {
            try {
                // For "HTTP 401 {...}" the prefix "HTTP 401 " becomes "401" and yields 401; a
                // message with no brace or with non-numeric text throws here and falls through to
                // 404.
                String httpCode = e.substring(0, e.indexOf("{"));
                httpCode = httpCode.replace("HTTP", "").trim();
                return Integer.parseInt(httpCode);
            } catch (Exception ex) {
            }
        }
        return 404;
    }

    /**
     * String form of getHttpCode, without the timeout check or the logging.
     */
    public static int getHttpCode(String e) {
        if (TextUtils.isEmpty(e)) {
            return 404;
        }
        if (e.contains("HTTP")) {
            try {
                String httpCode = e.substring(0, e.indexOf("{"));
                httpCode = httpCode.replace("HTTP", "").trim();
                return Integer.parseInt(httpCode);
            } catch (Exception ex) {
            }
        }
        return 404;
    }
}
