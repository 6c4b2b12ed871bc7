/*
 * Keeps a soft keyboard and a set of registered panels taking turns in the same space below an
 * input. The constructor sets a default panel height, starts in resize mode and installs a global
 * layout listener that decides whether the keyboard is up from the window's visible frame. On its
 * first detection, the listener records the keyboard's real height and sizes the panels to match.
 * Clicking a panel's anchor hides the other panels and picks a soft input mode. That mode lets the
 * panel replace the keyboard without the layout jumping, or lets the layout shrink when no
 * keyboard height is known yet. The shared state is the panel set, panelHeight, hasKeyboardHeight
 * and keyboardShowing. Call order: construct, then registerPanels, then optionally bindEditText.
 */
package com.dornevo.emojipanel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.HashSet;
import java.util.Set;

public class PanelSwitcher implements View.OnClickListener {

    protected Activity activity;
    /**
     * Pixel height given to every registered panel; it starts at the dp default and is replaced at
     * most once by the measured keyboard height.
     */
    private int panelHeight = 0;
    private EditText editText;
    private InputMethodManager inputMethodManager;
    private Set<EmojiPanelItem> panels = new HashSet();
    /**
     * Set after the first keyboard measurement, so later layout passes never resize the panels
     * again.
     */
    private boolean hasKeyboardHeight = false;
    /**
     * Last known keyboard state, written by the layout listener, by isKeyboardShowing and by
     * onPanelClosed.
     */
    private boolean keyboardShowing;
    String logTag = "kissLog";

    public PanelSwitcher(Activity activity) {
        this.activity = activity;
        this.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        ScreenUtil.init(activity);
        // At density 3 this is 801 px. The panel set is still empty here, so registerPanels
        // applies this height again.
        setPanelHeight(ScreenUtil.dpToPx(267));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        observeKeyboard();
    }

    /**
     * Each trigger's tag must be an EmojiPanelItem, set by registerPanels; any other tag fails the cast.
     */
    public void onClick(View view) {
        EmojiPanelItem panelTag = (EmojiPanelItem) view.getTag();
        View panel = panelTag.panelView;
        // Hiding the other panels first leaves the clicked panel as the only one that can stay
        // visible.
        hidePanelsExcept(panel);


        // The keyboard is up: ADJUST_NOTHING keeps the content from growing back while the panel
        // takes the keyboard's place, then the keyboard is hidden and focus leaves the input.
        if (isKeyboardShowing()) {
            Log.d(logTag, "isKeyboardShowing ");
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            panel.setVisibility(android.view.View.VISIBLE);
            View focusView = activity.getCurrentFocus();
            onPanelClosed(focusView != null ? focusView : activity.getWindow().getDecorView());
        } else if (panel.isShown()) {
            Log.d(logTag, "panel.isShown ");
            if (editText != null) {
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                panel.setVisibility(android.view.View.VISIBLE);
                showKeyboard(editText);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onKeyboardShowingChanged(true); // force hide panel
                    }
                }, 500);
            } else {
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                panel.setVisibility(android.view.View.GONE);
            }
        } else if (hasKeyboardHeight) {
            Log.d(logTag, "haskownKeyboardHeight ");
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            panel.setVisibility(android.view.View.VISIBLE);
        } else {
            Log.d(logTag, "else ");
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            panel.setVisibility(android.view.View.VISIBLE);
        }

        if (panelTag.listener != null) {
            panelTag.listener.onItemClick(view);
        }
    }

    private void setPanelHeight(int height) {
        this.panelHeight = height;
        applyPanelHeight(height);
    }

    /**
     * Tagging each anchor with its own item is what lets onClick find the panel to show. Null
     * entries are skipped.
     */
    public void registerPanels(EmojiPanelItem... panels) {
        for (EmojiPanelItem key : panels) {
            if (key != null) {
                this.panels.add(key);
                key.anchorView.setTag(key);
                ((View) key.anchorView.getParent()).setFocusable(true);
                key.anchorView.setOnClickListener(this);
            }
        }
        // Reapplies the current height, because the constructor set it before any panels existed.
        applyPanelHeight(panelHeight);
    }

    /**
     * Passing null hides every registered panel.
     */
    private void hidePanelsExcept(View panel) {
        for (EmojiPanelItem key : this.panels) {
            if (panel != key.panelView) {
                key.panelView.setVisibility(android.view.View.GONE);
            }
        }
    }

    /**
     * Restores resize mode so the next keyboard shrinks the layout again.
     */
    public void hideAllPanels() {
        hidePanelsExcept(null);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * isShown is false when the panel or any of its ancestors is not visible.
     */
    public boolean isAnyPanelShown() {
        for (EmojiPanelItem key : this.panels) {
            if (key.panelView.isShown()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each panel view must already have layout params, since they are read and edited in place.
     */
    private void applyPanelHeight(int height) {
        for (EmojiPanelItem key : this.panels) {
            ViewGroup.LayoutParams layoutParams = key.panelView.getLayoutParams();
            layoutParams.height = height;
            key.panelView.setLayoutParams(layoutParams);
        }
    }

    private void observeKeyboard() {
        // The listener is attached to the first child of the activity's content frame and runs on
        // every layout pass of its tree.
        final View contentView = ((ViewGroup) this.activity.findViewById(android.R.id.content)).getChildAt(0);
        if (contentView != null) {
            ViewTreeObserver observer = contentView.getViewTreeObserver();
            if (observer == null) {
                return;
            }
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    Rect visibleRect = new Rect();
                    contentView.getWindowVisibleDisplayFrame(visibleRect);
                    // The covered height is the screen height minus the visible frame's height.
                    // Example: screen 2000, frame top 60 and bottom 1200, so bottom = 2000 - 1140
                    // = 860. That is at least 801 / 2 = 400, so the keyboard counts as shown.
                    int bottom = ScreenUtil.getScreenHeight() - (visibleRect.bottom - visibleRect.top);
                    // the keyboard counts as shown once the covered height reaches half the panel height
                    boolean keyboardShown = bottom >= PanelSwitcher.this.panelHeight / 2;
                    PanelSwitcher.this.onKeyboardShowingChanged(keyboardShown);
                    if (keyboardShown) {
                        // Subtracting the status bar gives the keyboard's own height, in the
                        // example 860 - 75 = 785 if the status bar is 75 px.
                        int realKeyboardHeight = bottom - ScreenUtil.getStatusBarHeight();
                        // Only the first measurement is kept; later keyboards, even of a different
                        // height, leave panelHeight unchanged.
                        if (PanelSwitcher.this.hasKeyboardHeight) {
                            return;
                        }
                        PanelSwitcher.this.setPanelHeight(realKeyboardHeight);
                        PanelSwitcher.this.hasKeyboardHeight = true;
                    }
                }
            });
        }
    }

    /**
     * Does nothing for a null view or one without a window token.
     */
    public void hideKeyboard(View focusView) {
        if (focusView != null) {
            focusView.clearFocus();
            IBinder binder = focusView.getWindowToken();
            if (binder != null) {
                this.inputMethodManager.hideSoftInputFromWindow(binder, 0);
            }
        }
    }

    public void showKeyboard(View editText) {
        editText.requestFocus();
        this.inputMethodManager.showSoftInput(editText, 1);
    }

    /**
     * Whenever the keyboard is reported as up, all panels are hidden and resize mode returns, so
     * the keyboard alone shrinks the layout.
     */
    protected void onKeyboardShowingChanged(boolean isShowing) {
        this.keyboardShowing = isShowing;
        if (isShowing) {
            hidePanelsExcept(null);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * The attributes are written only when the mode really changes, and never for a finishing
     * activity.
     */
    public static void applySoftInputMode(Activity activity, int softInputMode) {
        if (!activity.isFinishing()) {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            if (attrs.softInputMode != softInputMode) {
                attrs.softInputMode = softInputMode;
                activity.getWindow().setAttributes(attrs);
            }
        }
    }

    public void setSoftInputMode(int softInputMode) {
        applySoftInputMode(this.activity, softInputMode);
    }

    public void bindEditText(EditText et) {
        // Rebinding the same EditText returns early, so its focus listener is not wrapped a second
        // time.
        if (this.editText == et) {
            return;
        }
        Log.d(logTag, "setEditText");
        this.editText = et;
        // Replaces any existing click listener. After 500 ms, a tap that brought the keyboard up
        // hides the panels.
        this.editText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isKeyboardShowing()) {
                            onKeyboardShowingChanged(true);
                        }
                    }
                }, 500);
            }
        });

        // An existing focus listener is kept and called first, then the panels are hidden 500 ms
        // after the input gains focus while one is shown.
        if (this.editText.getOnFocusChangeListener() != null) {
            final View.OnFocusChangeListener oldFocusListener = this.editText.getOnFocusChangeListener();
            this.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View view, boolean hasFocus) {
                    oldFocusListener.onFocusChange(view, hasFocus);
                    if (hasFocus && isAnyPanelShown()) {
                        Log.d(logTag, "onFocusChange: hasPanelShowing");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onKeyboardShowingChanged(true);
                            }
                        }, 500);
                    }

                }
            });
        } else {
            this.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus && isAnyPanelShown()) {
                        Log.d(logTag, "no old onFocusChange: hasPanelShowing");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onKeyboardShowingChanged(true);
                            }
                        }, 500);
                    }
                }
            });
        }
    }

    /**
     * An active input method for the bound EditText marks the keyboard as showing. Only the layout
     * listener or onPanelClosed sets the flag back to false.
     */
    public boolean isKeyboardShowing() {
        if (this.editText == null) {
            return this.keyboardShowing;
        }
        if (this.inputMethodManager.isActive(this.editText)) {
            this.keyboardShowing = true;
        }

        return this.keyboardShowing;
    }

    /**
     * Clears the keyboard state, hides the keyboard and moves focus to the first anchor in the
     * set's iteration order, so the input stops holding focus.
     */
    protected void onPanelClosed(View view) {
        this.keyboardShowing = false;
        hideKeyboard(view);
        view.clearFocus();
        for (EmojiPanelItem key : this.panels) {
            if (key != null) {
                key.anchorView.requestFocus();
                return;
            }
        }
    }

}
