package com.dordenix.dordenix.entity.wrapper;

import com.dordenix.network.entity.ComicInfo;

import java.util.List;

/**
 * A titled row of comics for the horizontal comic row; both values are null until set.
 */
public class ComicHorizontalEntity {

    private String title;

    private List<ComicInfo> mComicInfos;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored list itself, or null when never set; readers check before iterating.
     */
    public List<ComicInfo> getComicInfos() {
        return mComicInfos;
    }

    public void setComicInfos(List<ComicInfo> comicInfos) {
        this.mComicInfos = comicInfos;
    }
}
