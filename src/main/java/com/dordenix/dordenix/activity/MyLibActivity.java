package com.dordenix.dordenix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.base.BaseActivity;
import com.dordenix.dordenix.fragment.HomeLibraryFragment;
import com.dordenix.dordenix.utils.StatusBarUtils2;

/**
 * "My library": hosts HomeLibraryFragment (subscriptions, downloads, local comics, history) and
 * opens the tab asked for in launch.
 */
public class MyLibActivity extends BaseActivity {

    /**
     * Tab index given to launch: 0 downloads, 1 local comics, 2 history. The fragment's pager has
     * the subscriptions page first, so the page shown is this index plus one.
     */
    private static final String EXTRA_TAB = "tab";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * n follows EXTRA_TAB: n = 2 opens pager page 3, the history.
     */
    public static void launch(Context context, int n) {
        Intent intent = new Intent(context, MyLibActivity.class);
        intent.putExtra(EXTRA_TAB, n);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_lib);
        StatusBarUtils2.setStatusBarDarkMode(this, true);

        ButterKnife.bind(this);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // After a recreation the fragment manager restores the fragment and its pager keeps the
        // page the user was on, so the tab is only chosen on a fresh start.
        if (savedInstanceState == null) {
            // Without the extra, n defaults to 0, which opens page 1 (downloads).
            final int page = getIntent().getIntExtra(EXTRA_TAB, 0) + 1;
            // The pager lives in the fragment's view, which exists only once the fragment has
            // created it; the page is chosen then, once.
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                    new FragmentManager.FragmentLifecycleCallbacks() {
                        @Override
                        public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                            // Registered without recursion, so only fragments added directly to
                            // this activity arrive here.
                            if (!(f instanceof HomeLibraryFragment)) {
                                return;
                            }
                            // Unregistered at once, so a later view creation, such as after the
                            // view is rebuilt, does not reset the page.
                            fm.unregisterFragmentLifecycleCallbacks(this);
                            ViewPager viewPager = (ViewPager) v.findViewById(R.id.viewpager);
                            // A missing adapter or an index past the last page leaves the pager on
                            // its default page. With 4 pages, n = 3 gives 4 and is ignored.
                            if (viewPager != null && viewPager.getAdapter() != null
                                    && page < viewPager.getAdapter().getCount()) {
                                viewPager.setCurrentItem(page, false);
                            }
                        }
                    }, false);
            // The callbacks are registered before this add, so the fragment's first view creation
            // is not missed.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, new HomeLibraryFragment())
                    .commit();
        }
    }
}
