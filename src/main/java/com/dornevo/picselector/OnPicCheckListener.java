package com.dornevo.picselector;

import com.dornevo.picselector.Entity.PicInfo;

/**
 * 选中/取消选中图片监听器
 */
public interface OnPicCheckListener {
    /** 选中图片监听 */
    void onPicChecked(PicInfo picInfo);
    /** 取消选中图片监听 */
    void onPicUnchecked(PicInfo picInfo);
}
