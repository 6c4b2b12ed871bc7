/*
 * Decides how Glide loads cover images and builds the URLs and size options for them. The load
 * methods wrap non-empty URLs from provider 4 in a GlideUrl carrying a fixed Referer header; all
 * other URLs go to Glide as plain strings. The option and cover-URL builders scale pixel sizes by
 * AppConstant.ratioSecond. resizeUrl puts the cached host in front of the path and, when the
 * picture-proxy preference is on, inserts a width-by-height suffix. coverSize supplies base
 * dimensions for a three-column grid.
 */
package com.dordenix.dordenix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.base.App;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.entity.IndexListBean;
import com.dordenix.network.utils.ProviderTypes;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.model.LazyHeaders;

/**
 * Helper class for determining how to load images.
 */
public class ImageUrlHelper {
    /**
     * Built once and shared by every provider-4 request.
     */
    private static LazyHeaders headers = new LazyHeaders.Builder()
            .addHeader("Referer", "http://imgsmall.dmzj.com/")
            .build();

    /**
     * Empty or null URLs skip the wrapper because GlideUrl rejects an empty URL, so Glide receives
     * the plain value instead.
     */
    public static RequestBuilder<Bitmap> loadBitmap(Context context, int provider, String coverUrl) {
        return Glide.with(context)
                .asBitmap().load(provider == 4 && !TextUtils.isEmpty(coverUrl) ? new GlideUrl(coverUrl, headers) : coverUrl);
    }

    /**
     * Same logic as the int overload, for callers that hold the provider as a long.
     */
    public static RequestBuilder<Bitmap> loadBitmap(Context context, long provider, String coverUrl) {
        return Glide.with(context)
                .asBitmap().load(provider == 4 && !TextUtils.isEmpty(coverUrl) ? new GlideUrl(coverUrl, headers) : coverUrl);
    }

    public static RequestBuilder<Drawable> loadDrawable(Context context, int provider, String coverUrl) {
        return Glide.with(context)
                .asDrawable().load(provider == 4 && !TextUtils.isEmpty(coverUrl) ? new GlideUrl(coverUrl, headers) : coverUrl);
    }

    public static RequestBuilder<Drawable> loadDrawable(Context context, long provider, String coverUrl) {
        return Glide.with(context)
                .asDrawable().load(provider == 4 && !TextUtils.isEmpty(coverUrl) ? new GlideUrl(coverUrl, headers) : coverUrl);
    }

    /**
     * size is {width, height} as returned by coverSize. For example, {300, 420} with ratioSecond
     * 0.5 overrides to 150x210, and the error drawable is the same as the placeholder.
     */
    public static RequestOptions coverOptions(int[] size) {
        return RequestOptions.placeholderOf(R.drawable.ic_placeholder_3)
                .centerCrop()
                .error(R.drawable.ic_placeholder_3)
                .override((int)(size[0] * AppConstant.ratioSecond), (int)(size[1] * AppConstant.ratioSecond));
    }

    public static RequestOptions coverOptionsPlaceholder3(int cover_width, int cover_height) {
        return RequestOptions.placeholderOf(R.drawable.ic_placeholder_3)
                .centerCrop()
                .error(R.drawable.ic_placeholder_3)
                .override((int) (cover_width * AppConstant.ratioSecond), (int) (cover_height * AppConstant.ratioSecond));
    }

    /**
     * Unlike coverOptionsPlaceholder3, this and coverOptionsPlaceholder1 set no error drawable.
     */
    public static RequestOptions coverOptionsPlaceholder2(int cover_width, int cover_height) {
        return RequestOptions.placeholderOf(R.drawable.ic_placeholder_2)
                .centerCrop()
                .override((int)(cover_width * AppConstant.ratioSecond), (int)(cover_height * AppConstant.ratioSecond));
    }

    public static RequestOptions coverOptionsPlaceholder1(int cover_width, int cover_height) {
        return RequestOptions.placeholderOf(R.drawable.ic_placeholder_1)
                .centerCrop()
                .override((int)(cover_width * AppConstant.ratioSecond), (int)(cover_height * AppConstant.ratioSecond));
    }

    public static String coverUrl(IndexListBean info, int cover_width, int cover_height) {
        String cover = "";
        // Providers that pass isNotInOffList keep the stored cover URL unchanged. All others go
        // through resizeUrl with the scaled size, which also adds the host prefix.
        if (ProviderTypes.isNotInOffList(String.valueOf(info.getProvider())))
            cover = info.getCover();
        else
            cover = resizeUrl(info.getCover(),
                    (int)(cover_width * AppConstant.ratioSecond),
                    (int)(cover_height * AppConstant.ratioSecond));

        return cover;
    }

    public static String sourceCoverUrl(ComicInfo info, int cover_width, int cover_height) {
        String cover = "";
        // The long provider is narrowed to int and passed as a string for the check, and the two branches read different
        // fields: source cover versus cover.
        if (ProviderTypes.isNotInOffList(String.valueOf((int)info.getProvider())))
            cover = info.getSource_cover();
        else
            cover = resizeUrl(info.getCover(),
                    (int)(cover_width * AppConstant.ratioSecond),
                    (int)(cover_height * AppConstant.ratioSecond));

        return cover;
    }

    /**
     * 缩略图URL.
     * @param coverUrl 封面URL.
     * @return 缩略图URL.
     */
    public static String thumbnailUrl(String coverUrl) {
        // The thumbnail is a 48dp square converted to pixels.
        int width = DensityUtils.dp2px(App.instance, 48.0F);
        int height = width;

        return resizeUrl(coverUrl, width, height);
    }

    public static String resizeUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url))
            return "";

        // GIFs never get a size suffix; they only get the host prefix.
        if (url.endsWith(".gif"))
            return url.startsWith("/") ? AppConstant.getCachedHost() + url : AppConstant.getCachedHost() + "/" + url;

        StringBuilder newUrl = new StringBuilder();
        // For example, with the proxy on, "/a/b.jpg" at 150x210 becomes "/a/b_150x210.jpg". A URL
        // without a dot, or with the proxy off, stays unchanged.
        if (PrefsStore.isPicProxy() && (url.lastIndexOf(".") > -1)) {
            newUrl.append(url.substring(0, url.lastIndexOf(".")));
            newUrl.append("_").append(width).append("x").append(height);
            newUrl.append(url.substring(url.lastIndexOf(".")));
        } else
            newUrl.append(url);

        // A leading slash is kept as it is; otherwise one slash is inserted after the cached host.
        return newUrl.toString().startsWith("/") ?
                AppConstant.getCachedHost() + newUrl.toString() : AppConstant.getCachedHost() + "/" + newUrl.toString();
    }

    public static boolean isEmptyPath(String cover) {
        if (TextUtils.isEmpty(cover))
            return true;
        if (TextUtils.isEmpty(Uri.parse(cover).getEncodedPath()))
            return true;
        return false;
    }

    public static int[] coverSize() {
        int cover_count = 3;
        int[] size = new int[2];
        // The screen width minus 36dp of spacing is split over three columns, and the height is
        // 1.4 times the width. For example, 1080px at 3x density gives (1080 - 108) / 3 = 324 wide
        // and (int) 453.6 = 453 high.
        size[0] = (DensityUtils.getScreenWidth(App.instance) - DensityUtils.dp2px(App.instance, 36.0F)) / cover_count;
        size[1] = (int)(size[0] * 1.4);

        return size;
    }
}
