/*
 * Renders the banner header of a list: a ViewPager of banners with a title line and a dot
 * indicator. Each bind builds a new BannerPagerAdapter from the entity's LandBean list, moves the
 * pager to a start page, starts the shared BannerAutoScroller on it, and ties the title and
 * indicator to page changes. A bind with no entity or no banners returns early and leaves the
 * holder as it was.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.adapter.BannerPagerAdapter;
import com.dordenix.dordenix.entity.BannerEntity;
import com.dordenix.dordenix.utils.BannerAutoScroller;
import com.dordenix.dordenix.views.ViewPagerDotIndicator;
import com.dordenix.network.entity.LandBean;

import java.util.List;

public class ViewpagerHeadBinder
        extends me.drakeet.multitype.ItemViewBinder<BannerEntity,ViewpagerHeadBinder.VH> {

    private BannerAutoScroller mHelper;
    /**
     * mContext and mHelper come from the constructor; this class only starts scrolling on the
     * shared scroller and never stops it.
     */
    private Context mContext;

    public ViewpagerHeadBinder(Context context, BannerAutoScroller helper) {
        this.mContext = context;
        this.mHelper = helper;
    }

    @NonNull
    @Override
    protected ViewpagerHeadBinder.VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return newViewHolder(inflater,parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewpagerHeadBinder.VH holder, @NonNull BannerEntity item) {
        bindItem(holder,item);
    }

    @NonNull
    protected VH newViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.item_transparent_head_layout, parent, false));
    }

    protected void bindItem(@NonNull VH holder, @NonNull final BannerEntity entity) {
        // A null entity, a null list or an empty list each return before any view is touched. The
        // empty check also keeps the modulo in onPageSelected from dividing by zero.
        if (entity == null) {
            return;
        }
        List<LandBean> landBeans = entity.getLandBeans();
        if (landBeans == null || landBeans.size() == 0) {
            return;
        }


        BannerPagerAdapter adapter = new BannerPagerAdapter(mContext, entity.getLandBeans());
        holder.mViewpager.setAdapter(adapter);
        // Starts on a page that is a multiple of the banner count, so that position modulo size is
        // 0. With 5 banners the pager opens at page 100, which maps to the first banner.
        holder.mViewpager.setCurrentItem(entity.getLandBeans().size() * 20);
        mHelper.startAutoScroll(holder.mViewpager, 1);

        // Added after setCurrentItem, so the move above does not reach it; the title is set only
        // on later page selections.
        holder.mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                final int size = entity.getLandBeans().size();
                // Maps the pager index onto the list. With 5 banners, page 103 gives 3, which is
                // the fourth banner's title.
                int position = i % entity.getLandBeans().size();
                if (position > size - 1) {
                    return;
                }
                holder.mTvTitle.setText(entity.getLandBeans().get(position).getTitle());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Passes the banner count, not a page index, as the second argument.
        holder.mIndicator.setViewPager(holder.mViewpager, entity.getLandBeans().size());
    }

    @Override
    protected boolean onFailedToRecycleView(@NonNull VH holder) {
        // Returning true tells RecyclerView to recycle this holder even when a view in it reports
        // transient state, such as a pager in mid-scroll.
        return true;
    }

    /**
     * Holds the pager, title and indicator; ButterKnife.bind fills them by id from
     * item_transparent_head_layout.
     */
    class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.viewpager)
        ViewPager mViewpager;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.indicator)
        ViewPagerDotIndicator mIndicator;
        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
