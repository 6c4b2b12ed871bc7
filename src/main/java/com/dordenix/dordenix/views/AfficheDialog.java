/*
 * Shows an announcement from an AfficheEntity as a dialog in one of two layouts, chosen when the
 * dialog is constructed: onCreate inflates either the image layout or the text layout. The text
 * layout picks its title and content by the stored language setting, turns [HH] markers into line
 * breaks and linkifies the result. In both layouts the iv_close view closes the dialog by calling
 * dismiss().
 */
package com.dordenix.dordenix.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.entity.AfficheEntity;
import com.dordenix.dordenix.utils.LinkUtils;
import com.dordenix.dordenix.utils.MovementMethodUtils;
import com.dordenix.dordenix.utils.LanguageUtils;

public class AfficheDialog extends Dialog {

    private TextView contentText, titleText;
    private ImageView imageView, closeImage;
    private boolean imageStyle = false;
    private AfficheEntity entity;
    /**
     * Kept so that onCreate, which runs after construction, can read the language setting and
     * linkify content.
     */
    private Activity activity;

    public AfficheDialog(Activity activity, boolean imageStyle, AfficheEntity entity) {
        super(activity, R.style.dialog);
        this.imageStyle = imageStyle;
        this.entity = entity;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is fixed once here, so the views of the other layout are never looked up.
        if (imageStyle) {
            initImageViews();
        }else{
            initTextViews();
        }
    }

    private void initTextViews() {
        setContentView(R.layout.activities_text_dialog);
        closeImage = (ImageView)findViewById(R.id.iv_close);
        titleText = (TextView)findViewById(R.id.tv_title);
        contentText = (TextView)findViewById(R.id.tv_content);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A language setting of 2 selects getContent_zh here and getTitle below; any other value
        // selects the _en getters.
        String content = (LanguageUtils.getLanguageSetting(activity) == 2?
                entity.getContent_zh(): entity.getContent_en());
        contentText.setMovementMethod(MovementMethodUtils.getMovementMethod());
        // The brackets are escaped because replaceAll takes a regex; for example "a[HH]b" becomes
        // "a", a line break, then "b".
        content = content.replaceAll("\\[HH\\]", "\n");
        contentText.setText(LinkUtils.linkifyText(activity,
                content));
        titleText.setText(LanguageUtils.getLanguageSetting(activity) == 2?
                entity.getTitle(): entity.getTitle_en());
    }

    private void initImageViews() {
        setContentView(R.layout.activities_dialog);
        imageView = (ImageView)findViewById(R.id.iv_image);
        closeImage = (ImageView)findViewById(R.id.iv_close);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
