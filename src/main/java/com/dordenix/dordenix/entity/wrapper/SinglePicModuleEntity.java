/*
 * Home module variant holding one IndexListBean and a title, with no background value unlike
 * Pic1ModuleEntity; both fields start null.
 */
package com.dordenix.dordenix.entity.wrapper;

import com.dordenix.network.entity.IndexListBean;

public class SinglePicModuleEntity extends HomeModule {

    private IndexListBean mPicEntity;

    private String title;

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
