/*
 * Shows one online comic's detail screen and lets the user favorite, admire, share, download or
 * start reading it. onCreate wires the two lists and the click handlers, then asks the presenter
 * for the comic, its chapters, its favorite state and its admire state. The presenter answers
 * through the ComicDetailView callbacks, which fill the views and keep comicInfo, subscriptionId,
 * admired, readHistory and firstChapter current. The click handlers read those fields to choose
 * between subscribe and unsubscribe, admire and unadmire, or which chapter to open. EventBus
 * events from other screens about read history, chapter purchases and favorites trigger fresh
 * fetches, so the register in onCreate must stay paired with the unregister in onDestroy.
 */
package com.dordenix.dordenix.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.login.LoginOrSignUpActivity;
import com.dordenix.dordenix.adapter.itemBinder.ChapterItemBinder;
import com.dordenix.dordenix.adapter.itemBinder.ComicItemBinder;
import com.dordenix.dordenix.entity.event.ComicReadHistoryEvent;
import com.dordenix.dordenix.entity.event.ScoreCostEvent;
import com.dordenix.dordenix.entity.event.SubscribeEvent;
import com.dordenix.dordenix.mvp.MvpActivity;
import com.dordenix.dordenix.utils.AnalyticsLogger;
import com.dordenix.dordenix.utils.ImageUrlHelper;
import com.dordenix.dordenix.utils.LinkUtils2;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.views.BannerAdview;
import com.dordenix.dordenix.views.FlowLayout;
import com.dordenix.network.ApiClient;
import com.dordenix.network.entity.AdmireEntity;
import com.dordenix.network.entity.BookSubscriptionEntity;
import com.dordenix.network.entity.ChapterInfo;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.entity.ComicReadHistoryInfo;
import com.dordenix.network.user.UserManager;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ComicClickListener;
import unnamed.ComicDetailPresenter;
import unnamed.ComicDetailView;
import unnamed.ReadHistoryCallback;

/**
 * Online comic detail: cover, tags, the first chapters, similar comics, favorite and admire state.
 * Read continues from the stored read history, or opens the first chapter.
 */
public class ComicDetailActivity extends MvpActivity<ComicDetailView, ComicDetailPresenter>
        implements ComicDetailView {

    ImageView mIvBlur;
    View mIvBackground;
    ImageView mIvAlbum;
    TextView mTvName;
    ImageView mIvAdmire;
    LinearLayout mLlAdmire;
    LinearLayout mFlDownload;
    LinearLayout mLlHeader;
    FrameLayout mFlHead;
    LinearLayout mLlShare;
    ImageView mIvSubscribe;
    TextView mTvSubscribe;
    LinearLayout mLlSubscribe;
    AppCompatButton mTvRead;
    LinearLayout mLlRead;
    TextView mTvAlias;
    TextView mTvLanguage;
    TextView mTvAuthors;
    AppCompatSpinner mSpinnerLang;
    TextView mTvSelectall;
    BannerAdview mAdview;
    RecyclerView mChapterRecyclerview;
    LinearLayout mLlChapter;
    AVLoadingIndicatorView mLoadingView;
    TextView mTvChapterState;
    RecyclerView mRecyclerviewRecommend;
    LinearLayout mLlRecommend;
    View mBottomView;
    NestedScrollView mScrollView;
    FrameLayout mFlBack;
    TextView mTvTitle;
    ImageView mIvLibrary;
    FrameLayout mFlLibrary;
    View mViewNavbarPadding;
    FlowLayout mFlowTags;
    TextView mTvCommentTitle;
    TextView mTvCommentCount2;
    ImageView mIvComment;
    RelativeLayout mLlHead;
    TextView mTvCommentEmpty;
    LinearLayout mLlComment;
    TextView mTvDesp;
    FrameLayout mFlSpinnerLang;

    /**
     * Taken from the "comicId" extra, it stays -1 when the extra is missing, and it is passed to
     * every presenter call and event filter.
     */
    private long comicId;
    /**
     * Null until showComicInfo runs, which is why comicName falls back to an empty string.
     */
    private ComicInfo comicInfo;
    /**
     * Kept so refreshReadHistory can ask the chapter binder to reload and mark the read chapter.
     */
    private ChapterItemBinder chapterBinder;
    /**
     * The last history from either the presenter or the binder; read uses it only when
     * ApiClient.findByBookId gives nothing.
     */
    private ComicReadHistoryInfo readHistory;
    /**
     * The first chapter, fetched only when there is no read history to continue from.
     */
    private ChapterInfo firstChapter;
    /**
     * Relation id of the favorite; 0 while the comic is not a favorite.
     */
    private long subscriptionId = 0;
    /**
     * Set by showAdmireResult; the admire click reads it to choose between admireBook and
     * unAdmireBook.
     */
    private boolean admired = false;

    /**
     * Similar comics, shown horizontally, kept apart from the chapter items and adapter that
     * MvpActivity holds.
     */
    private Items recommendItems;
    private MultiTypeAdapter recommendAdapter;

    /**
     * Every detail screen opens through here, including a tap in the similar-comics list, which
     * starts a new detail screen on top of this one.
     */
    public static void startComicDetail(Context context, long comicId) {
        Intent i = new Intent(context, ComicDetailActivity.class);
        i.putExtra("comicId", comicId);
        context.startActivity(i);
    }

    @Override
    protected ComicDetailPresenter createPresenter() {
        return new ComicDetailPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comic_detail);
        // Binding must follow setContentView so the layout's views exist; every handler below
        // relies on the bound fields.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        comicId = getIntent().getLongExtra("comicId", -1);

        initHelpers();
        chapterBinder = new ChapterItemBinder(this, false);
        // The base adapter and items hold the chapter list; a three-column grid with nested
        // scrolling off lets the outer NestedScrollView do all the scrolling.
        adapter.register(ChapterInfo.class, chapterBinder);
        mChapterRecyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        mChapterRecyclerview.setNestedScrollingEnabled(false);
        mChapterRecyclerview.setAdapter(adapter);

        recommendItems = new Items();
        recommendAdapter = new MultiTypeAdapter(recommendItems);
        recommendAdapter.register(ComicInfo.class, new ComicItemBinder(this, new ComicClickListener() {
            @Override
            public void onComicClick(ComicInfo comicInfo) {
                // Opens the other comic as a new activity instead of reloading this one.
                startComicDetail(ComicDetailActivity.this, comicInfo.getId());
            }
        }));
        mRecyclerviewRecommend.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerviewRecommend.setAdapter(recommendAdapter);

        // No source of language variants or comments is known for an online comic, so those
        // sections stay hidden.
        mFlSpinnerLang.setVisibility(View.GONE);
        mLlComment.setVisibility(View.GONE);
        // Shown again only by showComicList, and only once at least one similar comic arrives.
        mLlRecommend.setVisibility(View.GONE);

        mFlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mLlSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkLogin opens the login screen itself, so the handler just stops when it
                // returns false.
                if (!checkLogin()) return;
                // A positive subscriptionId means a favorite record exists and is removed by its
                // relation id; otherwise a new one is made by comic id.
                if (subscriptionId > 0) {
                    presenter.unsubscribe(subscriptionId);
                } else {
                    presenter.subscribe(comicId);
                }
            }
        });
        mFlLibrary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The library icon reuses the favorite button's logic by clicking it, so the two
                // never disagree.
                mLlSubscribe.performClick();
            }
        });
        mLlAdmire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkLogin()) return;
                if (admired) {
                    presenter.unAdmireBook(comicId);
                } else {
                    presenter.admireBook(comicId);
                }
            }
        });
        mLlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        // The row and the button both call read, so a tap on either opens the same chapter.
        mLlRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                read();
            }
        });
        mTvRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                read();
            }
        });
        mFlDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkLogin()) return;
                // Download needs a user; comicName is empty if the detail has not arrived yet.
                ComicDownloadChapterActivity.start(ComicDetailActivity.this, comicName(), comicId, false);
            }
        });

        // The loader stays until showChapters or showError hides it.
        mLoadingView.setVisibility(View.VISIBLE);
        presenter.fetchComicDetail(comicId);
        // Descending order for the grid; an ascending fetch follows only when showReadHistory
        // finds no history.
        presenter.fetchChapters(comicId, "desc");
        presenter.fetchFavoriteState(comicId);
        presenter.checkAdmire(comicId);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_selectall) {
            // Passes the number of chapters now in the grid.
            ChaptersActivity.start(this, comicName(), comicId, items.size(), false);
        }
    }

    /**
     * Without a user the login screen opens and false is returned.
     */
    private boolean checkLogin() {
        if (UserManager.getUser() == null) {
            startActivity(new Intent(this, LoginOrSignUpActivity.class));
            return false;
        }
        return true;
    }

    private String comicName() {
        // Share and download can ask for the title before showComicInfo has run.
        return comicInfo == null ? "" : comicInfo.getTitle();
    }

    private void share() {
        // The format string takes the title and then the wiki link.
        String shareContent = String.format(getString(R.string.share_content),
                comicName(), LinkUtils2.getWikiUrl(comicId));
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is copied to the clipboard as well as sent to the chooser, so the user keeps it
        // even if the chooser is dismissed.
        cmb.setText(shareContent);
        MessageUtils.showToastSuccess(getString(R.string.copied_to_clipboard));
        AnalyticsLogger.logMangaShare(analytics, comicName(), comicId);

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share Manga"));
    }

    /**
     * Continues at the chapter of the read history; without one the first chapter opens.
     */
    private void read() {
        // A history found through ApiClient wins over the one kept in readHistory.
        ComicReadHistoryInfo history = ApiClient.findByBookId(comicId);
        if (history == null) {
            history = readHistory;
        }
        // A chapter id of 0 or less counts as no history, the same test that showReadHistory and
        // refreshReadHistory use.
        if (history != null && history.getChapter_id() > 0) {
            ComicReadActivity.start(this, comicId, history.getChapter_id(), false);
        } else if (firstChapter != null) {
            ComicReadActivity.start(this, comicId, firstChapter.getId(), false);
        } else {
            MessageUtils.showToastError(getString(R.string.comic_detail_no_chapter));
        }
    }

    private void showTags(String tags) {
        mFlowTags.removeAllViews();
        if (TextUtils.isEmpty(tags)) {
            mFlowTags.setVisibility(View.GONE);
            return;
        }
        mFlowTags.setVisibility(View.VISIBLE);
        // Each comma-separated piece becomes one chip, untrimmed: "action, drama" gives "action"
        // and " drama", "a,,b" gives an empty middle chip, and trailing commas make none.
        for (String tag : tags.split(",")) {
            TextView textView = new TextView(this);
            textView.setText(tag);
            textView.setBackgroundResource(R.drawable.tags_bg);
            textView.setTextColor(getResources().getColor(R.color.white));
            // Padding is 6dp beside the text and 3dp above and below; at density 2.0 that is 12px
            // and 6px.
            int padding = (int) (6 * getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding / 2, padding, padding / 2);
            mFlowTags.addView(textView);
        }
    }

    private void refreshReadHistory() {
        chapterBinder.loadReadHistory(comicId, new ReadHistoryCallback() {
            @Override
            public void onLoaded(ComicReadHistoryInfo history) {
                readHistory = history;
                // Only a real chapter switches the label to continue; a missing history leaves
                // whatever showReadHistory set.
                if (history != null && history.getChapter_id() > 0) {
                    mTvRead.setText(R.string.comic_detail_continue);
                }
                // Redraws the grid so the binder's newly loaded history mark shows.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadHistoryChanged(ComicReadHistoryEvent event) {
        if (event.getComicId() == comicId) {
            // Both copies of the history are refreshed: the presenter's, which drives the read
            // button, and the binder's, which marks the grid.
            presenter.fetchReadHistory(comicId);
            refreshReadHistory();
        }
    }

    /**
     * A chapter bought elsewhere loses its lock here as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScoreCost(ScoreCostEvent event) {
        if (event.getComicId() == comicId) {
            // Refetching the list redraws the grid with the bought chapter's new state.
            presenter.fetchChapters(comicId, "desc");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeChanged(SubscribeEvent event) {
        if (event.getComicId() == comicId) {
            // This activity posts SubscribeEvent itself, so its own favorite changes also lead
            // here and reload the relation id.
            presenter.fetchFavoriteState(comicId);
        }
    }

    @Override
    public void showComicInfo(ComicInfo info) {
        comicInfo = info;
        mTvTitle.setText(info.getTitle());
        mTvName.setText(info.getTitle());
        mTvAuthors.setText(info.getAuthors());
        // The read history and similar comics are requested only here, because similar comics need
        // the tags.
        showTags(info.getTags());
        int[] size = ImageUrlHelper.coverSize();
        String cover = ImageUrlHelper.sourceCoverUrl(info, size[0], size[1]);
        // The same cover URL feeds both mIvAlbum and mIvBlur.
        ImageUrlHelper.loadDrawable(this, info.getProvider(), cover).into(mIvAlbum);
        ImageUrlHelper.loadDrawable(this, info.getProvider(), cover).into(mIvBlur);
        presenter.fetchReadHistory(comicId);
        // Null tags are sent as an empty string.
        presenter.fetchSimilarComics(comicId, info.getTags() == null ? "" : info.getTags());
    }

    @Override
    public void showChapters(List<ChapterInfo> data) {
        mLoadingView.setVisibility(View.GONE);
        // The old chapters are cleared first, so a failed or empty reload does not leave stale
        // entries.
        items.clear();
        // A null list means the request failed and an empty one means the comic has no chapters;
        // each shows its own message in place of the grid.
        if (data == null) {
            mTvChapterState.setVisibility(View.VISIBLE);
            mTvChapterState.setText(R.string.network_failed);
        } else if (data.size() == 0) {
            mTvChapterState.setVisibility(View.VISIBLE);
            mTvChapterState.setText(R.string.comic_detail_no_chapter);
        } else {
            mTvChapterState.setVisibility(View.GONE);
            items.addAll(data);
        }
        adapter.notifyDataSetChanged();
        // Runs after the grid is filled so the binder marks the read chapter among the new items.
        refreshReadHistory();
    }

    @Override
    public void showSubscription(BookSubscriptionEntity subscription) {
        // The new record's id becomes the relation id that the next click uses to unsubscribe.
        subscriptionId = subscription.getId();
        showSubscribed(true);
        // Other screens hear of the new favorite, and so does this activity, which then reloads
        // its favorite state.
        EventBus.getDefault().post(new SubscribeEvent(comicId));
    }

    private void showSubscribed(boolean subscribed) {
        if (subscribed) {
            mTvSubscribe.setText(R.string.comic_detail_remove_subscribe);
            mIvSubscribe.setImageResource(R.drawable.ic_unsubscribe);
            // The header icon and the library icon always change together.
            mIvLibrary.setImageResource(R.drawable.ic_unsubscribe);
        } else {
            mTvSubscribe.setText(R.string.comic_detail_subscribe);
            mIvSubscribe.setImageResource(R.drawable.ic_subscribe);
            mIvLibrary.setImageResource(R.drawable.ic_subscribe);
        }
    }

    @Override
    public void showChapter(ChapterInfo chapterInfo) {
        // Stored for read; stays null until the presenter sends a chapter.
        firstChapter = chapterInfo;
    }

    /**
     * The favorite record of the user, or null when the comic is not a favorite.
     */
    @Override
    public void showComicDetail(ComicInfo info) {
        // A null answer while a relation id is still held means the favorite was just removed.
        if (info == null && subscriptionId > 0) {
            // Unsubscribed: the subscriptions list hears of it as of a subscribe.
            EventBus.getDefault().post(new SubscribeEvent(comicId));
        }
        // A null answer resets the id to 0, so the next click subscribes again.
        subscriptionId = info == null ? 0 : info.getRelation_id();
        showSubscribed(info != null);
    }

    @Override
    public void showReadHistory(ComicReadHistoryInfo comicReadHistoryInfo) {
        readHistory = comicReadHistoryInfo;
        // Without a history the first chapter is fetched, so Read can open it.
        if (comicReadHistoryInfo == null || comicReadHistoryInfo.getChapter_id() <= 0) {
            mTvRead.setText(R.string.comic_detail_read);
            presenter.fetchChapters(comicId, "asc");
        } else {
            mTvRead.setText(R.string.comic_detail_continue);
        }
    }

    @Override
    public void showComicList(List<ComicInfo> comicInfoList) {
        recommendItems.clear();
        // The list is replaced, not appended to.
        recommendItems.addAll(comicInfoList);
        recommendAdapter.notifyDataSetChanged();
        // The section hides again when no similar comics come back.
        mLlRecommend.setVisibility(comicInfoList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAdmireResult(boolean isLike, AdmireEntity admireEntity) {
        admired = isLike;
        mIvAdmire.setSelected(isLike);
    }

    @Override
    public void showError() {
        // Any failed request hides the loader and shows the generic network message.
        mLoadingView.setVisibility(View.GONE);
        MessageUtils.showToastError(getString(R.string.network_failed));
    }
}
