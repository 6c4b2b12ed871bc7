/*
 * Bundles a header height with a TouchListeners and a BannerAutoScroller, all passed in through
 * the constructor. heightDp is a public field. The scroller can only be read back, while the touch
 * listeners can also be replaced through setVPGestureProxy.
 */
package com.dordenix.dordenix.entity;

import com.dordenix.dordenix.utils.TouchListeners;
import com.dordenix.dordenix.utils.BannerAutoScroller;

// 透明头实体类
public class TransparentHeadEntity {
    // 头部高度：dp
    public int heightDp;
    private BannerAutoScroller mVPhandler;
    private TouchListeners mVPGestureProxy;

    public TransparentHeadEntity(int heightDp, TouchListeners VPGestureProxy, BannerAutoScroller vPhandler) {
        this.heightDp = heightDp;
        this.mVPGestureProxy = VPGestureProxy;
        this.mVPhandler = vPhandler;
    }

    public BannerAutoScroller getVPhandler() {
        return mVPhandler;
    }

    public TouchListeners getVPGestureProxy() {
        return mVPGestureProxy;
    }

    public void setVPGestureProxy(TouchListeners VPGestureProxy) {
        this.mVPGestureProxy = VPGestureProxy;
    }
}
