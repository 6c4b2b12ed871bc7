/*
 * Lays children out left to right and starts a new row when the next child plus spacing would pass
 * the usable width. onMeasure groups the children into Line objects in lines, sums the row heights
 * for the wanted height, and then sets the measured size. onLayout places children using lines, so
 * it relies on onMeasure having run first.
 */
package com.dordenix.dordenix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FlowLayout extends ViewGroup {
    // 暂时这样设定
    private int horizontalSpacing = 18;
    /**
     * Gap between rows, in raw pixels with no density scaling, like horizontalSpacing.
     */
    private int verticalSpacing = 18;

    /**
     * Rebuilt on every onMeasure and only read by onLayout.
     */
    private ArrayList<Line> lines;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        lines = new ArrayList<>();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int usableWidth = width - getPaddingLeft() - getPaddingRight();

        Line line = new Line();
        for (int i = 0; i < getChildCount(); ++i) {
            View view = getChildAt(i);
            // A 0 spec is UNSPECIFIED, so each child takes its preferred size whatever the parent
            // width; a child wider than usableWidth still gets a row of its own.
            view.measure(0, 0);
            if (line.views.size() == 0) // 如果是新的 line 直接插入，而不考虑拆分的问题
                line.addView(view);
            else {
                // 判断实际宽度和 max 宽度的大小
                int actualWidth = line.width + view.getMeasuredWidth() + horizontalSpacing;
                // Example: with usableWidth 300 and a line already 200 wide, a 90 px child gives
                // 200 + 90 + 18 = 308 > 300, so it starts a new line.
                if (actualWidth > usableWidth) {
                    // 新的一行
                    lines.add(line);
                    line = new Line(); // 开始新的一行
                    line.addView(view);
                } else // 当前行
                    line.addView(view);
            }

            // 最后一行
            if (i == getChildCount() - 1) {
                // The last line is added only inside the loop, so with no children lines stays
                // empty.
                lines.add(line);
            }
        }

        // 获取高度
        int desireHeight = getPaddingBottom() + getPaddingTop(); // 获取 padding
        int inHeight = 0;
        for (Line line1 : lines)
            inHeight += line1.height;
        desireHeight += inHeight + verticalSpacing * (lines.size() - 1);

        // Without an EXACTLY spec, the content height is used even if it is larger than an AT_MOST
        // limit.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ?
                MeasureSpec.getSize(heightMeasureSpec) : desireHeight;
        // The default View measurement returns the spec size for AT_MOST, so the measured width
        // becomes the full available width and the height becomes the value computed above.
        int widMeaSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        int heiMeaSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);

        // 如果没有 line 直接走默认的流程
        if (lines.size() == 0)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        else
            super.onMeasure(widMeaSpec, heiMeaSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int left = getPaddingLeft();
        for (int i = 0; i < lines.size(); ++i) {
            Line line = lines.get(i);
            ArrayList<View> views = line.views;
            if (i > 0)
                top += verticalSpacing + lines.get(i - 1).height;

            for (int j = 0; j < views.size(); ++j) {
                View view = views.get(j);
                // Remeasuring at the exact width with an unspecified height lets the child keep
                // its full width.
                view.measure(MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), MeasureSpec.EXACTLY), 0); // 防止切断
                if (j == 0)
                    view.layout(left, top,
                            left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
                else {
                    View lastView = views.get(j - 1);
                    int lastLeft = lastView.getRight();
                    int j_left = lastLeft + horizontalSpacing;
                    // Later children copy the previous child's top and bottom, so every child in a
                    // row is given the first child's vertical span.
                    int j_top = lastView.getTop();
                    int j_bottom = lastView.getBottom();
                    view.layout(j_left, j_top, j_left + view.getMeasuredWidth(), j_bottom);
                }
            }
        }
    }

    /**
     * 内部成员，表示一行（一个容纳信息的块）
     */
    class Line {
        public ArrayList<View> views;
        public int width;
        public int height;

        public Line() {
            views = new ArrayList<View>();
        }

        public void addView(View view) {
            // A view already in the line is ignored.
            if (!views.contains(view)) {
                views.add(view);
                // Spacing is added only between views, so views 100 and 80 wide give a width of
                // 100 + 18 + 80 = 198.
                if (views.size() == 1)
                    this.width = view.getMeasuredWidth();
                else
                    this.width += view.getMeasuredWidth() + horizontalSpacing;
                // A row is as tall as its tallest child.
                this.height = Math.max(this.height, view.getMeasuredHeight());
            }
        }
    }
}
