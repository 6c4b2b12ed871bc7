package com.dordenix.dordenix.entity.wrapper;

import com.dordenix.network.entity.IndexListBean;

import java.util.List;

/**
 * A home module row of up to two pictures with the template title; both are null until their
 * setters run.
 */
public class Pic2ModuleEntity extends HomeModule {

    private String title;

    private List<IndexListBean> mPicEntities;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<IndexListBean> getPicEntities() {
        return mPicEntities;
    }

    /**
     * Stored as given. Nothing here limits the list to two entries or rejects null.
     */
    public void setPicEntities(List<IndexListBean> picEntities) {
        this.mPicEntities = picEntities;
    }
}
