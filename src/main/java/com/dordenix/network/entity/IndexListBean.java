package com.dordenix.network.entity;

/**
 * One entry of a home template. content_type says what scheme points to (2 = a comic id). isAd is
 * local only: it marks the ad slot put into the banner.
 */
public class IndexListBean {
    private String title;
    private String cover;
    private String desc;
    private String tag;
    private int provider;
    /**
     * 2 means scheme holds a comic id. The meaning of scheme depends on this value, so read the
     * two together.
     */
    private int content_type;
    private String scheme;
    /**
     * Never part of the server data; false for every parsed entry and set true only on the locally
     * inserted ad slot.
     */
    private boolean isAd = false;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDesc() {
        return desc;
    }

    public String getTag() {
        return tag;
    }

    public int getProvider() {
        return provider;
    }

    public void setProvider(int provider) {
        this.provider = provider;
    }

    public int getContent_type() {
        return content_type;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }
}
