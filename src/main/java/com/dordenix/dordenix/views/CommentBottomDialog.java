/*
 * Presents a bottom sheet of actions for one comment: reply, copy, report and cancel. The
 * constructor stores the comment and an optional listener, then initView inflates, binds and sizes
 * the window and wires each row. Reply and copy notify the listener first when it is set, then
 * dismiss; copy also writes the comment text to the clipboard and shows a toast.
 */
package com.dordenix.dordenix.views;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.utils.ClipboardUtils;
import com.dordenix.network.entity.CommentEntity;

import unnamed.CommentListView;

public class CommentBottomDialog extends Dialog {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_reply)
    TextView mTvReply;
    @BindView(R.id.tv_copy)
    TextView mTvCopy;
    @BindView(R.id.tv_report)
    TextView mTvReport;
    @BindView(R.id.container)
    LinearLayout mContainer;
    @BindView(R.id.background)
    LinearLayout mBackground;
    @BindView(R.id.cancel)
    TextView mCancel;
    private Context mContext;
    private CommentListView mListener;
    private CommentEntity mComment;

    /**
     * The comment must be non-null, since initView reads its content straight away; the listener
     * may be null.
     */
    public CommentBottomDialog(@NonNull Context context, CommentEntity comment, CommentListView linstener) {
        super(context, R.style.BottomDialog);
        mContext = context;
        mComment = comment;
        mListener = linstener;
        initView();
    }

    private void initView() {
        setContentView(R.layout.comment_bottom_dialog);
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Window changes come after setContentView; the gravity pins the dialog to the screen
        // bottom, and the layout spans the full width with the height fitted to the content.
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTitle.setText(mComment.getContent());
        mTvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyComment();
            }
        });

        mTvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyReply();
            }
        });

        mTvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Report shows a confirmation toast and closes the dialog; nothing here calls the
                // listener for it.
                MessageUtils.showToastNormal(mContext.getString(R.string.report_success));
                dismiss();
            }
        });
    }

    private void notifyReply() {
        // A null listener just skips the callback; the dialog still closes.
        if (mListener != null) {
            mListener.onReplyComment(mComment);
        }
        dismiss();
    }

    /**
     * Tells the listener a copy was picked, then places the formatted content on the clipboard.
     */
    private void copyComment() {
        if (mListener != null) {
            mListener.onCopyComment();
        }

        // The cast is to android.content.ClipboardManager; the text placed there is whatever
        // ClipboardUtils returns for the comment content, not the raw content.
        ClipboardManager manager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setText(ClipboardUtils.formatForClipboard(mComment.getContent()));
        MessageUtils.showToastInfo(mContext.getResources().getString(R.string.copied_to_clipboard));
        dismiss();
    }
}
