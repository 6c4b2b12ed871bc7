/*
 * Draws the image cut to an oval that fills the area inside the padding. onSizeChanged rebuilds
 * the path from the new size, so the clip matches only the most recent layout. onDraw saves the
 * canvas, clips it to that path, lets the image view draw, then restores the saved state so the
 * clip does not affect later drawing.
 */
package com.dordenix.dordenix.views.RoundedImageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView that shows its image cut to a circle (to the oval of its bounds when not square). It
 * is used for user avatars.
 */
public class RoundedImageView extends AppCompatImageView {
    private final Path clipPath = new Path();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        // For a 100x60 view with 10 of padding on each side, the oval spans (10,10) to (90,50), so
        // it is an ellipse and not a circle.
        clipPath.addOval(new RectF(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom()),
                Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The save count is kept so restoreToCount removes exactly this clip.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
