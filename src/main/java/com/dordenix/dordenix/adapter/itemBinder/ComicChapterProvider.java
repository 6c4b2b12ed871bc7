/*
 * Renders one chapter row of a multitype RecyclerView list and handles taps on it. Holders are
 * recycled, so each bind sets the row's visibility and color state again: the name is highlighted
 * when it matches the stored current chapter id, a downloaded mark appears when DownloadManager
 * holds the chapter with local state -2, and a lock icon appears when ChapterUtils.shouldPay says
 * so. A tap records the chapter as current. It then either passes the chapter to the
 * ChapterClickListener, or for a locked chapter first asks the server to unlock it. That request
 * is disposed when the activity is destroyed.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.login.LoginOrSignUpActivity;
import com.dordenix.dordenix.base.BaseActivity;
import com.dordenix.dordenix.entity.event.ScoreCostEvent;
import com.dordenix.dordenix.utils.DensityUtils;
import com.dordenix.dordenix.utils.ChapterUtils;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.views.NoEnoughZenyDialog;
import com.dordenix.network.DownloadManager;
import com.dordenix.network.entity.ChapterInfo;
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

import unnamed.RetryCallback;
import unnamed.ResultConsumer;

public class ComicChapterProvider extends ItemViewBinder<ChapterInfo, ComicChapterProvider.VH> {

    /**
     * When false, every bind forces the row width to 275 dp. When true, the width from the layout
     * is left as it is.
     */
    private boolean fixedWidth = true;

    /**
     * Passed with each chapter to ChapterUtils.shouldPay, which decides both the lock icon and
     * whether a tap takes the unlock path.
     */
    private boolean lockable = false;

    private BaseActivity activity;

    /**
     * Compared with each chapter's id to pick the name color. Both the setter and every tap change
     * it, but rows already on screen keep their color until they are bound again.
     */
    private long chapterId;

    /**
     * If this is null, taps do nothing at all, not even the unlock attempt.
     */
    private ChapterClickListener listener;

    public void setLockable(boolean lockable) {
        this.lockable = lockable;
    }

    /**
     * Takes effect only on rows bound after the call, because colors are set only in
     * onBindViewHolder.
     */
    public void setCurrentChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public ComicChapterProvider(BaseActivity activity, boolean lockable, long currentChapterId, ChapterClickListener listener) {
        this.activity = activity;
        this.chapterId = currentChapterId;
        this.lockable = lockable;
        this.listener = listener;
    }

    @Override
    @NonNull
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself. parent is still
        // passed so the layout's params are built for it.
        return new VH(inflater.inflate(R.layout.comic_chapter_horizontal, parent, false));
    }

    public void setFixedWidth(boolean fixedWidth) {
        this.fixedWidth = fixedWidth;
    }

    @Override
    protected void onBindViewHolder(@NonNull final VH holder, @NonNull final ChapterInfo chapter) {
        // Changes the existing layout params in place before the row is laid out, so no new params
        // object is needed.
        if (!fixedWidth) {
            holder.itemView.getLayoutParams().width = DensityUtils.dp2px(activity, 275.0F);
        }
        // The volume label is always hidden by this binder, and the chapter container is always
        // shown.
        holder.mLlChapter.setVisibility(View.VISIBLE);
        holder.mTvVolume.setVisibility(View.GONE);
        holder.mTvChapterName.setText(chapter.getChapter_name());
        holder.mIvDled.setVisibility(View.GONE);
        // 判断是不是当前章节
        if (chapterId == chapter.getId()) {
            holder.mTvChapterName.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.mTvChapterName.setTextColor(activity.getResources().getColor(R.color.text_black_dark));
        }
        // Returns null for a chapter DownloadManager does not hold. In that case the mark stays
        // hidden.
        ChapterInfo chapterInfo = DownloadManager.getInstance().getChapter(chapter.getId());
        if (null != chapterInfo && chapterInfo.getLocalState() == -2) {
            holder.mIvDled.setVisibility(View.VISIBLE);
        } else {
            holder.mIvDled.setVisibility(View.GONE);
        }
        if (ChapterUtils.shouldPay(lockable, chapter)) {
            holder.mIvLock.setVisibility(View.VISIBLE);
        } else {
            holder.mIvLock.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, so a recycled holder acts on the chapter it
        // currently shows rather than on an earlier one.
        holder.mLlChapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Set before the payment check, so the current id changes even if the unlock
                    // that follows fails.
                    chapterId = chapter.getId();
                    if (ChapterUtils.shouldPay(lockable, chapter)) {
                        unlockChapter(holder, chapter);
                    } else {
                        listener.onChapterClick(chapter.getId(), chapter.getChapter_name());
                    }
                }
            }
        });
    }

    /**
     * 花费漫画币
     */
    private void unlockChapter(final VH holder, @NonNull final ChapterInfo chapter) {
        // With no logged-in user, only the login screen opens. The chapter stays locked and the
        // listener is not called.
        if (UserManager.getUser() == null) {
            activity.startActivity(new Intent(activity, LoginOrSignUpActivity.class));
        } else {
            // bindUntilDestroy disposes the subscription if the activity reaches ON_DESTROY first,
            // so neither consumer below runs after that.
            ChapterUtils.loadChapter(chapter.getId())
                .as(bindUntilDestroy())
                .subscribe(new ResultConsumer<MessageResponse>() {
                    @Override
                    public void accept(MessageResponse messageResponse) throws Exception {
                        // Only code 0 unlocks. Any other code opens the same NoEnoughZenyDialog,
                        // whose retry shows a rewarded ad from the activity.
                        if (messageResponse.getCode() == 0) {
                            MessageUtils.showToastSuccess(activity.getString(R.string.comic_read_cost_success));
                            // Replacing the action log makes shouldPay report this chapter
                            // as unlocked on later binds and clicks; the lock icon is hidden at
                            // once because no rebind happens here.
                            chapter.setUser_action_log(new UserActionEntity());
                            holder.mIvLock.setVisibility(View.GONE);
                            // The event carries the book id and a one-element list holding this
                            // chapter's id.
                            EventBus.getDefault().post(new ScoreCostEvent(chapter.getBook_id(), Arrays.asList(chapter.getId())));
                            // The listener was checked for null at tap time, so it is called here
                            // without another check.
                            listener.onChapterClick(chapter.getId(), chapter.getChapter_name());
                        } else {
                            new NoEnoughZenyDialog(activity).setListener(new RetryCallback() {
                                @Override
                                public void onRetry() {
                                    activity.showRewardedAd();
                                }
                            }).show();
                        }
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MessageUtils.logDebug(throwable.getMessage());
                        // Only error code 40000 shows the network toast. Every other failure opens
                        // the same dialog as a non-zero response code.
                        if (ErrorParser.getErrorCode(throwable) == 40000) {
                            MessageUtils.showToastError(activity.getString(R.string.network_failed));
                        } else {
                            new NoEnoughZenyDialog(activity).setListener(new RetryCallback() {
                                @Override
                                public void onRetry() {
                                    activity.showRewardedAd();
                                }
                            }).show();
                        }
                    }
                });
        }
    }

    /**
     * Generic over the stream type, so one helper serves any observable this provider subscribes
     * to.
     */
    protected <C> AutoDisposeConverter<C> bindUntilDestroy() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * An inner class rather than a static one, so each holder keeps a reference to its provider.
     * Its fields are package-private so the generated binding class can assign them.
     */
    public class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_chapter)
        RelativeLayout mLlChapter;
        @BindView(R.id.tv_chapter_name)
        TextView mTvChapterName;
        @BindView(R.id.iv_lock)
        ImageView mIvLock;
        @BindView(R.id.iv_dled)
        ImageView mIvDled;
        @BindView(R.id.divider)
        View mDivider;
        @BindView(R.id.tv_volume)
        TextView mTvVolume;

        public VH(View itemView) {
            super(itemView);
            // The Unbinder returned by bind is discarded, so unbind is never called for these
            // holders.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ChapterClickListener {
        /**
         * Receives the tapped chapter's id, despite the parameter name, together with its name.
         */
        void onChapterClick(long chapter, String chapterName);
    }

}
