/*
 * Wraps a list of LandBean; the setter stores the given reference and the getter returns it
 * unchanged.
 */
package com.dordenix.dordenix.entity;

import com.dordenix.network.entity.LandBean;

import java.util.List;

public class BannerEntity {
    List<LandBean> landBeans;

    public List<LandBean> getLandBeans() {
        return landBeans;
    }

    public void setLandBeans(List<LandBean> landBeans) {
        this.landBeans = landBeans;
    }
}
