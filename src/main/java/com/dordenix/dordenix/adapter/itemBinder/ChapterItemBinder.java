/*
 * Renders chapter rows in a multitype list and handles taps on them. Each bind styles a row from
 * three sources: whether the chapter must be paid for, the chapter's copy in the local database,
 * and the read history cached by loadReadHistory. A tap on a row opens the reader directly, or for
 * a chapter that must be paid for runs purchaseChapter. On success that call unlocks the row,
 * posts a ScoreCostEvent and opens the reader, and on some failures it offers a rewarded ad. The
 * purchasing flag is shared by all rows, so a new purchase is ignored while one is pending.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.ComicReadActivity;
import com.dordenix.dordenix.activity.login.LoginOrSignUpActivity;
import com.dordenix.dordenix.base.BaseActivity;
import com.dordenix.dordenix.base.BaseFragment;
import com.dordenix.dordenix.entity.event.ScoreCostEvent;
import com.dordenix.dordenix.utils.ChapterUtils;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.views.NoEnoughZenyDialog;
import com.dordenix.network.ApiClient;
import com.dordenix.network.NetworkInitializer;
import com.dordenix.network.entity.ChapterInfo;
import com.dordenix.network.entity.ComicReadHistoryInfo;
import com.dordenix.network.entity.MessageResponse;
import com.dordenix.network.entity.UserActionEntity;
import com.dordenix.network.user.UserManager;
import com.dordenix.network.utils.ErrorParser;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.Arrays;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

import unnamed.ReadHistoryCallback;
import unnamed.ResultConsumer;
import unnamed.RetryCallback;

public class ChapterItemBinder extends ItemViewBinder<ChapterInfo, ChapterItemBinder.VH> {

    /**
     * Source of resources, activity starts, toasts' strings and dialogs for every row.
     */
    private BaseActivity activityContext;

    private BaseFragment fragment;
    private BaseActivity activity;

    /**
     * Null until loadReadHistory returns; while null, bindChapter applies no history highlight.
     */
    private ComicReadHistoryInfo readHistory;

    /**
     * Passed with each chapter to ChapterUtils.shouldPay, both for the lock icon at bind time and
     * for the tap route at click time.
     */
    private boolean free = false;

    /**
     * True from the start of a purchase request until its success or error callback runs.
     */
    private boolean purchasing = false;

    public ChapterItemBinder(BaseActivity activity, boolean free) {
        this.activity = activity;
        this.activityContext = activity;
        this.free = free;
    }

    // Disposes subscriptions when the host is destroyed.
    protected <C> AutoDisposeConverter<C> bindToLifecycle() {
        if (activity != null) {
            return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity, Lifecycle.Event.ON_DESTROY));
        }
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * The result is cached before the callback runs, so rows bound from inside the callback
     * already see the new history.
     */
    public void loadReadHistory(long bookId, ReadHistoryCallback callback) {
        ApiClient.loadReadHistory(bookId, new ReadHistoryCallback() {
            @Override
            public void onLoaded(ComicReadHistoryInfo readHistoryInfo) {
                readHistory = readHistoryInfo;
                callback.onLoaded(readHistoryInfo);
            }
        });
    }

    /**
     * The click listener reads this field when tapped, so taps follow the new value at once, while
     * lock icons change only when rows are bound again.
     */
    public void setFree(boolean free) {
        this.free = free;
    }

    @NonNull
    @Override
    protected ChapterItemBinder.VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected VH createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new VH(inflater.inflate(R.layout.comic_episode_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull ChapterInfo item) {
        bindChapter(holder, item);
    }

    protected void bindChapter(@NonNull final VH holder, @NonNull final ChapterInfo chapter) {
        holder.mTv.setText(chapter.getChapter_name());
        // Looked up on every bind; null when the chapter is not stored locally.
        ChapterInfo dbChapter = NetworkInitializer.getDatabaseHelper().chapterStore().findById(chapter.getId());
        // Defaults are reset on every bind because holders are reused, and a recycled row must not
        // keep a previous chapter's colours.
        holder.mTv.setTextColor(activityContext.getResources().getColor(R.color.text_black_8e));
        holder.mRl.setBackgroundResource(R.drawable.grey_stroke);
        if (ChapterUtils.shouldPay(free, chapter)) {
            holder.mIvLock.setVisibility(View.VISIBLE);
        } else {
            holder.mIvLock.setVisibility(View.GONE);
        }
        // Only a stored chapter whose local state is -2 gets the light blue text background and no
        // frame; every other case restores white and the grey stroke.
        if (dbChapter != null && dbChapter.getLocalState() == -2) {
            holder.mTv.setBackgroundColor(activityContext.getResources().getColor(R.color.light_blue));
            holder.mRl.setBackground(null);
        } else {
            holder.mTv.setBackgroundColor(activityContext.getResources().getColor(R.color.white));
            holder.mRl.setBackgroundResource(R.drawable.grey_stroke);
        }
        // When history exists it overrides the frame set above: for a history chapter id of 12,
        // the row for chapter 12 gets primary text and a yellow stroke, and every other row the
        // grey stroke, even one whose frame was just cleared.
        if (readHistory != null) {
            if (readHistory.getChapter_id() == chapter.getId()) {
                holder.mTv.setTextColor(activityContext.getResources().getColor(R.color.colorPrimary));
                holder.mRl.setBackgroundResource(R.drawable.yellow_stroke);
            } else {
                holder.mTv.setTextColor(activityContext.getResources().getColor(R.color.text_black_8e));
                holder.mRl.setBackgroundResource(R.drawable.grey_stroke);
            }
        }
        // A fresh listener replaces the one from the holder's previous binding, and it reads free
        // at tap time, not bind time.
        holder.mTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChapterUtils.shouldPay(free, chapter)) {
                    purchaseChapter(holder, chapter);
                } else {
                    ComicReadActivity.start(activityContext, chapter.getBook_id(), chapter.getId(), true);
                }
            }
        });
    }

    private void purchaseChapter(VH holder, @NonNull final ChapterInfo chapter) {
        if (purchasing) {
            return;
        }
        // A logged-out user is sent to login without setting purchasing, so a later tap can start
        // the purchase.
        if (UserManager.getUser() == null) {
            activityContext.startActivity(new Intent(activityContext, LoginOrSignUpActivity.class));
            return;
        }
        // Set before subscribing; both callbacks clear it, so a second tap during the request
        // returns early above.
        purchasing = true;
        ChapterUtils.loadChapter(chapter.getId()).as(bindToLifecycle()).subscribe(new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                // ResultConsumer passes an Object, so the response is cast here.
                handleResponse((MessageResponse) o);
            }

            public void handleResponse(MessageResponse response) throws Exception {
                purchasing = false;
                if (response.getCode() == 0) {
                    MessageUtils.showToastSuccess(activityContext.getString(R.string.comic_read_cost_success));
                    // Attaches an empty action log to this in-memory chapter, which later
                    // shouldPay calls are given.
                    chapter.setUser_action_log(new UserActionEntity());
                    holder.mIvLock.setVisibility(View.GONE);
                    // The event carries the book id and a one-element list with this chapter id.
                    EventBus.getDefault().post(new ScoreCostEvent(chapter.getBook_id(), Arrays.asList(chapter.getId())));
                    ComicReadActivity.start(activityContext, chapter.getBook_id(), chapter.getId(), true);
                } else {
                    // Any non-zero response code shows this dialog; its retry shows a rewarded ad.
                    new NoEnoughZenyDialog(activityContext).setListener(new RetryCallback() {
                        @Override
                        public void onRetry() {
                            activityContext.showRewardedAd();
                        }
                    }).show();
                }
            }
        }, new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleError((Throwable) o);
            }

            public void handleError(Throwable error) throws Exception {
                purchasing = false;
                MessageUtils.logDebug(error.getMessage());
                // Error code 40000 shows the network-failure toast and stops, code 5 shows the
                // same dialog as a non-zero response, and any other code is only logged.
                int code = ErrorParser.getErrorCode(error);
                if (code == 40000) {
                    MessageUtils.showToastError(activityContext.getString(R.string.network_failed));
                    return;
                }
                if (code == 5) {
                    new NoEnoughZenyDialog(activityContext).setListener(new RetryCallback() {
                        @Override
                        public void onRetry() {
                            activityContext.showRewardedAd();
                        }
                    }).show();
                }
            }
        });
    }

    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        TextView mTv;
        @BindView(R.id.tv_new)
        TextView mTvNew;
        @BindView(R.id.iv_local)
        ImageView mIvLocal;
        @BindView(R.id.fl_new)
        FrameLayout mFlNew;
        @BindView(R.id.rootview)
        RelativeLayout mRootview;
        @BindView(R.id.rl)
        RelativeLayout mRl;
        @BindView(R.id.iv_lock)
        ImageView mIvLock;

        public VH(View itemView) {
            super(itemView);
            // Fills the annotated fields through the generated ChapterItemBinder$VH_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
