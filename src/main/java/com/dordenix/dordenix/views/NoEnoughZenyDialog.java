/*
 * Shows a dialog of buttons, each leading to another way to get more currency: copying an invite
 * message, opening the bonus-mission, upload or purchase screens, or calling back the host. The
 * constructor keeps the caller's context, which every click handler uses to start activities or
 * reach system services. setListener must be given a callback before the video button is pressed,
 * because that handler calls it directly. All wiring happens in onCreate, after the layout is set
 * and ButterKnife binds the fields.
 */
package com.dordenix.dordenix.views;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.BonusMissionActivity;
import com.dordenix.dordenix.activity.PurchaseDialogActivity;
import com.dordenix.dordenix.activity.UploadActivity;
import com.dordenix.dordenix.utils.LinkUtils2;
import com.dordenix.dordenix.utils.MessageUtils;

import unnamed.RetryCallback;

public class NoEnoughZenyDialog extends AppCompatDialog {

    /**
     * ButterKnife.bind fills these fields through the generated binding class. The video and
     * donate buttons get their values only from that binding.
     */
    @BindView(R.id.btn_invite) AppCompatButton mBtnInvite;
    @BindView(R.id.btn_checkin) AppCompatButton mBtnCheckin;
    @BindView(R.id.btn_daily) AppCompatButton mBtnDaily;
    @BindView(R.id.btn_upload) AppCompatButton mBtnUpload;
    @BindView(R.id.btn_video) AppCompatButton mBtnVideo;
    @BindView(R.id.btn_donate) AppCompatButton mBtnDonate;

    private Context context;
    private RetryCallback listener;

    public NoEnoughZenyDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    /**
     * Returns this so it can be chained, e.g. new NoEnoughZenyDialog(ctx).setListener(cb).show().
     */
    public NoEnoughZenyDialog setListener(RetryCallback listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because the binding looks up the button ids in
        // this content.
        setContentView(R.layout.no_zeny_dialog);
        ButterKnife.bind(this);
        // Looks up the first four buttons again by id, assigning views that the binding has
        // already set.
        mBtnInvite = (AppCompatButton) findViewById(R.id.btn_invite);
        mBtnCheckin = (AppCompatButton) findViewById(R.id.btn_checkin);
        mBtnDaily = (AppCompatButton) findViewById(R.id.btn_daily);
        mBtnUpload = (AppCompatButton) findViewById(R.id.btn_upload);

        mBtnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Puts the invite message on the system clipboard and reports the copy with a
                // toast; the dialog stays open.
                ClipboardManager manager = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                manager.setText(LinkUtils2.getInviteMessage(context));
                MessageUtils.showToastError(context.getResources().getString(R.string.copied_to_clipboard));
            }
        });

        // The check-in and daily buttons both open the same BonusMissionActivity.
        mBtnCheckin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, BonusMissionActivity.class));
            }
        });

        mBtnDaily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, BonusMissionActivity.class));
            }
        });

        mBtnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, UploadActivity.class));
            }
        });

        mBtnVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRetry();
            }
        });

        mBtnDonate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, PurchaseDialogActivity.class));
                // Only this handler dismisses the dialog after acting; the other buttons leave it
                // open.
                NoEnoughZenyDialog.this.dismiss();
            }
        });

        setCanceledOnTouchOutside(true);
    }
}
