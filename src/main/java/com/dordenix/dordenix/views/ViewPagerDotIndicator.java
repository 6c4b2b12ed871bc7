/*
 * Draws a row of filled dots, one per page, and highlights the dot of the page the ViewPager
 * reports as selected. setViewPager attaches a page listener and stores the dot count. onMeasure
 * fixes the view size. updateLayout then turns size and count into the spacing and left offset
 * that onDraw uses. It runs from whichever of those two calls comes second, since each checks that
 * the other's data exists. The selected index wraps by count, so positions beyond the last dot map
 * back onto the row.
 */
package com.dordenix.dordenix.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * ViewPager 的小圆点指示器
 */
public class ViewPagerDotIndicator extends View {

  private int unselectedColor = 0XFF343432;
  private int selectedColor = 0XFFB6A33A;
  private int startX;
  private int centerY;

  private float dotSpacing;  // 小圆点之间的间距

  private int dotSize; //该小圆点的半径

  //需要绘制的小圆点个数
  private int count = 0;

  int viewWidth;

  int viewHeight;

  private Paint selectedPaint;
  private Paint unselectedPaint;
  private int touchSlop;
  private Context context;
  private int selectedIndex;


  private ViewPager.OnPageChangeListener pageListener;

  public ViewPagerDotIndicator(Context context) {
    this(context, null);
  }

  public ViewPagerDotIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    this.init();
  }
  private void init() {

    //默认小圆点半径 dpToPx(context, 4)
    dotSize = dpToPx(getContext(), 4);
    //选中的小圆点
    selectedPaint = new Paint();
    selectedPaint.setAntiAlias(true);
    selectedPaint.setColor(selectedColor);
    selectedPaint.setStyle(Paint.Style.FILL);

    //未选中的小圆点
    unselectedPaint = new Paint();
    unselectedPaint.setAntiAlias(true);
    unselectedPaint.setColor(unselectedColor);
    unselectedPaint.setStyle(Paint.Style.FILL);

    touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    pageListener = new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {

      }

      @Override public void onPageSelected(final int position) {
        // Wraps positions past the last dot, e.g. position 7 with 3 dots selects dot 1.
        selectedIndex = position % count;
        invalidate();
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    };
  }
  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);

    if(widthMode == MeasureSpec.EXACTLY) {
      viewWidth = MeasureSpec.getSize(widthMeasureSpec);
    } else {
      // Any mode but EXACTLY, including AT_MOST, gets a fixed 100 dp width. The height below falls
      // back to 44 dp the same way.
      viewWidth = dpToPx(getContext(), 100);
    }
    if(heightMode == MeasureSpec.EXACTLY){
      viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    } else {
      viewHeight = dpToPx(getContext(), 44);
    }
    // Vertical centre of the dots, shifted by the difference between top and bottom padding.
    centerY = viewHeight /2 + getPaddingTop() - getPaddingBottom();
    this.setMeasuredDimension(viewWidth, viewHeight);

    if (viewPager != null) updateLayout();
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
  }
  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    for (int i = 0; i < count; i++) {
      // All dots are first drawn unselected. The selected dot is then painted over its slot.
      canvas.drawCircle(dotSpacing * i + startX + dotSize /2, centerY, dotSize, unselectedPaint);
    }
    canvas.drawCircle(dotSpacing * selectedIndex + startX + dotSize /2, centerY, dotSize, selectedPaint);
  }

  public ViewPager viewPager;
  public void setViewPager(ViewPager viewPager, int count) {
    if (this.viewPager != null) {
      this.viewPager.removeOnPageChangeListener(pageListener);
    }
    this.viewPager = viewPager;
    // Switching pagers resets the highlight to the first dot.
    selectedIndex = 0;
    viewPager.addOnPageChangeListener(pageListener);
    PagerAdapter adapter = viewPager.getAdapter();
    // The count is stored only when the pager already has an adapter; otherwise the previous count
    // stays.
    if(adapter!=null){
      this.count = count;
      if (viewWidth > 0) updateLayout();
    }
  }

  private void updateLayout() {
    if (count == 0) {
      return;
    }

    // 小圆点按平均分布
    dotSpacing = (viewWidth - dotSize * count) / count ;

    // The even split above uses int arithmetic and is capped at 20 dp. E.g. width 300 px, radius 8
    // px, 3 dots: (300 − 24) / 3 = 92, capped to 40 px at density 2.0.
    if (dotSpacing > dpToPx(getContext(),20)) {
      dotSpacing = dpToPx(getContext(),20);
    }

    // Centres the row. Continuing the example, (300 − 40·2 − 24) / 2 = 98 px is the first dot's
    // offset.
    startX = (int) ((viewWidth - dotSpacing *(count -1) - dotSize * count) / 2f);

    invalidate();
  }

  /**
   * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
   */
  public static int dpToPx(Context context, float dpValue) {
    float scale = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 before truncating rounds to nearest, e.g. 4 dp at density 2.625 gives 10.5 + 0.5,
    // so 11 px.
    return (int)(dpValue * scale + 0.5f);
  }

}
