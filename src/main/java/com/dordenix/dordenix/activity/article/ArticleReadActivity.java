/*
 * Drives the reading screen from the intent extra to the presenter and back. onCreate asks the
 * presenter for the article and for the first comment page, and the presenter answers through
 * showArticle, showContent, showComments and showComment. The page field is shared by
 * pull-to-refresh, load-more and posting, and showComments reads it when a result arrives to
 * decide whether to replace the list or append to it. replyComment carries reply mode across the
 * dialog callbacks, the send buttons, the mask and the back key. initView builds the header views
 * before any request is made, because the presenter callbacks write to them.
 */
package com.dordenix.dordenix.activity.article;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.login.LoginOrSignUpActivity;
import com.dordenix.dordenix.adapter.CommentAdapter;
import com.dordenix.dordenix.mvp.MvpActivity;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.utils.StatusBarUtils2;
import com.dordenix.dordenix.utils.TimeAgoUtils;
import com.dordenix.dordenix.views.ArticleReadListView;
import com.dordenix.dordenix.views.CommentBottomDialog;
import com.dordenix.dordenix.views.pullrefresh.PullRefreshListener;
import com.dordenix.network.entity.ArticleEntity;
import com.dordenix.network.entity.CommentEntity;
import com.dordenix.network.user.User;
import com.dordenix.network.user.UserManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ArticleDetailView;
import unnamed.ArticlePresenter;
import unnamed.CommentClickListener;
import unnamed.CommentListView;

/**
 * One article: its HTML content in a WebView header above the paged list of its comments, and a
 * comment box at the bottom. Tapping a comment opens CommentBottomDialog; picking reply there
 * switches the box to reply mode until the reply is sent or the mask is tapped.
 */
public class ArticleReadActivity extends MvpActivity<ArticleDetailView, ArticlePresenter>
        implements ArticleDetailView, CommentClickListener, CommentListView {

    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.fl_right)
    FrameLayout mFlRight;
    @BindView(R.id.listview)
    ArticleReadListView mListview;
    @BindView(R.id.et_comment)
    EditText mEtComment;
    @BindView(R.id.titlebar)
    View mTitlebar;
    @BindView(R.id.btn_send_comment)
    AppCompatButton mBtnSendComment;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.btn_send_comment_reply)
    AppCompatButton mBtnSendCommentReply;
    @BindView(R.id.fl_reply)
    FrameLayout mFlReply;
    @BindView(R.id.mask_reply)
    View mMaskReply;

    /**
     * Author, time and WebView sit in the list header rather than the activity layout, so initView
     * finds them on the inflated header instead of ButterKnife binding them.
     */
    private TextView mTvAuthor;
    private TextView mTvTime;
    private WebView mWebView;

    /**
     * Stays -1 when the activity is started without the extra, and that value is passed to the
     * presenter unchanged.
     */
    private long articleId;
    /**
     * Backing list shared with commentAdapter; only showComments changes it, then notifies the
     * adapter.
     */
    private List<CommentEntity> comments = new ArrayList<>();
    private CommentAdapter commentAdapter;
    /**
     * The comment being replied to; null while the box posts top-level comments.
     */
    private CommentEntity replyComment;
    /**
     * 1-based page of the latest comment request; refresh and a successful post reset it to 1, and
     * load-more raises it.
     */
    private int page = 1;
    /**
     * Also marks the end of the list: a page shorter than this turns load-more off in
     * showComments.
     */
    private int pageSize = 20;

    /**
     * The extra key "article_id" must match the one onCreate reads back.
     */
    public static void start(Activity activity, long articleId) {
        Intent intent = new Intent(activity, ArticleReadActivity.class);
        intent.putExtra("article_id", articleId);
        activity.startActivity(intent);
    }

    @Override
    protected ArticlePresenter createPresenter() {
        return new ArticlePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_read);
        ButterKnife.bind(this);
        StatusBarUtils2.setStatusBarDarkMode(this, true);
        articleId = getIntent().getLongExtra("article_id", -1);
        initView();
        // The two requests fill separate views: the article fills the header, the comments fill
        // the list.
        presenter.loadArticle(articleId);
        presenter.loadCommentPage(articleId, page, pageSize);
    }

    private void initView() {
        // Inflated against the list without being attached, so the header gets the list's layout
        // params; addHeaderView then attaches it above the comments.
        View header = LayoutInflater.from(this).inflate(R.layout.article_read_header, mListview, false);
        mTvAuthor = header.findViewById(R.id.tv_author);
        mTvTime = header.findViewById(R.id.tv_time);
        mWebView = header.findViewById(R.id.webview);
        mListview.addHeaderView(header);

        commentAdapter = new CommentAdapter(this, comments);
        // The activity gets comment taps through CommentClickListener, where onCommentClick opens
        // the dialog.
        commentAdapter.setReplyListener(this);
        mListview.setAdapter(commentAdapter);
        mListview.setOnRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to page 1, so showComments clears the old comments before adding the fresh
                // page.
                page = 1;
                presenter.loadCommentPage(articleId, page, pageSize);
            }

            @Override
            public void onLoadMore() {
                // Raised before the request, so showComments appends the result; after two
                // load-mores page is 3.
                page++;
                presenter.loadCommentPage(articleId, page, pageSize);
            }
        });

        mFlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right button jumps to the first comment, right below the article header.
        mFlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListview.setSelection(mListview.getHeaderViewsCount());
            }
        });
        mBtnSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // null posts a top-level comment.
                sendComment(null);
            }
        });
        mBtnSendCommentReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the comment saved by enterReplyMode; the reply button is shown only in
                // reply mode.
                sendComment(replyComment);
            }
        });
        mMaskReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitReplyMode();
            }
        });
    }

    /**
     * Posts the box's text, as a reply to parent when it is not null. Guests are sent to log in
     * first.
     */
    private void sendComment(CommentEntity parent) {
        // Login is checked before the text, so a guest is sent to log in even with an empty box.
        if (UserManager.getUser() == null) {
            startActivity(new Intent(this, LoginOrSignUpActivity.class));
            return;
        }
        // Trimmed, so a box holding only spaces counts as empty and nothing is posted.
        String content = mEtComment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            MessageUtils.showToastWarning(getString(R.string.not_be_empty_comment));
            return;
        }
        // 0 stands for no parent, a top-level comment; a reply sends the parent's id. The current
        // page and pageSize go along with the post.
        presenter.postComment(content, articleId, parent != null ? parent.getId() : 0L, page, pageSize);
    }

    private void enterReplyMode(CommentEntity comment) {
        replyComment = comment;
        User user = comment.getUser();
        // A comment with no user still gets a reply hint, with an empty name in it.
        String name = user != null ? user.getUserNickname() : "";
        mEtComment.setHint(getString(R.string.article_reply_hint, name));
        // Swaps the normal send button for the reply frame; the mask shown with it leaves reply
        // mode when tapped.
        mBtnSendComment.setVisibility(View.GONE);
        mFlReply.setVisibility(View.VISIBLE);
        mMaskReply.setVisibility(View.VISIBLE);
        // Focus comes first so the keyboard has a view to open for; SHOW_IMPLICIT asks for it
        // without forcing it.
        mEtComment.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEtComment, InputMethodManager.SHOW_IMPLICIT);
    }

    private void exitReplyMode() {
        // Clearing replyComment is what onBackPressed and onCopyComment test to know reply mode
        // has ended.
        replyComment = null;
        mEtComment.setHint(R.string.article_comment_hint);
        mFlReply.setVisibility(View.GONE);
        mMaskReply.setVisibility(View.GONE);
        mBtnSendComment.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hidden through the box's window token, which belongs to the activity's window.
        imm.hideSoftInputFromWindow(mEtComment.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        // In reply mode the first back only leaves that mode; the next one closes the screen.
        if (replyComment != null) {
            exitReplyMode();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void showArticle(ArticleEntity articleEntity) {
        if (articleEntity == null) {
            return;
        }
        mTvTitle.setText(articleEntity.getPost_title());
        if (articleEntity.getUser() != null) {
            mTvAuthor.setText(articleEntity.getUser().getUserNickname());
        }
        // create_time is in seconds and Date takes milliseconds, so 1,000 s becomes 1,000,000 ms;
        // the long literal keeps the product in long arithmetic, so it can't overflow int.
        mTvTime.setText(TimeAgoUtils.formatTimeAgo(new Date(articleEntity.getCreate_time() * 1000L)));
    }

    @Override
    public void showContent(String html) {
        // The HTML string is rendered directly as UTF-8 text/html, with no base URL and no history
        // URL.
        mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * The comment just posted: the box is cleared and the first page of comments is reloaded, so
     * a new comment or the parent's new reply count shows.
     */
    @Override
    public void showComment(CommentEntity commentEntity) {
        // The text is cleared before exitReplyMode resets the hint and hides the keyboard; the
        // page-1 reload then replaces the whole list.
        mEtComment.setText("");
        exitReplyMode();
        MessageUtils.showToastSuccess(getString(R.string.comment_post_success));
        page = 1;
        presenter.loadCommentPage(articleId, page, pageSize);
    }

    @Override
    public void showComments(List<CommentEntity> commentEntities) {
        // Page 1 replaces the list, later pages append to it.
        if (page == 1) {
            comments.clear();
        }
        // A null result adds nothing, but the loading indicator still stops and load-more is
        // turned off.
        if (commentEntities != null) {
            comments.addAll(commentEntities);
        }
        commentAdapter.notifyDataSetChanged();
        // With pageSize 20, a page of 20 keeps load-more on and a page of 7 turns it off.
        mListview.stopLoading();
        // A short page is the last one.
        mListview.setPullLoadEnabled(commentEntities != null && commentEntities.size() >= pageSize);
    }

    @Override
    public void onCommentClick(CommentEntity comment) {
        // The activity is passed as the listener, so the dialog's reply and copy choices come back
        // to onReplyComment and onCopyComment.
        new CommentBottomDialog(this, comment, this).show();
    }

    @Override
    public void onReplyComment(CommentEntity comment) {
        enterReplyMode(comment);
    }

    /**
     * A copy picked in the dialog drops a pending reply.
     */
    @Override
    public void onCopyComment() {
        if (replyComment != null) {
            exitReplyMode();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, while the activity still exists.
        mWebView.destroy();
        super.onDestroy();
    }
}
