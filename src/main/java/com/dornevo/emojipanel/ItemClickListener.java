/*
 * Callback that receives the anchor view of a clicked panel item.
 */
package com.dornevo.emojipanel;

import android.view.View;

/**
 * Item点击事件的接口
 */
public interface ItemClickListener {

	void onItemClick(View anchor);
	
}
