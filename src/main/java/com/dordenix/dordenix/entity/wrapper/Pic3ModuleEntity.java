/*
 * Home module variant with a title, a list of IndexListBean items and a boolean flag defaulting to
 * false, layered on the paging state from HomeModule.
 */
package com.dordenix.dordenix.entity.wrapper;

import com.dordenix.network.entity.IndexListBean;

import java.util.List;

public class Pic3ModuleEntity extends HomeModule {

    private String title;
    private boolean isHot = false;

    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    /**
     * Null until setRecommendItem runs; the setter stores the given reference, so later changes to
     * that list show through the getter.
     */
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
