/*
 * Draws a floating action button with a round count badge at the top-right corner of its content
 * area, showing the count or "99+" above 99. setCount clamps the value and refreshes countText.
 * Once the view is laid out, setCount also starts an ObjectAnimator on animationProperty, which
 * writes animationScale and requests a redraw so onDraw scales the circle and text.
 * onSaveInstanceState stores the count in SavedState, and onRestoreInstanceState feeds it back
 * through setCount.
 */
package com.dordenix.dordenix.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntRange;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

public class CounterFab extends FloatingActionButton {
    /**
     * Color given to borderPaint, which is painted second at the same radius as the circlePaint
     * fill.
     */
    private static final int accentColor = Color.parseColor("#ff4285F4");
    /**
     * OvershootInterpolator passes the target and then settles, so the badge briefly grows past
     * its final size.
     */
    private static final Interpolator bounceInterpolator = new OvershootInterpolator();

    /* Float property to update the scale value set on the badge. */
    private final Property<CounterFab, Float> animationProperty = new Property<CounterFab, Float>(Float.class, "animation") {
        @Override
        public Float get(CounterFab object) {
            return getAnimationValue(object);
        }

        // Returns 0 rather than the current scale; animateChange passes both a start and an end
        // value, so the animator never needs a start value from this getter.
        public Float getAnimationValue(CounterFab object) {
            return 0f;
        }

        @Override
        public void set(CounterFab object, Float value) {
            setAnimationValue(object, value);
        }

        // Writes the enclosing view's animationScale and ignores fab, then invalidates on the next
        // animation frame so onDraw uses the new scale.
        public void setAnimationValue(CounterFab fab, Float value) {
            animationScale = value;
            postInvalidateOnAnimation();
        }
    };

    private final Paint textPaint;
    private final Paint circlePaint;
    private final Paint borderPaint;

    /**
     * A square sized once in the constructor from the widest possible text; onDraw only moves it.
     */
    private final Rect badgeBounds;
    private final Rect contentRect;

    private final float textSize;
    private final int animationDuration;

    /**
     * Set only by updateText, so it stays in step with count.
     */
    private String countText;
    /**
     * Height of "99+" in pixels, measured once and used to centre every count vertically.
     */
    private float textHeight;

    private int count;
    /**
     * Multiplies the badge radius and text size; 1 at rest, animated between 0 and 1.
     */
    private float animationScale;
    private ObjectAnimator countAnimator;

    public CounterFab(final Context context) {
        this(context, null);
    }

    public CounterFab(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CounterFab(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Compat padding keeps shadow space inside the view on every API level, which changes the
        // content rect the badge is aligned to.
        setUseCompatPadding(true);

        final float textSpSize = 11;
        final float badgePadding = 2;

        final Resources res = getResources();
        final float density = res.getDisplayMetrics().density;

        // Sizes are multiplied by density, so at density 2 the text is 22 px and the padding 4 px.
        this.textSize = textSpSize * density;
        final float padding = badgePadding * density;
        this.animationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.animationScale = 1f;

        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTypeface(Typeface.SANS_SERIF);

        this.circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.circlePaint.setStyle(Paint.Style.FILL);

        // The badge fill follows the button's tint default colour, or else a plain ColorDrawable
        // background; if neither exists, circlePaint keeps its default colour.
        final ColorStateList fabColorList = getBackgroundTintList();
        if (fabColorList != null) {
            this.circlePaint.setColor(fabColorList.getDefaultColor());
        } else {
            final Drawable bg = getBackground();
            if (bg instanceof ColorDrawable) {
                this.circlePaint.setColor(((ColorDrawable) bg).getColor());
            }
        }

        this.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.borderPaint.setStyle(Paint.Style.FILL);
        this.borderPaint.setColor(CounterFab.accentColor);

        final Rect textBounds = new Rect();
        // "99+" is the longest text updateText produces, so a badge sized for it fits every count.
        this.textPaint.getTextBounds("99+", 0, "99+".length(), textBounds);
        this.textHeight = textBounds.height();

        // Circle radius is either the width of the text (for longer values) or the height of the text.
        final float halfDiameter = Math.max(this.textPaint.measureText("99+"), this.textHeight) / 2 + padding;
        // Example: if "99+" measures 30 px wide and 16 px high with 4 px padding, halfDiameter is
        // 15 + 4 = 19 and the badge is 38 by 38.
        this.badgeBounds = new Rect(0, 0, (int) (halfDiameter * 2), (int) (halfDiameter * 2));

        this.contentRect = new Rect();

        // update the countText to initialize the value
        updateText();
    }

    public int getCount() {
        return count;
    }

    public void setCount(@IntRange(from = 0) final int count) {
        if (count == this.count) {
            return;
        }

        // Negative values are stored as 0, so the badge hides.
        this.count = count <= 0 ? 0 : count;

        updateText();

        // Before layout the count changes without animation, and animationScale keeps its current
        // value.
        if (ViewCompat.isLaidOut(this)) {
            animateChange();
        }
    }

    private void updateText() {
        if (count > 99) {
            this.countText = String.valueOf("99+");
        } else {
            this.countText = String.valueOf(count);
        }
    }

    private void animateChange() {
        // The start scale is always the opposite of the target, so any non-zero count pops in from
        // 0 to 1, even when changing from 3 to 4, and reaching 0 shrinks the badge from 1 to 0.
        final float targetScale = this.count == 0 ? 0f : 1f;
        final float defaultStartingScale = 1f - targetScale;

        // Before we animate to the target scale, cancel any current animation.
        if (isAnimating()) {
            this.countAnimator.cancel();
        }

        this.countAnimator = ObjectAnimator.ofObject(this, this.animationProperty, null, defaultStartingScale, targetScale);
        this.countAnimator.setInterpolator(CounterFab.bounceInterpolator);
        this.countAnimator.setDuration(this.animationDuration);
        this.countAnimator.start();
    }

    private boolean isAnimating() {
        return this.countAnimator != null && this.countAnimator.isRunning();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // While the shrink animation runs, drawing goes on at count 0 so the shrink is visible;
        // the badge disappears only when the animation ends.
        if (this.count <= 0 && !isAnimating()) {
            return;
        }

        // The badge's right edge and top are aligned with the content rect; if getContentRect
        // returns false, the badge keeps its last position, which starts at 0,0.
        if (getContentRect(this.contentRect)) {
            this.badgeBounds.offsetTo(this.contentRect.left + this.contentRect.width() - this.badgeBounds.width(),
                    this.contentRect.top);
        }

        final float cx = this.badgeBounds.centerX();
        final float cy = this.badgeBounds.centerY();
        // Example: a 38 px badge at scale 0.5 gets radius 19 × 0.5 = 9.5.
        final float r = this.badgeBounds.width() / 2f * this.animationScale;

        canvas.drawCircle(cx, cy, r, this.circlePaint);
        canvas.drawCircle(cx, cy, r, this.borderPaint);

        // Texts are positioned on their base line. To center the text, we take the height and center it then
        // offset by half of it again so y is on the baseline.

        this.textPaint.setTextSize(this.textSize * this.animationScale);

        canvas.drawText(this.countText, cx, cy + this.textHeight / 2, this.textPaint);

    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable parcelable = super.onSaveInstanceState();
        // Wraps the parent's saved state so the button's own state is kept alongside the count.
        final SavedState state = new SavedState(parcelable);
        state.count = CounterFab.this.count;
        return state;
    }

    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        // The cast expects a state produced by onSaveInstanceState above.
        final SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Restoring through setCount also refreshes countText and animates if the view is laid
        // out; a fresh view holds 0, so a saved non-zero count passes the equality check.
        setCount(ss.count);
        requestLayout();
    }

    private static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(final Parcel in) {
                return createState(in);
            }

            public SavedState createState(final Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(final int size) {
                return newStateArray(size);
            }

            public SavedState[] newStateArray(final int size) {
                return new SavedState[size];
            }
        };
        private int count;

        private SavedState(final Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the same order writeToParcel writes: the base state first, then the count.
         */
        private SavedState(final Parcel source) {
            super(source);
            this.count = source.readInt();
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.count);
        }

        @Override
        public String toString() {
            return CounterFab.class.getSimpleName() + "." + SavedState.class.getSimpleName() +
                    "{" + Integer.toHexString(System.identityHashCode(this)) +
                    " count=" + this.count +
                    "}";
        }
    }
}
