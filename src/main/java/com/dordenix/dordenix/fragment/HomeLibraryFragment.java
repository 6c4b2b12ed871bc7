/*
 * Hosts the four library tabs in a ViewPager and shows the toolbar action icons that match the
 * selected tab. initViews binds views through ButterKnife, builds the tab adapter from the
 * subscribe, local, transfer and history fragments, then attaches a MagicIndicator title bar that
 * follows the pager. The page-change listener and onViewClicked both depend on the tab order 0
 * subscribe, 1 local, 2 transfer, 3 history, so adding or moving a tab means updating both. The
 * three stored child fragments are shared with the click handlers and with the Wi-Fi dialog's
 * dismiss callback.
 */
package com.dordenix.dordenix.fragment;

import android.os.Bundle;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.DownloadManageActivity;
import com.dordenix.dordenix.activity.UploadActivity;
import com.dordenix.dordenix.adapter.FragmentTabAdapter;
import com.dordenix.dordenix.base.BaseFragment;
import com.dordenix.dordenix.fragment.library.LibraryHistoryFragment;
import com.dordenix.dordenix.fragment.library.LibraryLocalFragment;
import com.dordenix.dordenix.fragment.library.LibrarySubscribeFragment;
import com.dordenix.dordenix.fragment.transfer.TransferComicFragment;
import com.dordenix.dordenix.views.WifiShareDialog;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class HomeLibraryFragment extends BaseFragment {


    /**
     * Set in initViews and released in onDestroyView; it must not be unbound twice.
     */
    Unbinder unbinder;

    @BindView(R.id.indicator)
    MagicIndicator mIndicator;

    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    @BindView(R.id.action_upload)
    ImageView mActionUpload;

    @BindView(R.id.action_local_transfer)
    ImageView mActionLocalTransfer;

    @BindView(R.id.action_delete)
    ImageView mActionDelete;

    @BindView(R.id.action_mission)
    ImageView mActionMission;

    FragmentTabAdapter pagerAdapter;

    /**
     * Kept as fields so the delete and Wi-Fi actions can reach the same instances the adapter
     * displays.
     */
    private LibraryLocalFragment localFragment;
    private TransferComicFragment transferFragment;
    private LibraryHistoryFragment historyFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.home_library_layout;
    }

    @Override
    protected void initViews() {
        // Views must be bound before anything below touches the pager, indicator or action icons.
        unbinder = ButterKnife.bind(this, getRootView());

        // Reusing a child already held by the child manager, for example one restored after
        // recreation, keeps the adapter and the click handlers pointing at the same instance
        // instead of a fresh copy.
        localFragment = findChild(LibraryLocalFragment.class, new LibraryLocalFragment());
        transferFragment = findChild(TransferComicFragment.class, new TransferComicFragment());
        historyFragment = findChild(LibraryHistoryFragment.class, new LibraryHistoryFragment());
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager());
        // Unlike the other tabs this one is always newly created and is not looked up in the child
        // manager.
        LibrarySubscribeFragment subscribeFragment = new LibrarySubscribeFragment();
        Bundle subscribeArgs = new Bundle();
        // The value -1 is passed under the "harmony" key exactly as shown.
        subscribeArgs.putInt("harmony", -1);
        subscribeFragment.setArguments(subscribeArgs);
        // Insertion order fixes the page indices that onPageSelected and onViewClicked test.
        pagerAdapter.addFragment(subscribeFragment, getString(R.string.library_tab_library));
        pagerAdapter.addFragment(localFragment, getString(R.string.library_tab_downloads));
        pagerAdapter.addFragment(transferFragment, getString(R.string.main_localcomic));
        pagerAdapter.addFragment(historyFragment, getString(R.string.main_history));

        mViewpager.setAdapter(pagerAdapter);
        // With four pages, a limit of 3 keeps the current page plus the other three alive, so
        // every tab fragment stays attached while the user switches tabs.
        mViewpager.setOffscreenPageLimit(3);

        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // This runs only when the selected page changes, so the icons shown before any
                // swipe come from the views' initial state. Page 0 hides all four icons, page 1
                // shows delete and mission, page 2 shows delete, Wi-Fi transfer and upload, and
                // any other page shows only delete.
                if (position == 0){
                    mActionDelete.setVisibility(View.GONE);
                    mActionLocalTransfer.setVisibility(View.GONE);
                    mActionUpload.setVisibility(View.GONE);
                    mActionMission.setVisibility(View.GONE);
                }else if (position == 1){
                    mActionDelete.setVisibility(View.VISIBLE);
                    mActionLocalTransfer.setVisibility(View.GONE);
                    mActionUpload.setVisibility(View.GONE);
                    mActionMission.setVisibility(View.VISIBLE);
                }else if (position == 2){
                    mActionDelete.setVisibility(View.VISIBLE);
                    mActionLocalTransfer.setVisibility(View.VISIBLE);
                    mActionUpload.setVisibility(View.VISIBLE);
                    mActionMission.setVisibility(View.GONE);
                }else {
                    mActionMission.setVisibility(View.GONE);
                    mActionDelete.setVisibility(View.VISIBLE);
                    mActionLocalTransfer.setVisibility(View.GONE);
                    mActionUpload.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the titles across the bar's full width instead of letting it scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The title count is taken from the pager adapter, so tabs and titles stay in
                // step.
                return pagerAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.text_colorPrimary_light));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.text_black_dark));
                colorTransitionPagerTitleView.setTextSize(14);
                colorTransitionPagerTitleView.setText(pagerAdapter.getPageTitle(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title selects its page; the indicator then follows through the
                        // binding made after setNavigator.
                        mViewpager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 23dp width set below rather than
                // stretching it to the title width; dip2px turns these dp sizes into pixels.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 23));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setColors(getResources().getColor(R.color.text_black_dark));
                return indicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        // Routes pager scroll and selection events to the indicator so the line and title colours
        // track swipes.
        ViewPagerHelper.bind(mIndicator, mViewpager);
    }

    // Returns the child fragment of the given type already held by the child manager, or the
    // fallback when none exists yet.
    private <T extends Fragment> T findChild(Class<T> type, T fallback) {
        // The first child matching the type wins, and the null check covers a manager that returns
        // no list.
        java.util.List<Fragment> children = getChildFragmentManager().getFragments();
        if (children != null) {
            for (Fragment child : children) {
                if (type.isInstance(child)) {
                    return type.cast(child);
                }
            }
        }
        return fallback;
    }

    // Wi-Fi transfer dialog; reloads the transfer list when it is dismissed
    private void showWifiShareDialog() {
        // Not cancelable and not closed by an outside touch, so it is dismissed only through the
        // dialog itself. Dismissing it refreshes the transfer tab so that files received in the
        // meantime appear.
        new WifiShareDialog(activity)
                .createDialog()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (transferFragment != null){
                            transferFragment.refreshData();
                        }
                    }
                })
                .show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and their click listeners after the view hierarchy is gone.
        unbinder.unbind();
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.action_delete, R.id.action_local_transfer, R.id.action_mission, R.id.action_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.action_upload:
                startActivity(new Intent(activity, UploadActivity.class));
                break;
            case R.id.action_local_transfer:
                showWifiShareDialog();
                break;
            case R.id.action_delete:
                // Edit mode is toggled on the fragment of the current page, using the same indices
                // as the adapter. Page 0 does nothing, since the delete icon is hidden there.
                if (mViewpager.getCurrentItem() == 1){
                    localFragment.toggleEditMode();
                }else if (mViewpager.getCurrentItem() == 2){
                    transferFragment.toggleEditMode();
                }else if (mViewpager.getCurrentItem() == 3){
                    historyFragment.toggleEditMode();
                }
                break;
            case R.id.action_mission:
                startActivity(new Intent(activity, DownloadManageActivity.class));
                break;
        }
    }
}
