package com.dordenix.dordenix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.base.BaseActivity;
import com.dordenix.dordenix.fragment.library.LibrarySubscribeFragment;
import com.dordenix.dordenix.utils.StatusBarUtils2;

/**
 * The user's subscribed comics with their updates, in LibrarySubscribeFragment. start picks the
 * shelf; a plain Intent (a "wikibook" push, MainActivity) shows every subscription.
 */
public class MySubsActivity extends BaseActivity {

    /**
     * 0 the all-ages shelf, 1 the adult shelf. Absent means both.
     */
    private static final String EXTRA_TYPE = "type";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * type is 0 for the all-ages shelf or 1 for the adult shelf; onCreate reads it back under
     * EXTRA_TYPE.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, MySubsActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_subs);
        StatusBarUtils2.setStatusBarDarkMode(this, true);

        // Must follow setContentView, because the toolbar is looked up in that layout.
        ButterKnife.bind(this);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            // The shelf is the fragment's "harmony" filter (0 all-ages, 1 adult, as for the update
            // count); -1 lifts the filter, so a start without a type lists every subscription.
            Bundle args = new Bundle();
            args.putInt("harmony", getIntent().getIntExtra(EXTRA_TYPE, -1));
            // The list opens for reading; selectmode is off.
            args.putBoolean("selectmode", false);
            LibrarySubscribeFragment fragment = new LibrarySubscribeFragment();
            fragment.setArguments(args);
            // The fragment goes into fl_container of activity_my_subs.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, fragment)
                    .commit();
        }
    }
}
