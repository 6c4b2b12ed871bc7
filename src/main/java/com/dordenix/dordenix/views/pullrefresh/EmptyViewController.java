/*
 * Builds the no-data view, makes its refresh area start a smooth refresh of the given
 * PullToRefreshRecyclerView after 20 ms, and hands the view to that list through setEmptyView
 * during construction. Once built, setMessage and setImageRes change the text and icon and return
 * the controller so calls can be chained.
 */
package com.dordenix.dordenix.views.pullrefresh;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenix.dordenix.R;

public class EmptyViewController {

    private View emptyLayout;
    private PullToRefreshRecyclerView parentView;
    private TextView textView;
    private ImageView iconView;
    private Context context;


    public EmptyViewController(Context context, PullToRefreshRecyclerView parentView) {
        this.context = context;
        this.parentView = parentView;
        initEmptyLayout();
    }

    private void initEmptyLayout() {
        // The layout is inflated without a parent, so it has no layout params of its own;
        // setEmptyView adds it with MATCH_PARENT params.
        emptyLayout = LayoutInflater.from(context).inflate(R.layout.nodata_layout, null);
        View llyRefresh = emptyLayout.findViewById(R.id.ll_refresh);
        llyRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the top, then starts the refresh 20 ms later; refreshDelayed ignores
                // the call while a refresh is already flagged.
                parentView.refreshDelayed(true, 20);
            }
        });
        textView = (TextView) emptyLayout.findViewById(R.id.text);
        iconView = (ImageView) emptyLayout.findViewById(R.id.iv_empty);
        parentView.setEmptyView(emptyLayout);
    }

    public EmptyViewController setMessage(String message) {
        textView.setText(message);
        return this;
    }

    public EmptyViewController setImageRes(@DrawableRes int imageRes) {
        // The icon is made visible whenever an image is set; nothing here hides it again.
        iconView.setVisibility(View.VISIBLE);
        iconView.setImageResource(imageRes);
        return this;
    }


}
