/*
 * Shows one vertical list in a pull-to-refresh recycler view with both pull gestures switched off,
 * using the adapter supplied by the base fragment. initViews() binds the view and wires the
 * adapter, loadData() only redraws it, and onDestroyView() releases the bindings.
 */
package com.dordenix.dordenix.fragment.genres;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.base.BaseFragment;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;

@Deprecated
public class GenresFragment extends BaseFragment{

    @BindView(R.id.recyclerview)
    PullToRefreshRecyclerView mRecyclerview;

    Unbinder unbinder;



    @Override
    protected void initViews() {
        // Binding has to come first, because mRecyclerview stays null until it is done.
        unbinder = ButterKnife.bind(this, getRootView());
        initAdapter();

        // Pull-to-load and pull-to-refresh are both off, so the list changes only when
        // loadData() calls notifyDataSetChanged().
        mRecyclerview.setPullLoadEnabled(false);
        mRecyclerview.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerview.setPullRefreshEnabled(false);
        mRecyclerview.getRefreshableView().setAdapter(adapter);

    }

    @Override
    protected void loadData() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears mRecyclerview so the fragment stops referring to the destroyed view.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.genres_fragment;
    }



}
