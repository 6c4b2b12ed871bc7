/*
 * Supplies the banner ViewPager with one centered TextView per page. instantiateItem builds the
 * view and adds it to the pager's container, and destroyItem removes it again. The view itself is
 * the page's key object, which isViewFromObject matches by identity. The list passed in is read
 * again on every page build.
 */
package com.dordenix.dordenix.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordenix.network.entity.LandBean;

import java.util.List;

/**
 * Endless banner pager: a fixed 1000 pages (BannerAutoScroller rewinds at 999), page i shows
 * banner i % size. A LandBean carries only its title, so each page shows that title.
 */
public class BannerPagerAdapter extends PagerAdapter {
    private Context context;
    private List<LandBean> landBeans;

    public BannerPagerAdapter(Context context, List<LandBean> landBeans) {
        this.context = context;
        this.landBeans = landBeans;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 pages, which also keeps instantiateItem from computing
        // position % 0.
        return landBeans == null || landBeans.isEmpty() ? 0 : 1000;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        TextView page = new TextView(context);
        page.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        page.setGravity(Gravity.CENTER);
        // With 3 banners, position 7 shows banner 7 % 3 = 1, so the titles repeat across all 1000
        // pages.
        page.setText(landBeans.get(position % landBeans.size()).getTitle());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
