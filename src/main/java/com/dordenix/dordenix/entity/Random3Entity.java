/*
 * Wraps a list of ComicInfo; the setter stores the given reference and the getter returns it
 * unchanged.
 */
package com.dordenix.dordenix.entity;

import com.dordenix.network.entity.ComicInfo;

import java.util.List;

/**
 * 随机3本漫画
 */
public class Random3Entity {
    private List<ComicInfo> mComicInfos;

    public List<ComicInfo> getComicInfos() {
        return mComicInfos;
    }

    public void setComicInfos(List<ComicInfo> comicInfos) {
        this.mComicInfos = comicInfos;
    }
}
