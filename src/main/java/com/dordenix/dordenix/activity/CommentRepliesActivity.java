/*
 * Shows one comment with its replies and lets the user reply. The parent comment comes in as an
 * intent extra and always sits at item 0, and a linker picks the parent or the reply binder by
 * position. Replies from the cache store fill the rest, paged by `page`: pull-to-refresh resets it
 * to 1, load-more raises it, and a failed load rolls it back. toUser is shared state, set from the
 * intent's "user" extra and again whenever a comment is picked in the bottom dialog, and it
 * becomes the target user id of the next post. A successful post clears the box and reloads page 1
 * so the new reply appears.
 */
package com.dordenix.dordenix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.login.LoginOrSignUpActivity;
import com.dordenix.dordenix.adapter.itemBinder.CommentParentBinder;
import com.dordenix.dordenix.adapter.itemBinder.CommentReplyBinder;
import com.dordenix.dordenix.base.BaseActivity;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.utils.StatusBarUtils2;
import com.dordenix.dordenix.views.CommentBottomDialog;
import com.dordenix.dordenix.views.pullrefresh.PullRefreshListener;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.CommentEntity;
import com.dordenix.network.entity.ResultData;
import com.dordenix.network.entity.ResultListData;
import com.dordenix.network.user.User;
import com.dordenix.network.user.UserManager;
import com.dordenix.network.utils.RetryOnErrorFunction;

import me.drakeet.multitype.Linker;

import unnamed.AppConfig;
import unnamed.CommentClickListener;
import unnamed.CommentListView;
import unnamed.ResultConsumer;

/**
 * All replies to one comment: the comment itself on top, its replies paged below, and a box to
 * reply. A reply goes to the user of the comment picked last (the comment's own user at first).
 */
public class CommentRepliesActivity extends BaseActivity implements CommentClickListener, CommentListView {

    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recyclerview)
    PullToRefreshRecyclerView mRecyclerview;
    @BindView(R.id.et_comment)
    EditText mEtComment;
    @BindView(R.id.btn_send_comment)
    AppCompatButton mBtnSendComment;

    /**
     * Set from the "comment" extra and never replaced; its post id and id key every load and post,
     * so that extra must be present.
     */
    private CommentEntity comment;
    /**
     * The user a reply is addressed to.
     */
    private User toUser;
    private int page = 1;
    /**
     * A page with fewer than 20 replies turns load-more off.
     */
    private int pageSize = 20;

    /**
     * The extras "comment" and "user" are Serializable and read back in onCreate under the same
     * keys.
     */
    public static void start(Activity activity, CommentEntity comment, User user) {
        Intent intent = new Intent(activity, CommentRepliesActivity.class);
        intent.putExtra("comment", comment);
        intent.putExtra("user", user);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_replies);
        ButterKnife.bind(this);
        StatusBarUtils2.setStatusBarDarkMode(this, true);

        comment = (CommentEntity) getIntent().getSerializableExtra("comment");
        // Runs after ButterKnife.bind because setToUser writes the hint into mEtComment.
        setToUser((User) getIntent().getSerializableExtra("user"));
        initView();
    }

    private void initView() {
        initHelpers();
        mTvTitle.setText(R.string.comment_replies_title);
        mFlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBtnSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReply();
            }
        });

        // The comment replied to is always the first item; every later item is a reply.
        adapter.register(CommentEntity.class)
                .to(new CommentParentBinder(this, this), new CommentReplyBinder(this, this))
                .withLinker(new Linker<CommentEntity>() {
                    @Override
                    public int index(int position, @NonNull CommentEntity t) {
                        // Position alone decides the binder, so item 0 must always be the parent
                        // comment; loadReplies keeps that true by re-adding it whenever page 1
                        // arrives.
                        return position == 0 ? 0 : 1;
                    }
                });
        mRecyclerview.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.getRefreshableView().setAdapter(adapter);
        mRecyclerview.setOnRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadReplies();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadReplies();
            }
        });
        // The parent shows at once, before any reply has loaded.
        items.add(comment);
        adapter.notifyDataSetChanged();
        mRecyclerview.refreshDelayed(true, 200);
    }

    private void setToUser(User user) {
        toUser = user;
        // A null user gives the hint an empty name instead of failing.
        String name = user != null ? user.getUserNickname() : "";
        mEtComment.setHint(getString(R.string.article_reply_hint, name));
    }

    private void loadReplies() {
        AppConfig.getCacheStore()
                .getCommentReplies(comment.getPost_id(), comment.getId(), page, pageSize)
                .retryWhen(new RetryOnErrorFunction())
                .compose(SchedulerTransformerFactory.<ResultListData<CommentEntity>>create())
                .as(this.<ResultListData<CommentEntity>>bindToLifecycle())
                .subscribe(new ResultConsumer<ResultListData<CommentEntity>>() {
                    @Override
                    public void accept(ResultListData<CommentEntity> data) throws Exception {
                        // Page 1 keeps only the comment on top before adding its replies.
                        if (page == 1) {
                            items.clear();
                            items.add(comment);
                        }
                        items.addAll(data.getResult());
                        adapter.notifyDataSetChanged();
                        mRecyclerview.onLoadComplete();
                        mRecyclerview.removeLoadingFooter();
                        // Example: 20 replies keep load-more on, while 7 replies mark the last
                        // page and turn it off.
                        mRecyclerview.setPullLoadEnabled(data.getResult().size() >= pageSize);
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mRecyclerview.onLoadComplete();
                        mRecyclerview.removeLoadingFooter();
                        // Rolling back lets the next load-more ask for the same failed page again.
                        if (page > 1) {
                            page--;
                        }
                        // A failed load only logs; the list keeps whatever it already showed.
                        MessageUtils.logDebug(e.getMessage());
                    }
                });
    }

    /**
     * Posts the box's text under the comment, addressed to toUser; guests are sent to log in.
     */
    private void sendReply() {
        // A guest is sent to the login screen, and the typed text stays in the box.
        if (UserManager.getUser() == null) {
            startActivity(new Intent(this, LoginOrSignUpActivity.class));
            return;
        }
        String content = mEtComment.getText().toString().trim();
        // Trimmed text, so a box of spaces counts as empty and nothing is sent.
        if (TextUtils.isEmpty(content)) {
            MessageUtils.showToastWarning(getString(R.string.not_be_empty_comment));
            return;
        }
        // Disabled while the post is in flight so repeated taps send one reply; both outcomes
        // enable it again.
        mBtnSendComment.setEnabled(false);
        AppConfig.getCacheStore()
                .postComment(comment.getPost_id(), content, comment.getId(), toUser != null ? toUser.getId() : null)
                .compose(SchedulerTransformerFactory.<ResultData<CommentEntity>>create())
                .as(this.<ResultData<CommentEntity>>bindToLifecycle())
                .subscribe(new ResultConsumer<ResultData<CommentEntity>>() {
                    @Override
                    public void accept(ResultData<CommentEntity> data) throws Exception {
                        mBtnSendComment.setEnabled(true);
                        mEtComment.setText("");
                        MessageUtils.showToastSuccess(getString(R.string.comment_post_success));
                        // toUser is left as it was, so the next reply goes to the same user.
                        page = 1;
                        loadReplies();
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mBtnSendComment.setEnabled(true);
                        MessageUtils.showToastError(getString(R.string.network_failed));
                    }
                });
    }

    @Override
    public void onCommentClick(CommentEntity comment) {
        // The dialog receives this activity, which implements CommentClickListener, so its choices
        // come back through onReplyComment and onCopyComment.
        new CommentBottomDialog(this, comment, this).show();
    }

    /**
     * Replying to a picked comment addresses the next reply to its user.
     */
    @Override
    public void onReplyComment(CommentEntity comment) {
        setToUser(comment.getUser());
        // Focus moves to the box so the user can type the reply straight away.
        mEtComment.requestFocus();
    }

    /**
     * A copy picked in the dialog addresses replies back to the comment's own user.
     */
    @Override
    public void onCopyComment() {
        // Uses the parent field rather than any picked comment, since this callback is given none.
        setToUser(comment.getUser());
    }
}
