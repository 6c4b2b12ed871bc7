package com.dordenix.dordenix.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Battery icon of the reader's status bar: an outlined body with a cap on the right, filled from
 * the left by the level it is given (0-100).
 */
public class BatteryView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int power = 100;

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    /**
     * The level in percent; values outside 0-100 are clamped.
     */
    public void setPower(int power) {
        this.power = Math.max(0, Math.min(100, power));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // The outline is a tenth of the height but never under 1px; for example, a 24px-high icon
        // gets a 2.4px stroke.
        float stroke = Math.max(1f, height / 10f);
        // The cap takes the right tenth of the width, and the body gets the rest.
        float capWidth = width / 10f;
        float bodyRight = left + width - capWidth;

        // body outline
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        // A stroke is drawn centred on the rect's edges, so the rect is inset by half a stroke to
        // keep the outline inside the padding.
        rect.set(left + stroke / 2, top + stroke / 2, bodyRight - stroke / 2, top + height - stroke / 2);
        canvas.drawRect(rect, paint);

        paint.setStyle(Paint.Style.FILL);
        // cap
        rect.set(bodyRight, top + height / 4, left + width, top + height * 3 / 4);
        canvas.drawRect(rect, paint);
        // level, inside the outline with a one-stroke gap
        float innerLeft = left + stroke * 2;
        float innerRight = bodyRight - stroke * 2;
        // The level is skipped when the body is too narrow to leave any room inside the gap.
        if (innerRight > innerLeft) {
            // The fill width scales with power; at 50 with a 40px inner span, it reaches 20px.
            rect.set(innerLeft, top + stroke * 2,
                    innerLeft + (innerRight - innerLeft) * power / 100f, top + height - stroke * 2);
            canvas.drawRect(rect, paint);
        }
    }
}
