/*
 * Replacement for the MagicIndicator library's ColorTransitionPagerTitleView (no registry serves
 * it): a page title whose text colour moves from the normal colour to the selected colour as its
 * page comes into view.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ColorTransitionPagerTitleView extends TextView implements IPagerTitleView {

    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private int normalColor = Color.GRAY;
    private int selectedColor = Color.BLACK;
    private float selectedFraction;

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        updateColor();
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        updateColor();
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        updateColor();
    }

    @Override
    public void setSelectedFraction(float fraction) {
        selectedFraction = fraction;
        updateColor();
    }

    private void updateColor() {
        setTextColor((Integer) evaluator.evaluate(selectedFraction, normalColor, selectedColor));
    }
}
