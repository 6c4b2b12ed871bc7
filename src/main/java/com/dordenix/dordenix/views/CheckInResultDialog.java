/*
 * Shows a check-in reward amount with a close icon; the amount is stored by the constructor and
 * only put on screen in onCreate, which is when the layout is inflated and the views are bound.
 */
package com.dordenix.dordenix.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;

public class CheckInResultDialog extends Dialog {
    private Context mContext;
    private int zenyAmount;

    @BindView(R.id.tv_zeny)
    TextView mTvZeny;
    @BindView(R.id.iv_close)
    ImageView mIvClose;

    public CheckInResultDialog(@NonNull Context context, int amount) {
        super(context, R.style.dialog);
        this.mContext = context;
        zenyAmount = amount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_result_dialog);
        ButterKnife.bind(this);

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // For an amount of 5 the label reads "Zeny+5"; a negative amount of -5 would show as
        // "Zeny+-5".
        mTvZeny.setText("Zeny+" + zenyAmount);


        setCanceledOnTouchOutside(true);
    }
}
