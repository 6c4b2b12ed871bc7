/*
 * Plain holder for a notice: a title, an English title, Chinese and English content, a timestamp
 * and a show value, each a String with a getter and setter. No method checks or converts a value.
 * Every field stays null until it is set, and both the timestamp and the show flag are kept as
 * text.
 */
package com.dordenix.dordenix.entity;

public class AfficheEntity {
    private String title;
    private String title_en;
    private String content_zh;
    private String content_en;
    private String timestamp;
    private String show;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_en() {
        return title_en;
    }

    public void setTitle_en(String title_en) {
        this.title_en = title_en;
    }

    public String getContent_zh() {
        return content_zh;
    }

    public void setContent_zh(String content_zh) {
        this.content_zh = content_zh;
    }

    public String getContent_en() {
        return content_en;
    }

    public void setContent_en(String content_en) {
        this.content_en = content_en;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }
}
