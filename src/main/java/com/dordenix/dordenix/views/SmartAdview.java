/*
 * Wraps a Google Mobile Ads smart banner in a frame, with a small close icon in its top-right
 * corner. Every constructor runs init. init does nothing when AdIdProvider says ads should not be
 * shown. Otherwise it builds the banner, starts loading it at once, and makes the icon open a
 * CloseAdDialog. Callers reach the banner through setAdListener and getAdView, which must cope
 * with it never having been created.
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
 * AdView that has its own close button.
 */
public class SmartAdview extends FrameLayout {

    private int buttonSize;
    private AdView adView;
    private CloseAdDialog closeDialog;

    public SmartAdview(@NonNull Context context) {
        super(context);
        init();
    }

    public SmartAdview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmartAdview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (!AdIdProvider.shouldShowAds()) {
            // Returning here leaves adView null and the frame empty.
            return;
        }
        // Pixel width and height of the close icon, from 12 dp at the screen density.
        this.buttonSize = DensityUtils.dp2px(getContext(), 12.0F);
        final AdRequest.Builder builder = new AdRequest.Builder();
        adView = new AdView(getContext());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AdIdProvider.getBannerAdId());
        adView.loadAd(builder.build());
        addView(adView);

        ImageView closeImage = new ImageView(getContext());
        closeImage.setImageResource(R.drawable.ic_close_dark);
        final LayoutParams params = new LayoutParams(buttonSize, buttonSize);
        // With no vertical gravity, FrameLayout puts the icon at the top. Because the banner was
        // added first, the icon sits over its top-right corner.
        params.gravity = Gravity.RIGHT;
        closeImage.setLayoutParams(params);
        addView(closeImage);
        closeDialog = new CloseAdDialog(getContext());
        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog.show();
            }
        });
    }

    public void setAdListener(AdListener listener) {
        if (adView != null) {
            adView.setAdListener(listener);
        }
    }

    /**
     * Returns null when init skipped the ad.
     */
    public AdView getAdView() {
        return adView;
    }
}
