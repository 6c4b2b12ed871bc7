/*
 * Shows message-flow comments of two kinds in one RecyclerView, registering one item provider per
 * entity class so each row is drawn by the provider for its type. initViews binds the view and
 * registers the providers before attaching the adapter. loadData fills the list with entities
 * built locally. The binding is released in onDestroyView.
 */
package com.dordenix.dordenix.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.adapter.itemBinder.messageflow.MessageNoParentProvider;
import com.dordenix.dordenix.adapter.itemBinder.messageflow.MessageWithParentProvider;
import com.dordenix.dordenix.base.BaseFragment;
import com.dordenix.network.entity.messageflow.MessageFlowCommentNoParentEntity;
import com.dordenix.network.entity.messageflow.MessageFlowCommentWithParentEntity;

public class MessageFlowFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.messageflow_fragment;
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this, getRootView());
        initAdapter();
        // Each entity class maps to its own provider, so the row layout follows the class of each
        // added item.
        adapter.register(MessageFlowCommentNoParentEntity.class, new MessageNoParentProvider(activity));
        adapter.register(MessageFlowCommentWithParentEntity.class, new MessageWithParentProvider(activity));

        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerview.setAdapter(adapter);

    }

    @Override
    protected void loadData() {

        // Fills the list with alternating placeholder entries of both comment types
        for (int i = 0; i < 40; i++){
            // Even indices get the no-parent type and odd ones the with-parent type: i = 0 gives
            // no-parent, i = 1 gives with-parent, ending with 20 of each.
            if (i % 2 == 0){
                recyclerAdapter.add(new MessageFlowCommentNoParentEntity());
            }else {
                recyclerAdapter.add(new MessageFlowCommentWithParentEntity());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass teardown; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
