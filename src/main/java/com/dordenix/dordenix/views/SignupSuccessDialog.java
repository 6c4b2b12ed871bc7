/*
 * Dialog shown after sign-up that copies an invite message and highlights figures in two hint
 * texts. Views, listeners and text are set up in onCreate, so they exist only once the dialog is
 * created, which Dialog does on its first show(). A tap outside the dialog or on the close icon
 * dismisses it.
 */
package com.dordenix.dordenix.views;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.utils.LinkUtils2;
import com.dordenix.dordenix.utils.MessageUtils;

public class SignupSuccessDialog extends Dialog{
    @BindView(R.id.tv1)
    TextView mTv1;
    @BindView(R.id.tv2)
    TextView mTv2;
    @BindView(R.id.btn_invite)
    AppCompatButton mBtnInvite;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    private Context context;

    public SignupSuccessDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_dialog);
        // Must follow setContentView, since the fields are looked up in that layout.
        ButterKnife.bind(this);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
        mBtnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the invite text and confirms with a toast; the dialog stays open.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(LinkUtils2.getInviteMessage(context));
                MessageUtils.showToastSuccess(context.getResources().getString(R.string.copied_to_clipboard));
            }
        });
        // Both hint texts are string resources, so every translation must contain the searched
        // substrings. If indexOf returns -1, setSpan rejects the negative start and onCreate
        // throws.
        String str=context.getString(R.string.signup_email_hint);
        SpannableString spannableString=new SpannableString(str);
        // Colours four characters starting where "150" begins; for example, a start of 10 gives
        // the range 10 to 14.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_yellow)), str.indexOf("150"), str.indexOf("150")+4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTv1.setText(spannableString);
        str=context.getString(R.string.signup_invite_hint);
        spannableString=new SpannableString(str);
        // The "30" span covers exactly those two characters.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_yellow)), str.indexOf("30"), str.indexOf("30")+2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Colours whichever phrase the resource text holds: "free" plus one following character,
        // otherwise the two-character phrase used when "free" is absent.
        if(str.contains("free")){
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_yellow)), str.indexOf("free"), str.indexOf("free")+5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }else {
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_yellow)), str.indexOf("無限"), str.indexOf("無限") + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        mTv2.setText(spannableString);
    }
}
