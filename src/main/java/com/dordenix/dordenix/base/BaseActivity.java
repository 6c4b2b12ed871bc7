/*
 * Gives subclasses shared setup in onCreate: a lifecycle scope is created before onBaseInit runs,
 * so the hook can already bind streams, along with an analytics instance. bindToLifecycle hands
 * out converters over that one scope, and showRewardedAd uses it to tie the mission claim to the
 * activity. The item list and the adapter exist only after a subclass calls initHelpers.
 */
package com.dordenix.dordenix.base;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.utils.AdIdProvider;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.network.entity.DailyMission;
import com.dordenix.network.entity.UserActionEntity;
import com.dordenix.network.entity.event.UserStateChangeEvent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

import unnamed.ResultConsumer;

/**
 * Base of the app's activities: the list adapter with its items, analytics, and the lifecycle
 * scope that streams bind to through bindToLifecycle.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Null until initHelpers runs; the base onCreate never creates it.
     */
    protected MultiTypeAdapter adapter;
    protected Items items;
    protected FirebaseAnalytics analytics;
    /**
     * Set in onCreate, so bindToLifecycle works only after onCreate has run.
     */
    private AndroidLifecycleScopeProvider scopeProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound streams end at ON_DESTROY, whichever lifecycle state they were subscribed in.
        scopeProvider = AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY);
        analytics = FirebaseAnalytics.getInstance(this);
        // Called last, once the scope and analytics are ready.
        onBaseInit();
    }

    /**
     * Runs at the end of the base onCreate, before the subclass sets its content view.
     */
    public void onBaseInit() {
    }

    /**
     * Creates the items and the adapter over them; subclasses register their binders after it.
     */
    protected void initHelpers() {
        items = new Items();
        adapter = new MultiTypeAdapter(items);
    }

    public Context getActivityContext() {
        return this;
    }

    /**
     * Streams bound with this are disposed at ON_DESTROY of the activity.
     */
    public <T> AutoDisposeConverter<T> bindToLifecycle() {
        // T only types the converter for the call site, as in this.<User>bindToLifecycle(); every
        // call wraps the same scope.
        return AutoDispose.autoDisposable(scopeProvider);
    }

    /**
     * Offered when the user lacks the coins for a chapter: loads a rewarded video ad and shows it
     * once loaded. Only a reward earned by watching it claims the video mission; when no ad can be
     * had the user is told so and nothing is claimed.
     */
    public void showRewardedAd() {
        final RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The listener is set before loadAd so that the load callbacks reach it.
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // The ad is shown as soon as it loads, with no further step from the user.
                rewardedVideoAd.show();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Bound to this activity, so if it is destroyed before the claim answers, the
                // claim is disposed and no event is posted.
                DailyMission.videoMission()
                        .as(BaseActivity.this.<UserActionEntity>bindToLifecycle())
                        .subscribe(new ResultConsumer<UserActionEntity>() {
                            @Override
                            public void accept(UserActionEntity entity) throws Exception {
                                // The claim changes the user's coins, so the user state is
                                // reloaded by whoever listens.
                                EventBus.getDefault().post(new UserStateChangeEvent());
                            }
                        }, new ResultConsumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed claim is only logged; the user sees no message.
                                MessageUtils.logDebug(throwable.getMessage());
                            }
                        });
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                // errorCode is not read; every load failure shows the same message.
                MessageUtils.showToastError(getString(R.string.rewarded_ad_unavailable));
            }
        });
        rewardedVideoAd.loadAd(AdIdProvider.getRewardAdId(), new AdRequest.Builder().build());
    }
}
