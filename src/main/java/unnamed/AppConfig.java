/*
 * Holds app-wide settings and the two API services in static fields, so each accessor returns null
 * or a default until init runs. init keeps the context, server URL and key, and builds both
 * services through one ApiClientHolder; resolveServerUrl picks between the server URL and an
 * alternate one.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class AppConfig {

    private static Context appContext;
    private static ComicApiService cacheStore;
    private static ApiService apiService;
    private static String serverUrl;
    private static String userAgent;
    private static String appKey;
    private static String alternateUrl = "";
    private static boolean debugMode;
    private static boolean enableLog = true;

    /**
     * enableLog follows the debug argument, but debugMode is left unchanged and must be set
     * through setDebugMode.
     */
    public static void init(Context context, String key, String serverUrl, boolean debug, String userAgent) {
        appContext = context;
        enableLog = debug;
        AppConfig.serverUrl = serverUrl;
        ApiClientHolder holder = new ApiClientHolder(context, debug, userAgent);
        cacheStore = holder.getApiService();
        apiService = holder.getSecondaryApiService();
        appKey = key;
    }

    public static String getUserAgent() {
        return userAgent;
    }

    public static void setUserAgent(String userAgent) {
        AppConfig.userAgent = userAgent;
    }

    public static void setAlternateUrl(String alternateUrl) {
        AppConfig.alternateUrl = alternateUrl;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setDebugMode(boolean debugMode) {
        AppConfig.debugMode = debugMode;
    }

    public static boolean isEnableLog() {
        return enableLog;
    }

    /**
     * The alternate URL wins only when debug mode is on and that URL is non-empty; with debugMode
     * true and alternateUrl empty, serverUrl is returned.
     */
    public static String resolveServerUrl() {
        if (isDebugMode() && !TextUtils.isEmpty(alternateUrl))
            return alternateUrl;
        else
            return serverUrl;
    }

    public static Context getContext() {
        return appContext;
    }

    public static ComicApiService getCacheStore() { return cacheStore; }

    public static ApiService getApiService() {
        return apiService;
    }

    public static String getServerUrl() {
        return serverUrl;
    }
}
