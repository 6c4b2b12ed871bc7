package com.dordenix.dordenix.mvp;

/**
 * 表示视图
 */

public interface MvpView {
}
