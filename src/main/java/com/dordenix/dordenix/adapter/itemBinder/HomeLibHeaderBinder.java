/*
 * Fills the header row of a multi-type list with update badges, subscription counts, local and
 * download counts and the most recently read title, and routes clicks on each area to an activity
 * or to the owner's HomeLibListener. The last read history is fetched once from ApiClient when the
 * binder is built, and setHistory replaces it for later binds. onBindViewHolder first hides the
 * two update badges and sets the adult-content views by shell mode. It then applies the entity's
 * BookUpdateCount and finally attaches fresh click handlers, so every bind rewires the holder it
 * is given.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.ComicUpdateActivity;
import com.dordenix.dordenix.activity.MyLibActivity;
import com.dordenix.dordenix.activity.MySubsActivity;
import com.dordenix.dordenix.activity.login.LoginOrSignUpActivity;
import com.dordenix.dordenix.entity.HomeLibHeaderEntity;
import com.dordenix.dordenix.utils.PrefsStore;
import com.dordenix.network.ApiClient;
import com.dordenix.network.entity.BookUpdateCount;
import com.dordenix.network.entity.ComicReadHistoryInfo;
import com.dordenix.network.user.UserManager;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ResultConsumer;

/**
 * One instance serves every header holder, so the history, listener and context fields are shared
 * by all of them.
 */
public class HomeLibHeaderBinder extends ItemViewBinder<HomeLibHeaderEntity, HomeLibHeaderBinder.VH> {
    /**
     * May be null, in which case the recent-title text is blanked.
     */
    private ComicReadHistoryInfo history;
    private HomeLibListener listener;
    private Context context;

    public HomeLibHeaderBinder(Context context, HomeLibListener listener) {
        this.context = context;
        this.listener = listener;
        // Read only here, so a later history change reaches the view only through setHistory
        // followed by a rebind.
        history = ApiClient.getLatestHistory();
    }

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        return new VH(layoutInflater.inflate(R.layout.home_lib_head_item, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull VH vh, @NonNull HomeLibHeaderEntity bookUpdateCount) {
        BookUpdateCount bookUpdateCount1 = bookUpdateCount.getBookUpdateCount();
        // Both update badges start hidden on every bind, so a recycled holder shows one only when
        // this item's count is positive.
        vh.mTvAllageCount.setVisibility(View.GONE);
        vh.mTvHCount.setVisibility(View.GONE);
        // Visibility is set in both branches because holders are reused, and a holder hidden in
        // shell mode must be shown again otherwise.
        if (PrefsStore.isShellMode()) {
            vh.mLlHSubs.setVisibility(View.GONE);
            vh.mCvH.setVisibility(View.GONE);
        } else {
            vh.mLlHSubs.setVisibility(View.VISIBLE);
            vh.mCvH.setVisibility(View.VISIBLE);
        }
        // With no count object, both update badges stay hidden and the subscription texts keep
        // whatever this holder showed last.
        if (bookUpdateCount1 != null) {
            // For example, a count of 3 shows the badge with "3", while 0 or a negative value
            // hides it.
            if (bookUpdateCount1.getAll_ages() > 0) {
                vh.mTvAllageCount.setVisibility(View.VISIBLE);
                vh.mTvAllageCount.setText("" + bookUpdateCount1.getAll_ages());
            } else {
                vh.mTvAllageCount.setVisibility(View.GONE);
            }
            if (bookUpdateCount1.getAdults_ages() > 0) {
                vh.mTvHCount.setVisibility(View.VISIBLE);
                vh.mTvHCount.setText("" + bookUpdateCount1.getAdults_ages());
            } else {
                vh.mTvHCount.setVisibility(View.GONE);
            }
            // The badge shows only when is_update is above zero, but both texts are always
            // written. For example, is_update 0 and total 12 hide the badge while the total shows
            // "12".
            if (bookUpdateCount1.getAdults_ages_user() != null) {
                if (bookUpdateCount1.getAdults_ages_user().getIs_update() > 0) {
                    vh.mTvHSubsCount.setVisibility(View.VISIBLE);
                } else {
                    vh.mTvHSubsCount.setVisibility(View.GONE);
                }
                vh.mTvHSubsCount.setText("" + bookUpdateCount1.getAdults_ages_user().getIs_update());
                vh.mTvHAllCount.setText("" + bookUpdateCount1.getAdults_ages_user().getTotal());
            }
            if (bookUpdateCount1.getAll_ages_user() != null) {
                if (bookUpdateCount1.getAll_ages_user().getIs_update() > 0) {
                    vh.mTvAllageSubsCount.setVisibility(View.VISIBLE);
                } else {
                    vh.mTvAllageSubsCount.setVisibility(View.GONE);
                }
                vh.mTvAllageSubsCount.setText("" + bookUpdateCount1.getAll_ages_user().getIs_update());
                vh.mTvAllageSubTotal.setText("" + bookUpdateCount1.getAll_ages_user().getTotal());
            }
        }
        // The boolean passed to ComicUpdateActivity.start is false for the all-ages card and true
        // for the other card.
        vh.mLlAllage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComicUpdateActivity.start(context, false);
            }
        });
        vh.mLlH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComicUpdateActivity.start(context, true);
            }
        });
        vh.mTvLocalCount.setText("" + bookUpdateCount.getTransferCount());
        vh.mTvDownloadCount.setText("" + bookUpdateCount.getLocalCount());
        vh.mLlDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MyLibActivity.launch takes 0, 1 and 2 for the download, local and history rows.
                MyLibActivity.launch(context, 0);
            }
        });
        vh.mLlLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLibActivity.launch(context, 1);
            }
        });
        vh.mLlHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLibActivity.launch(context, 2);
            }
        });
        vh.mLlAllageSubs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login check runs at click time, not bind time. Without a user the login
                // screen opens and the listener is not told.
                if (UserManager.getUser() == null) {
                    LoginOrSignUpActivity.start(context, true);
                } else {
                    // The listener is notified before the subscriptions screen starts.
                    listener.onAllageSubsClick();
                    MySubsActivity.start(context, 0);
                }
            }
        });
        vh.mLlHSubs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getUser() == null) {
                    LoginOrSignUpActivity.start(context, true);
                } else {
                    listener.onHSubsClick();
                    MySubsActivity.start(context, 1);
                }
            }
        });
        // throttleFirst passes only the first click in each one-second window. For example, taps
        // at 0.0, 0.4 and 1.2 seconds deliver 0.0 and 1.2. Results are observed on the main
        // thread, so the listener runs on the UI thread.
        RxView.clicks(vh.mTvReadrandom).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        listener.onReadRandomClick();
                    }
                });
        // The text is blanked when there is no history, so a recycled holder cannot keep an older
        // title.
        if (history != null) {
            vh.mTvRecent.setText(history.getComicName());
        } else {
            vh.mTvRecent.setText("");
        }
    }

    /**
     * The view is not refreshed here; the header must be bound again for the new title to show.
     */
    public void setHistory(ComicReadHistoryInfo info) {
        this.history = info;
    }

    /**
     * Each field is a required binding, so the layout must contain every id listed.
     */
    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_recent)
        TextView mTvRecent;
        @BindView(R.id.tv_readrandom)
        AppCompatButton mTvReadrandom;
        @BindView(R.id.ll_allage)
        LinearLayout mLlAllage;
        @BindView(R.id.ll_h)
        LinearLayout mLlH;
        @BindView(R.id.ll_download)
        LinearLayout mLlDownload;
        @BindView(R.id.ll_local)
        LinearLayout mLlLocal;
        @BindView(R.id.ll_history)
        LinearLayout mLlHistory;
        @BindView(R.id.tv_allage_count)
        TextView mTvAllageCount;
        @BindView(R.id.cv_allage)
        CardView mCvAllage;
        @BindView(R.id.tv_h_count)
        TextView mTvHCount;
        @BindView(R.id.cv_h)
        CardView mCvH;
        @BindView(R.id.tv_allage_subs_count)
        TextView mTvAllageSubsCount;
        @BindView(R.id.tv_allage_all_count)
        ImageView mTvAllageAllCount;
        @BindView(R.id.tv_allage_sub_total)
        TextView mTvAllageSubTotal;
        @BindView(R.id.ll_allage_subs)
        LinearLayout mLlAllageSubs;
        @BindView(R.id.tv_h_subs_count)
        TextView mTvHSubsCount;
        @BindView(R.id.tv_h_all_count)
        TextView mTvHAllCount;
        @BindView(R.id.ll_h_subs)
        LinearLayout mLlHSubs;
        @BindView(R.id.tv_download_count)
        TextView mTvDownloadCount;
        @BindView(R.id.tv_local_count)
        TextView mTvLocalCount;

        public VH(View itemView) {
            super(itemView);
            // ButterKnife.bind fills every annotated field by id. The returned Unbinder is not
            // kept, so the fields stay set for the holder's life.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks come from the click handlers set in onBindViewHolder. The two subscription
     * callbacks fire only for a logged-in user, and the random-read callback is throttled to one
     * per second.
     */
    public interface HomeLibListener {
        void onAllageSubsClick();

        void onHSubsClick();

        void onReadRandomClick();
    }
}
