/*
 * Offers a donation path in a dialog that closes on outside touch: its layout is inflated and
 * bound in onCreate, and the donate button opens PurchaseDialogActivity with the context given to
 * the constructor, then dismisses.
 */
package com.dordenix.dordenix.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.PurchaseDialogActivity;

public class CloseAdDialog extends AppCompatDialog {
    @BindView(R.id.tv_zeny)
    TextView mTvZeny;
    @BindView(R.id.btn_donate)
    Button mBtnDonate;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    private Context mContext;

    public CloseAdDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.donate_dialog);
        ButterKnife.bind(this);
        mBtnDonate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is launched before dismiss, so the dialog closes only after the
                // start request has been made.
                mContext.startActivity(new Intent(mContext, PurchaseDialogActivity.class));
                dismiss();
            }
        });
    }
}
