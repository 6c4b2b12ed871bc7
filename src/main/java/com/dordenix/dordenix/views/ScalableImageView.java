/*
 * An image view with a PhotoViewAttacher created at construction, with zooming turned off. Each of
 * the three image setters calls the attacher's update after the superclass has stored the new
 * image.
 */
package com.dordenix.dordenix.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.dordenix.dordenix.views.photoview.PhotoViewAttacher;

public class ScalableImageView extends AppCompatImageView {
    private PhotoViewAttacher attacher;

    public ScalableImageView(Context context) {
        super(context);
        initAttacher();
    }

    public ScalableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttacher();
    }

    public ScalableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttacher();
    }

    /**
     * Every constructor ends here, so the attacher exists once construction finishes.
     */
    private void initAttacher() {
        attacher = new PhotoViewAttacher(this, getContext());
        attacher.setZoomable(false);
    }

    @Override
    public void setImageURI(@Nullable Uri uri) {
        super.setImageURI(uri);
        // The superclass constructor can set an image itself, for example from an src attribute,
        // before initAttacher runs. The attacher is still null then, so this check skips the
        // update.
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        if (attacher != null) {
            attacher.update();
        }
    }
}
