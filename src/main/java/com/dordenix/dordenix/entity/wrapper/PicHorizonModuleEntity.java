/*
 * Home module variant with a title and a list of IndexListBean items, adding no flags beyond those
 * of HomeModule; the list is null until setRecommendItem runs.
 */
package com.dordenix.dordenix.entity.wrapper;

import com.dordenix.network.entity.IndexListBean;

import java.util.List;

public class PicHorizonModuleEntity extends HomeModule {

    private String title;

    private List<IndexListBean> recommendItem;

    public String getTitle() {
        return title;
    }

    public List<IndexListBean> getRecommendItem() {
        return recommendItem;
    }

    public void setRecommendItem(List<IndexListBean> recommendItem) {
        this.recommendItem = recommendItem;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
