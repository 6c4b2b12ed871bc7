/*
 * Home module variant carrying one IndexListBean, a title and an int background, on top of the
 * paging and loading state it inherits from HomeModule.
 */
package com.dordenix.dordenix.entity.wrapper;

import com.dordenix.network.entity.IndexListBean;

public class Pic1ModuleEntity extends HomeModule {

    private IndexListBean mPicEntity;
    /**
     * Plain int with no meaning given here; it stays 0 until setBackground runs.
     */
    private int background;
    private String title;

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public IndexListBean getPicEntity() {
        return mPicEntity;
    }

    public void setPicEntity(IndexListBean mPicEntity) {
        this.mPicEntity = mPicEntity;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
