/*
 * Frame layout that, unless the user is VIP, builds a Google Mobile Ads banner with the unit ID
 * from AdIdProvider and starts loading it. It also overlays a small close icon at the top right
 * that opens a CloseAdDialog. For VIP users init returns early, leaving the frame empty and adView
 * null, so setAdListener does nothing and getAdView returns null.
 */
package com.dordenix.dordenix.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.utils.AdIdProvider;
import com.dordenix.dordenix.utils.DensityUtils;

/**
 * 横幅广告视图
 */
public class BannerAdview extends FrameLayout {

    private AdView adView;
    private CloseAdDialog closeDialog;
    private int iconSize;

    public BannerAdview(@NonNull Context context) {
        super(context);
        init();
    }

    public BannerAdview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BannerAdview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (!AdIdProvider.shouldShowAds()) {
            return;
        }

        // The close icon is 12dp square, converted to pixels for this screen's density.
        iconSize = DensityUtils.dp2px(getContext(), 12.0F);

        AdRequest.Builder builder = new AdRequest.Builder();

        // adView 广告控件
        adView = new AdView(getContext());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AdIdProvider.getBannerAdId());
        // The request carries no extra settings, and loading begins right away during
        // construction.
        adView.loadAd(builder.build());
        addView(adView);

        // 关闭广告
        ImageView closeIcon = new ImageView(getContext());
        closeIcon.setImageResource(R.drawable.ic_close_dark);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(iconSize, iconSize);
        layoutParams.gravity = Gravity.RIGHT;
        closeIcon.setLayoutParams(layoutParams);
        // Added after the ad, so it draws on top of the banner within the frame.
        this.addView(closeIcon);

        // One dialog is created per banner and reused for every tap on the close icon.
        closeDialog = new CloseAdDialog(getContext());
        // 关闭按钮点击事件
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog.show();

            }
        });
    }

    /**
     * 为 AdView 添加监听器
     */
    public void setAdListener(AdListener adListener) {
        // The guard is needed because adView stays null when ads are disabled.
        if (adView != null) {
            adView.setAdListener(adListener);
        }

    }

    public AdView getAdView() {
        return adView;
    }

}
