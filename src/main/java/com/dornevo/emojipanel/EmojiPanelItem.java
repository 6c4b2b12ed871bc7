/*
 * Pairs an anchor view with the panel view it belongs to and a click listener. The constructor
 * makes the anchor clickable, so a null anchor throws there. Equality compares only the two views
 * and ignores the listener, so items built from the same views count as equal.
 */
package com.dornevo.emojipanel;

import android.view.View;

public class EmojiPanelItem {
	
	protected View anchorView;
	protected View panelView;
	protected ItemClickListener listener;
	
	public EmojiPanelItem(View anchorView, View panelView, ItemClickListener listener) {
		this.anchorView = anchorView;
		this.panelView = panelView;
		this.listener = listener;
		
		anchorView.setClickable(true);
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EmojiPanelItem other = (EmojiPanelItem) obj;
		if (panelView == null) {
			if (other.panelView != null)
				return false;
		} else if (!panelView.equals(other.panelView))
			return false;
		if (anchorView == null) {
			if (other.anchorView != null)
				return false;
		} else if (!anchorView.equals(other.anchorView))
			return false;
		return true;
	}
	
}
