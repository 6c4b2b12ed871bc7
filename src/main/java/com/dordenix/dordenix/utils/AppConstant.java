/*
 * Holds process-wide static state: two mutable strings with accessors, two ratio values, and a set
 * of string getters implemented in the native library. Because none of the fields is final,
 * touching any static member initializes the class and loads that library first.
 */
package com.dordenix.dordenix.utils;

public class AppConstant {
    public static String cachedHost = "";
    public static String cachedPath = "";
    public static double ratioFirst = 0.6;
    public static double ratioSecond = 0.6;

    static {
        // Runs once at class initialization; if the library cannot be loaded, UnsatisfiedLinkError
        // is thrown and the class fails to initialize, so every native getter below depends on
        // this line.
        System.loadLibrary("native-lib");
    }

    public static native String gets3id();
    public static native String getS3EndPoint();
    public static native String getSalt();
    public static native String getKissMangaReWardId();
    public static native String getKissMangaBannerId();
    public static native String getKissMangaAdsId();
    public static native String getDordeNixReWardId();
    public static native String getDordeNixBannerId();
    public static native String getDordeNixAdsId();
    public static native String getMangagoReWardId();
    public static native String getMangagoBannerId();
    public static native String getMangagoAdsId();

    public static String getCachedPath() {
        return cachedPath;
    }

    public static void setCachedPath(String cachedPath) {
        AppConstant.cachedPath = cachedPath;
    }

    public static String getCachedHost() {
        return cachedHost;
    }

    public static void setCachedHost(String cachedHost) {
        AppConstant.cachedHost = cachedHost;
    }
}
