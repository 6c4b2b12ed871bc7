/*
 * Runs the comic search screen, from a panel of history and hot keyword chips to a paged
 * three-column result grid. Typing and submitting, tapping a chip, or opening with a keyword extra
 * all set the shared keyword field and lead to doSearch. doSearch asks the cache store for one
 * page and hands the result to showSearchResult, which fills the inherited items list and adapter.
 * pageIndex is shared state: new searches reset it to 1, load-more increments it, and the result
 * handler uses it to choose between replacing and appending.
 */
package com.dordenix.dordenix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdListener;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.adapter.itemBinder.AdsBannerBinder;
import com.dordenix.dordenix.adapter.itemBinder.ComicGridBinder;
import com.dordenix.dordenix.base.BaseActivity;
import com.dordenix.dordenix.entity.AdsBannerEntity;
import com.dordenix.dordenix.utils.AnalyticsLogger;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.utils.PrefsStore;
import com.dordenix.dordenix.utils.SearchHistoryUtils;
import com.dordenix.dordenix.utils.ComicLinkUtils;
import com.dordenix.dordenix.utils.StatusBarUtils2;
import com.dordenix.dordenix.views.BannerAdview;
import com.dordenix.dordenix.views.FlowLayout;
import com.dordenix.dordenix.views.SelectLanguageDialog;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;
import com.dordenix.dordenix.views.pullrefresh.PullRefreshListener;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.utils.ProviderTypes;
import com.dordenix.network.utils.RetryOnErrorFunction;

import java.util.List;

import unnamed.AppConfig;
import unnamed.EmptyStateView;
import unnamed.ResultConsumer;

public class SearchActivity extends BaseActivity {

  @BindView(R.id.ll_search_advise)
  ScrollView mLlSearchAdvise;
  @BindView(R.id.et_search)
  AppCompatEditText mEtSearch;
  @BindView(R.id.tv_cancel)
  TextView mTvCancel;
  @BindView(R.id.recyclerview)
  PullToRefreshRecyclerView mRecyclerview;
  @BindView(R.id.flowlayout)
  FlowLayout mFlowlayout;
  @BindView(R.id.flowlayout_hot)
  FlowLayout mFlowlayoutHot;
  @BindView(R.id.ll_history)
  LinearLayout mLlHistory;
  @BindView(R.id.iv_clear_history)
  ImageView mIvClearHistory;
  @BindView(R.id.iv_translate)
  ImageView mIvTranslate;
  @BindView(R.id.adview)
  BannerAdview mAdview;
  /**
   * The query shared by every entry point; doSearch reads this field rather than a parameter, so
   * each caller sets it before calling.
   */
  private String keyword;
  EmptyStateView stateLayout;
  Unbinder unbinder;
  /**
   * One-based page number; showSearchResult clears the list only when it is 1.
   */
  private int pageIndex = 1;
  /**
   * Twenty-one fills seven rows of the three-column grid, and a shorter page turns load-more off.
   */
  private int pageSize = 21;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);
    StatusBarUtils2.setStatusBarDarkMode(this, true);
    // Views must be bound before initView and refreshHistory touch them.
    unbinder = ButterKnife.bind(this);
    initView();
    loadHotKeywords();
    refreshHistory();
  }

  @Override
  public void onBaseInit() {
    super.onBaseInit();
  }

  /**
   * Rebuilds the history chips from scratch, so repeated calls never duplicate chips.
   */
  private void refreshHistory() {
    mFlowlayout.removeAllViews();
    String[] history = SearchHistoryUtils.getHistory();

    // With no history the layout stays empty, since removeAllViews already ran.
    if (history == null || history.length == 0) {
      return;
    }
    // newest entries first
    for (int i = history.length - 1; i >= 0; i--) {
      View view = View.inflate(this, R.layout.item_flow_layout, null);
      TextView textView = view.findViewById(R.id.tv);
      final String searchContent = history[i];
      textView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // A history tap searches at page 1 without recording the search again.
          keyword = searchContent;
          mEtSearch.setText(keyword);
          pageIndex = 1;
          showResultView();
          doSearch(PrefsStore.getComicLanguage());
        }
      });
      textView.setText(history[i]);
      mFlowlayout.addView(view);
    }
  }

  public static void start(Context context) {
    context.startActivity(new Intent(context, SearchActivity.class));
  }

  public static void startWithKeyword(Context context, String keyword) {
    Intent intent = new Intent(context, SearchActivity.class);
    intent.putExtra("content", keyword);
    context.startActivity(intent);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the ButterKnife bindings after the base class finishes its teardown.
    unbinder.unbind();
  }

  private void initView() {
    stateLayout = new EmptyStateView(this, mRecyclerview);
    initHelpers();
    // Set only when opened through startWithKeyword; start leaves it null, so no initial search
    // runs.
    keyword = getIntent().getStringExtra("content");

    adapter.register(ComicInfo.class, new ComicGridBinder(this));
    adapter.register(AdsBannerEntity.class,
        new AdsBannerBinder(this));
    mRecyclerview.getRefreshableView().setLayoutManager(new GridLayoutManager(this, 3));
    mRecyclerview.getRefreshableView().setAdapter(adapter);
    mRecyclerview.setOnRefreshListener(new PullRefreshListener() {
      @Override
      public void onRefresh() {
        // A pull-down restarts at page 1 with the currently stored language.
        pageIndex = 1;
        doSearch(PrefsStore.getComicLanguage());
      }

      @Override
      public void onLoadMore() {
        // Load-more asks for the next page; the result is appended after an ad banner.
        pageIndex++;
        doSearch(PrefsStore.getComicLanguage());
      }
    });
    mRecyclerview.hideEmptyView();

    mEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_ACTION_SEARCH or an Enter key event triggers a search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
          // Blank input only shows a toast; no search runs and history is untouched.
          if (!TextUtils.isEmpty(mEtSearch.getText().toString())) {
            keyword = mEtSearch.getText().toString();
            // This path does not call doSearch or reset pageIndex itself. It requests a refresh of
            // the list after 200 ms, then records the query and rebuilds the chips so it shows in
            // history.
            mRecyclerview.refreshDelayed(true,200);
            showResultView();
            SearchHistoryUtils.recordSearch(keyword);
            refreshHistory();
          } else {
            MessageUtils.showToastSuccess("请输入关键字");
          }
          // Returning false leaves the event unconsumed either way.
          return false;
        }
        return false;
      }
    });

    mEtSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Clearing the field switches back to the suggestion panel; the result items stay in the
        // adapter until the next search replaces them.
        if (TextUtils.isEmpty(s.toString())) {
          mRecyclerview.setVisibility(View.GONE);
          mLlSearchAdvise.setVisibility(View.VISIBLE);
        }
      }
    });

    mEtSearch.requestFocus();

    mTvCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    mIvClearHistory.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SearchHistoryUtils.clearHistory();
        refreshHistory();
      }
    });

    // An incoming keyword searches at once but is not recorded in history.
    if (!TextUtils.isEmpty(keyword)) {
      mEtSearch.setText(keyword);
      pageIndex = 1;
      showResultView();
      doSearch(PrefsStore.getComicLanguage());
    }

    mIvTranslate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        new SelectLanguageDialog(SearchActivity.this).setListener(
            new SelectLanguageDialog.OnConfirmListener() {
          @Override
          public void onConfirm() {
            // The refresh path reads the language from PrefsStore again, so results reflect the
            // language chosen in the dialog.
            mRecyclerview.refreshDelayed(true,200);
          }
        }).show();
      }
    });

    mAdview.setAdListener(new AdListener(){
      @Override
      public void onAdLoaded() {
        // The banner stays hidden by layout until an ad actually loads.
        if (mAdview != null) {
          mAdview.setVisibility(View.VISIBLE);
        }
      }
    });
  }

  private void loadHotKeywords() {
    // Hot keywords come from the "hot_search" setting and are retried on error through
    // RetryOnErrorFunction. A final failure is only logged, which leaves the hot panel empty.
    AppConfig.getCacheStore().getSettingValues("hot_search")
        .compose(
            SchedulerTransformerFactory.create())
        .retryWhen(new RetryOnErrorFunction()).as(bindToLifecycle())
        .subscribe(new ResultConsumer<List<String>>() {
                     @Override
                     public void accept(List<String> hotKeywords) throws Exception {
                       showHotKeywords(hotKeywords);

                     }
                   }, new ResultConsumer<Throwable>() {
                     @Override
                     public void accept(Throwable throwable) throws Exception {
                       MessageUtils.logDebug(throwable.getMessage());
                     }
                   }
        );
  }
  private void showHotKeywords(List<String> hotKeywords) {
    mFlowlayoutHot.removeAllViews();
    if (hotKeywords == null || hotKeywords.size() == 0) {
      return;
    }
    for (final String keyword : hotKeywords) {
      View view = View.inflate(this, R.layout.item_flow_layout, null);
      TextView textView = view.findViewById(R.id.tv);
      textView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The loop variable shadows the field, so the field must be qualified here.
          SearchActivity.this.keyword = keyword;
          mEtSearch.setText(SearchActivity.this.keyword);
          pageIndex = 1;
          showResultView();
          doSearch(PrefsStore.getComicLanguage());
        }
      });
      textView.setText(keyword);
      mFlowlayoutHot.addView(view);
    }
  }

  /**
   * item is the comic language passed to the API and handed on to showSearchResult; every caller
   * but the retry passes PrefsStore.getComicLanguage().
   */
  private void doSearch(final String item) {
    // The pull view may be mid-refresh or mid-load-more, so its spinner is stopped before bailing
    // out.
    if (TextUtils.isEmpty(keyword)) {
      mRecyclerview.onLoadComplete();
      MessageUtils.showToastSuccess(getString(R.string.not_be_empty_comment));
      return;
    }
    // When the keyword is taken as a comic link (the call returns true), no search request is
    // made.
    if (ComicLinkUtils.openComicLink(this,keyword)){
      mRecyclerview.onLoadComplete();
      return;
    }
    AnalyticsLogger.logSearch(analytics, keyword);
    // Puts the cursor at the end of the text and hides the keyboard before the request goes out.
    mEtSearch.setSelection(mEtSearch.getText().toString().length());
    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEtSearch.getWindowToken(),
        InputMethodManager.HIDE_NOT_ALWAYS);

    // The request carries the keyword, page, page size, language and an on/off value derived from
    // the picture proxy preference. bindToLifecycle ties the subscription to this screen.
    AppConfig.getCacheStore()
        .searchComics(keyword, pageIndex, pageSize, item,
            ProviderTypes.getOnOffValue(PrefsStore.isPicProxy()))
        .compose(
            SchedulerTransformerFactory.create())
        .as(bindToLifecycle())
        .subscribe(new ResultConsumer<List<ComicInfo>>() {
                     @Override
                     public void accept(List<ComicInfo> response) throws Exception {
                       showSearchResult(response, item);

                     }
                   }, new ResultConsumer<Throwable>() {
                     @Override
                     public void accept(Throwable throwable) throws Exception {
                       // A failed request is handled exactly like an empty page, then logged.
                       showSearchResult(null, item);
                       MessageUtils.logError("search error:" + throwable.getMessage());
                     }
                   }
        );
  }

  private void showSearchResult(List<ComicInfo> response, String keyword) {
    // Stops the refresh or load-more indicator whatever the outcome.
    mRecyclerview.onLoadComplete();
    mRecyclerview.removeLoadingFooter();
    // For example, page 1 replaces the list with up to 21 comics. Page 2 appends a banner and then
    // its comics, giving 43 items when both pages are full.
    if (pageIndex == 1) {
      items.clear();
    } else {
      // an ad banner separates each further page
      items.add(new AdsBannerEntity());
    }
    // The empty view appears only when nothing is listed at all. An empty later page keeps the
    // earlier results and only stops further loading.
    if (response == null || response.size() == 0) {
      if (items.size() == 0) {
        stateLayout.setEmptyText(R.string.search_empty);

        // Here keyword is the language passed as item, not the typed query, so retry is offered
        // only when a language was sent.
        if (TextUtils.isEmpty(keyword)) {
          stateLayout.setRetryVisible(false);
          stateLayout.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
          });
        } else {
          stateLayout.setRetryVisible(true);
          stateLayout.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              mRecyclerview.removeNoMoreFooter();
              // The retry resends the same keyword and page in all languages, whose later empty
              // result hides the retry button.
              doSearch("");
            }
          });
        }

        mRecyclerview.showEmptyView();
      }

      mRecyclerview.setPullLoadEnabled(false);
      adapter.notifyDataSetChanged();
      return;
    }
    mRecyclerview.removeNoMoreFooter();
    mRecyclerview.hideEmptyView();
    items.addAll(response);
    adapter.notifyDataSetChanged();
    // A full page of 21 keeps load-more on; a page of 15 means the end was reached and turns it
    // off.
    if (response.size() < pageSize) {
      mRecyclerview.setPullLoadEnabled(false);
    } else {
      mRecyclerview.setPullLoadEnabled(true);
    }
  }

  /**
   * Hides the suggestion panel and shows the results grid, the reverse of the empty-text watcher.
   */
  private void showResultView() {
    mLlSearchAdvise.setVisibility(View.GONE);
    mRecyclerview.setVisibility(View.VISIBLE);
  }
}
