package com.dornevo.picselector.mvp.view;

import com.dornevo.picselector.Entity.PicInfo;
import com.dornevo.picselector.Entity.PicfolderInfo;

import java.util.List;

/**
 * 图片选择器的视图
 */
public interface PicSelectView {
    /**
     * Gets the scanned folders, the "all pictures" entry first, and the pictures of that entry.
     */
    void showFolders(List<PicfolderInfo> folders, List<PicInfo> pics);
}
