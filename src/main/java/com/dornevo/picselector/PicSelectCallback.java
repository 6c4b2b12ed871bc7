package com.dornevo.picselector;

import com.dornevo.picselector.Entity.PicInfo;

import java.util.List;

/**
 * 图片选择结果回调
 */
public interface PicSelectCallback {
    /** The confirmed selection, each picture with its width and height filled in. */
    void onResult(int code, List<PicInfo> pics);

    /** Selection ended without a result, e.g. code 1 when the user backs out. */
    void onError(int code, String message);
}
