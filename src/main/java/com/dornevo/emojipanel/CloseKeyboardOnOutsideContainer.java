/*
 * A FrameLayout that inspects each touch before passing it to its children, through the
 * PanelSwitcher given to setEmojiPanelUtils, which must be set before the first touch. When the
 * keyboard or a panel is up and a press lands above or below the focused view, it hides whichever
 * of them was showing. A press inside the focused view's bounds instead reports the keyboard as
 * showing 500 ms later. Every event is still dispatched normally at the end.
 */
package com.dornevo.emojipanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 点击外部事件关闭键盘
 */
public class CloseKeyboardOnOutsideContainer extends FrameLayout {
	private PanelSwitcher emojiPanelUtils;

	public void setEmojiPanelUtils (PanelSwitcher emojiPanelUtils) {
		this.emojiPanelUtils = emojiPanelUtils;
	}
	
	@Override
	public boolean dispatchTouchEvent (MotionEvent ev) {
		final boolean isKeyboardShowing = emojiPanelUtils.isKeyboardShowing();
		final boolean isPanelShown = emojiPanelUtils.isAnyPanelShown();
		
		if(isKeyboardShowing || isPanelShown) {
			// Only the initial press is handled, so moves and the release of the same gesture do
			// not hide anything again.
			if(ev.getAction() == MotionEvent.ACTION_DOWN) {
				int y = (int) ev.getY();
				int x = (int) ev.getX();
				if(isYOutsideFocus(y)) {
					if(isKeyboardShowing) {
						emojiPanelUtils.hideKeyboard(emojiPanelUtils.activity.getCurrentFocus());
					}
					if(isPanelShown) {
						emojiPanelUtils.hideAllPanels();
					}
				}
				
				if(isPointInFocus(x, y)) {
					postDelayed(new Runnable() {
						public void run() {
							emojiPanelUtils.onKeyboardShowingChanged(true);
						}
					}, 500);
				}
			}
		}
		
		return super.dispatchTouchEvent(ev);
	}

	private boolean isYOutsideFocus(int y) {
		View currentFocus = emojiPanelUtils.activity.getCurrentFocus();
		if(currentFocus == null) {
			return false;
		}
		
		int [] focusLocation = new int[2];
		currentFocus.getLocationOnScreen(focusLocation);
		
		// Turns the touch y into a y relative to the focused view's top, treating this container
		// as starting just below the status bar; e.g. focus top 300 on screen, status bar 50,
		// touch 260 gives 10.
		y = y - (focusLocation[1] - ScreenUtil.getStatusBarHeight());
		
		// Both edges count as outside.
		return y <= 0 || y >= currentFocus.getMeasuredHeight();
	}
	
	private boolean isPointInFocus(int x, int y) {
		View currentFocus = emojiPanelUtils.activity.getCurrentFocus();
		if(currentFocus == null) {
			return false;
		}
		
		int [] focusLocation = new int[2];
		currentFocus.getLocationOnScreen(focusLocation);
		
		y = y - (focusLocation[1] - ScreenUtil.getStatusBarHeight());
		
		if(y <= 0 || y >= currentFocus.getMeasuredHeight()) {
			return false;
		}
		
		int width = currentFocus.getWidth();
		// The x offset needs no status bar correction.
		x = x - focusLocation[0];
		
		return x >=0 && x <= width;
	}

	protected CloseKeyboardOnOutsideContainer() {
		super(null);
	}

	public CloseKeyboardOnOutsideContainer(Context context) {
		super(context);
	}

	public CloseKeyboardOnOutsideContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
}
