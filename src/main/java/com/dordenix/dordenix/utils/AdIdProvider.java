/*
 * Decides whether ads are shown and picks the banner, reward and ad-management IDs from
 * AppConstant by application package name. Ads are hidden only while UserManager reports an active
 * VIP. Each ID getter switches on a fixed package string, so the "com.dordenix.mangaox" case is
 * the one taken, and an unmatched name would leave the empty string.
 */
package com.dordenix.dordenix.utils;

import com.dordenix.network.user.UserManager;

public class AdIdProvider {
    /**
     * 标识是否需要显示广告
     */
    public static boolean shouldShowAds() {
        // VIP users get false, which makes BannerAdview skip building its ad entirely.
        return !UserManager.isVipActive();
    }

    /**
     * 不同包名的横幅广告
     */
    public static String getBannerAdId() {
        String bannerID = "";
        // The key is a literal, so this case list maps package names to AppConstant getters rather
        // than branching on anything read at run time.
        switch ("com.dordenix.mangaox") {
            case "com.dordenix.dordenix":
                bannerID = AppConstant.getDordeNixBannerId();
                break;
            case "com.dordenix.mangaox":
                bannerID = AppConstant.getMangagoBannerId();
                break;
            case "com.dordenix.kissmanga":
                bannerID = AppConstant.getKissMangaBannerId();
                break;
            default:
                break;
        }
        return bannerID;
    }

    /**
     * 不同包名的奖励广告
     */
    public static String getRewardAdId() {
        String rewardID = "";
        switch ("com.dordenix.mangaox") {
            case "com.dordenix.dordenix":
                rewardID = AppConstant.getDordeNixReWardId();
                break;
            case "com.dordenix.mangaox":
                rewardID = AppConstant.getMangagoReWardId();
                break;
            case "com.dordenix.kissmanga":
                rewardID = AppConstant.getKissMangaReWardId();
                break;
            default:
                break;
        }
        return rewardID;
    }

    /**
     * 不同包名的对应的广告管理ID
     */
    public static String getAdsId() {
        String adsId = "";
        // Uses the same package-to-getter mapping as the banner and reward methods above, starting
        // from an empty string.
        switch ("com.dordenix.mangaox") {
            case "com.dordenix.dordenix":
                adsId = AppConstant.getDordeNixAdsId();
                break;
            case "com.dordenix.mangaox":
                adsId = AppConstant.getMangagoAdsId();
                break;
            case "com.dordenix.kissmanga":
                adsId = AppConstant.getKissMangaAdsId();
            default:
                break;
        }
        return adsId;
    }
}
