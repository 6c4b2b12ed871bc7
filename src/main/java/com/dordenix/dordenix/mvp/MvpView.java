package com.dordenix.dordenix.mvp;

/**
 * 表示视图
 */

public interface MvpView {

    /**
     * Each view decides how to react to visibility changes; the base classes never call it.
     */
    void dispatchVisibility();
}
