/*
 * Holds one picture folder for the selector: its name, cover picture, picture list and count, each
 * stored as given with no checks.
 */
package com.dornevo.picselector.Entity;

import java.util.List;

/**
 * 图片文件夹信息
 */
public class PicfolderInfo {
    private String name;
    /** The folder's first (newest) picture. */
    private PicInfo cover;
    private List<PicInfo> pics;
    private int count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PicInfo getCover() {
        return cover;
    }

    public void setCover(PicInfo cover) {
        this.cover = cover;
    }

    public List<PicInfo> getPics() {
        return pics;
    }

    public void setPics(List<PicInfo> pics) {
        this.pics = pics;
    }

    /**
     * Stored apart from pics; nothing here keeps it equal to the list's size.
     */
    public void setCount(int count) {
        this.count = count;
    }
}
