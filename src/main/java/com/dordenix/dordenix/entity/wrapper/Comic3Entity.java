/*
 * Mutable holder for a titled list of ComicInfo items, a string naming a further action, and two
 * boolean flags. The class declares no constructor, so every field starts null or false and is
 * filled only through the setters.
 */
package com.dordenix.dordenix.entity.wrapper;

import com.dordenix.network.entity.ComicInfo;

import java.util.List;

public class Comic3Entity {

    private List<ComicInfo> mComicInfos;

    private String title;

    private String moreAction;

    /**
     * Both flags default to false, so an instance counts as neither head nor foot until a caller
     * sets them.
     */
    private boolean isHead = false;
    private boolean isFoot = false;

    public boolean isHead() {
        return isHead;
    }

    public void setHead(boolean head) {
        isHead = head;
    }

    public boolean isFoot() {
        return isFoot;
    }

    public void setFoot(boolean foot) {
        isFoot = foot;
    }

    public List<ComicInfo> getComicInfos() {
        return mComicInfos;
    }

    public void setComicInfos(List<ComicInfo> mComicInfos) {
        this.mComicInfos = mComicInfos;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoreAction() {
        return moreAction;
    }

    public void setMoreAction(String moreAction) {
        this.moreAction = moreAction;
    }
}
