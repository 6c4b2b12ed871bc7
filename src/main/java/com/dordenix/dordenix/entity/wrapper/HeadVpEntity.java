/*
 * Holds one list of IndexListBean items; it stays null until setLandBeans runs, since no
 * constructor sets it.
 */
package com.dordenix.dordenix.entity.wrapper;

import com.dordenix.network.entity.IndexListBean;

import java.util.List;

public class HeadVpEntity {

    private List<IndexListBean> mLandBeans;

    public List<IndexListBean> getLandBeans() {
        return mLandBeans;
    }

    public void setLandBeans(List<IndexListBean> mLandBeans) {
        this.mLandBeans = mLandBeans;
    }
}
