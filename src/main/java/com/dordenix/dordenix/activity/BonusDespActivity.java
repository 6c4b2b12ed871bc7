package com.dordenix.dordenix.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.base.BaseActivity;
import com.dordenix.dordenix.utils.StatusBarUtils2;

/**
 * Plain text page explaining how Zeny is earned and spent; opened from the bonus row of the
 * settings tab.
 */
public class BonusDespActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_desp);
        // Called after setContentView, so the dark status bar mode applies while this layout is on
        // screen.
        StatusBarUtils2.setStatusBarDarkMode(this, true);

        // Binding must follow setContentView; before it the toolbar is not in the view tree and
        // the required binding throws.
        ButterKnife.bind(this);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation icon only closes this page; nothing is returned to the caller.
                finish();
            }
        });
    }
}
