package com.dordenix.network.entity;

/**
 * Latest app version from the "android_update" setting; d_url is the APK download address.
 */
public class AppVersionEntity {
    /**
     * These fields are only set from the response, since this class has no setters.
     */
    private int versionCode;
    private String versionName;
    private String d_url;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getD_url() {
        return d_url;
    }
}
