/*
 * Holds a list of recommended ComicInfo entries, a comic name, a subscription flag and an
 * AdmireEntity, each reached through a getter and setter. The subscription flag starts false,
 * while the list, the name and the AdmireEntity start null. The setters store references as given,
 * with no copy or check.
 */
package com.dordenix.dordenix.entity;

import com.dordenix.network.entity.AdmireEntity;
import com.dordenix.network.entity.ComicInfo;

import java.util.List;

public class ComicRecommendEntity {
    private List<ComicInfo> mRecommendComics;
    private String comicName;
    private boolean isSubscribe = false;
    private AdmireEntity mAdmireEntity;

    public AdmireEntity getAdmireEntity() {
        return mAdmireEntity;
    }

    public void setAdmireEntity(AdmireEntity admireEntity) {
        this.mAdmireEntity = admireEntity;
    }

    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setSubscribe(boolean subscribe) {
        isSubscribe = subscribe;
    }

    public List<ComicInfo> getRecommendComics() {
        return mRecommendComics;
    }

    public String getComicName() {
        return comicName;
    }

    public void setComicName(String comicName) {
        this.comicName = comicName;
    }

    public void setRecommendComics(List<ComicInfo> recommendComics) {
        this.mRecommendComics = recommendComics;
    }

}
