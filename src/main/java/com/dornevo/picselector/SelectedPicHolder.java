/*
 * Lazily created singleton that passes the full picture list to the preview screen by reference;
 * getSelectedPics returns null until setSelectedPics has been called.
 */
package com.dornevo.picselector;

import com.dornevo.picselector.Entity.PicInfo;

import java.util.List;

/**
 * 保存图片列表的单例
 */
public class SelectedPicHolder {
    private List<PicInfo> selectedPics;
    private static SelectedPicHolder instance;

    private SelectedPicHolder(){}

    public static SelectedPicHolder getInstance() {
        if(instance==null){
            instance = new SelectedPicHolder();
        }
        return instance;
    }

    public List<PicInfo> getSelectedPics() {
        return selectedPics;
    }

    public void setSelectedPics(List<PicInfo> selectedPics) {
        this.selectedPics = selectedPics;
    }

}
