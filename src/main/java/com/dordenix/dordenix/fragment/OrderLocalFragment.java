/*
 * Lists orders stored in the local database in a pull-to-refresh RecyclerView. initViews binds the
 * view, registers an order binder for OrderEntity rows and makes a pull call loadData. loadData
 * replaces the list with every stored order and then tells the view that loading is done.
 * dispatchVisibility requests a refresh only once data has already been loaded.
 */
package com.dordenix.dordenix.fragment;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.adapter.itemBinder.OrderLocalBinder;
import com.dordenix.dordenix.base.BaseFragment;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;
import com.dordenix.dordenix.views.pullrefresh.PullRefreshListener;
import com.dordenix.network.NetworkInitializer;
import com.dordenix.network.entity.OrderEntity;

import java.util.List;

import unnamed.OrderView;

public class OrderLocalFragment extends BaseFragment  {
    private OrderLocalBinder adapter4;
    @BindView(R.id.recyclerview)
    PullToRefreshRecyclerView mRecyclerview;
    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.order_list_fragment;
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this, getRootView());
        initAdapter();
        adapter4 = new OrderLocalBinder(activity);
        // The retry listener is set only when the hosting activity implements OrderView; otherwise
        // the binder gets none.
        if (activity instanceof OrderView){
            adapter4.setRetryListener((OrderView) activity);
        }
        adapter.register(OrderEntity.class, adapter4);

        mRecyclerview.getRefreshableView().setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerview.getRefreshableView().setAdapter(adapter);
        mRecyclerview.setOnRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    public void loadData() {
        List<OrderEntity> lists = NetworkInitializer.getDatabaseHelper().orderStore().findAll();
        // Clearing before adding makes each refresh replace the list rather than append duplicate
        // orders.
        recyclerAdapter.clear();
        recyclerAdapter.addAll(lists);
        adapter.notifyDataSetChanged();
        // Signals the pull-to-refresh view that loading has finished, after the new list has been
        // shown.
        mRecyclerview.onLoadComplete();
    }

    public void dispatchVisibility(){
        if (dataLoaded){
            mRecyclerview.refreshDelayed(true, 20);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
