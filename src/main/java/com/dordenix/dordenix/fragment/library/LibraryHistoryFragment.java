/*
 * Shows the comic reading history as a list with an edit mode for selecting and deleting entries.
 * The item binder's click listener toggles entries in selectedItems, and the binder is given that
 * same list. The confirm button sends the selection to ApiClient and then reloads, and the other
 * button toggles between selecting all and selecting none. Every refresh goes through
 * loadHistory(), which clears the selection and replaces allItems with the result of
 * ApiClient.getAllHistory(). toggleEditMode() and isEditMode() can be called from outside and do
 * nothing useful until initViews() has run.
 */
package com.dordenix.dordenix.fragment.library;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.adapter.itemBinder.ComicHistroyBinder;
import com.dordenix.dordenix.base.BaseFragment;
import com.dordenix.dordenix.views.pullrefresh.EmptyViewController;
import com.dordenix.dordenix.views.pullrefresh.PullRefreshListener;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;
import com.dordenix.network.ApiClient;
import com.dordenix.network.entity.ComicReadHistoryInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Action;
import unnamed.ResultConsumer;

public class LibraryHistoryFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.recyclerview)
    PullToRefreshRecyclerView mRecyclerview;



    /**
     * Holds the result of the last history load, and the select-all logic compares its size
     * against selectedItems.
     */
    List<ComicReadHistoryInfo> allItems = new ArrayList<>();
    private ComicHistroyBinder adapter5;

    @BindView(R.id.btn_cancel)
    Button mBtnCancel;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.ll_edit)
    LinearLayout mLlEdit;

    /**
     * Holds the items chosen in edit mode. The same list instance is handed to adapter5 and is
     * only cleared or changed after that, never reassigned.
     */
    private List<ComicReadHistoryInfo> selectedItems;

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this, getRootView());
        initAdapter();
        selectedItems=new ArrayList<>();

        // A tap adds the row to selectedItems or removes it, then updates the button label and
        // redraws so the rows show the new selection.
        adapter5=new ComicHistroyBinder(getContext(), new ComicHistroyBinder.OnItemClickListener() {
            @Override
            public void onItemClick(ComicReadHistoryInfo item5) {
                if (selectedItems.contains(item5)){
                    selectedItems.remove(item5);
                }else {
                    selectedItems.add(item5);
                }
                updateSelectAllText();
                adapter.notifyDataSetChanged();
            }
        },selectedItems);


        // The empty view is attached here, and loadHistory() hides it only when history is
        // non-empty.
        EmptyViewController emptyViewController = new EmptyViewController(getContext(), mRecyclerview);
        emptyViewController.setImageRes(R.drawable.ic_placeholder);
        emptyViewController.setMessage(getString(R.string.empty_history));


        // Rows of type ComicReadHistoryInfo are drawn by adapter5.
        adapter.register(ComicReadHistoryInfo.class,adapter5);
        mRecyclerview.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerview.getRefreshableView().setAdapter(adapter);

        // Only pull-to-refresh does work, because loadHistory() fetches the whole history in one
        // call.
        mRecyclerview.setOnRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                loadHistory();
            }

            @Override
            public void onLoadMore() {

            }
        });

        //确认
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //全选||全不选
                if (selectedItems.size() == allItems.size()){
                    selectedItems.clear();
                }else {
                    selectedItems.clear();
                    selectedItems.addAll(allItems);
                }
                adapter.notifyDataSetChanged();
                updateSelectAllText();
            }
        });
    }

    //删除选中项
    private void deleteSelected() {
        // The success value is ignored, and both the error and the completion callbacks reload the
        // history, so the list is refreshed whatever the outcome.
        ApiClient.saveHistoryList(selectedItems)
                .as(bindLifecycle())
                .subscribe(new ResultConsumer<Boolean>() {

            @Override
            public void accept(Boolean aBoolean) throws Exception {

            }
        }, new ResultConsumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                loadHistory();
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                loadHistory();
            }
        });
    }

    private void updateSelectAllText() {
        // The label shows select_none when every item is selected, which includes the empty case
        // where 0 equals 0, and shows select_all otherwise.
        if (selectedItems.size() == allItems.size()) {
            mBtnCancel.setText(getContext().getString(R.string.select_none));
        } else {
            mBtnCancel.setText(getContext().getString(R.string.select_all));
        }
    }


    //是否处于编辑状态
    public boolean isEditMode(){
        // adapter5 exists only after initViews(), so before then the fragment always reports that
        // it is not in edit mode.
        if (adapter5==null){
            return false;
        }
        return adapter5.isEditMode();
    }

    public void toggleEditMode(){
        if (adapter5==null){
            return;
        }
        // Switching either way also hides or shows the edit bar and empties the selection, so each
        // edit session starts with nothing chosen.
        if (adapter5.isEditMode()){
            adapter5.setEditMode(false);
            mLlEdit.setVisibility(View.GONE);
        }else{
            mLlEdit.setVisibility(View.VISIBLE);
            adapter5.setEditMode(true);
        }
        selectedItems.clear();
        adapter.notifyDataSetChanged();
    }


    private void loadHistory() {
        // The selection is cleared before allItems is replaced, so it holds no entries from the
        // previous load when select-all compares sizes.
        selectedItems.clear();
        allItems = ApiClient.getAllHistory();
        recyclerAdapter.clear();
        recyclerAdapter.addAll(allItems);
        // An empty history only removes the loading footer, and a non-empty one hides the empty
        // view.
        if (allItems.size() == 0) {
            mRecyclerview.removeLoadingFooter();
        } else {
            mRecyclerview.hideEmptyView();
        }
        adapter.notifyDataSetChanged();
        // getAllHistory() returns the list directly, so the refresh is ended here right away and
        // load-more stays disabled.
        mRecyclerview.onLoadComplete();
        mRecyclerview.removeNoMoreFooter();
        mRecyclerview.setPullLoadEnabled(false);
    }

    @Override
    protected void loadData() {
        // This triggers a refresh with a 200 ms delay, and that refresh reaches loadHistory()
        // through the listener.
        mRecyclerview.refreshDelayed(true,200);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.downloads_library_fragment;
    }
}
