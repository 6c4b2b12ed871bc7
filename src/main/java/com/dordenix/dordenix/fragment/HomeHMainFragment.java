/*
 * Shows a pull-to-refresh home feed in a RecyclerView. initViews binds the view, registers one
 * item provider per module entity class on a MultiTypeAdapter backed by the shared items list, and
 * sends pull gestures to HomePresenter2. HomePresenter2 is created with this fragment as its view.
 * The HomeModulesView methods append entities to items, but most of them do not notify the
 * adapter, so the new rows appear only when setRefreshing, clearData or showPic3Modules redraws.
 * pageNumber stays 0 until showPic3Modules runs, and load-more does nothing until then.
 */
package com.dordenix.dordenix.fragment;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.adapter.itemBinder.home.HeadVPProvider;
import com.dordenix.dordenix.adapter.itemBinder.home.Pic1ModuleProvider;
import com.dordenix.dordenix.adapter.itemBinder.home.Pic2ModuleProvider;
import com.dordenix.dordenix.adapter.itemBinder.home.Pic3ModuleProvider;
import com.dordenix.dordenix.adapter.itemBinder.home.PicHorizonModuleProvider;
import com.dordenix.dordenix.adapter.itemBinder.home.SinglePicModuleProvider;
import com.dordenix.dordenix.entity.wrapper.HeadVpEntity;
import com.dordenix.dordenix.entity.wrapper.Pic1ModuleEntity;
import com.dordenix.dordenix.entity.wrapper.Pic2ModuleEntity;
import com.dordenix.dordenix.entity.wrapper.Pic3ModuleEntity;
import com.dordenix.dordenix.entity.wrapper.PicHorizonModuleEntity;
import com.dordenix.dordenix.entity.wrapper.SinglePicModuleEntity;
import com.dordenix.dordenix.mvp.BaseMvpPresenter;
import com.dordenix.dordenix.mvp.LifecyclePresenter;
import com.dordenix.dordenix.utils.BannerAutoScroller;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;
import com.dordenix.dordenix.views.pullrefresh.PullRefreshListener;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import unnamed.HomeModulesView;
import unnamed.HomePresenter2;
import unnamed.ReadProgressListener;

public class HomeHMainFragment extends BaseMvpPresenter implements HomeModulesView {
    /**
     * Page size sent with every load-more request; it is fixed at 27.
     */
    private int pageSize = 27;//分页参数：size
    /**
     * A value of 0 means no recommend page has arrived yet. Refresh resets it to 0,
     * showPic3Modules lifts it to 1, and each load-more adds one before requesting, so after a
     * refresh and the first page the next pull up asks for page 2.
     */
    private int pageNumber;//分页参数：number
    /**
     * Backing list shared with adapter3; the show methods change it directly, so changes appear
     * only after notifyDataSetChanged.
     */
    private Items items;
    private MultiTypeAdapter adapter3;
    /**
     * A single scroller instance, handed to HeadVPProvider.
     */
    private BannerAutoScroller typeRegistry;
    /**
     * Set in initViews and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.recyclerview)
    PullToRefreshRecyclerView mRecyclerview;



    @Override
    protected LifecyclePresenter createLifecyclePresenter() {
        // The presenter comes from createModulePresenter, so a subclass can swap it by overriding
        // that factory.
        return createModulePresenter();
    }

    @Override
    protected void initViews() {
        // Binding has to come before any use of mRecyclerview below, because the field is only
        // filled by this call.
        unbinder = ButterKnife.bind(this, getRootView());
        // Shared by the Pic1, Pic2 and Pic3 providers; its onProgress ignores every update.
        ReadProgressListener mProgressListener = new ReadProgressListener() {
            @Override
            public void onProgress(String url, int isComplete, int percentage, long bytesRead) {
            }
        };
        mRecyclerview.setPullLoadEnabled(true);
        mRecyclerview.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerview.setOnRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging from scratch; load-more stays blocked until
                // showPic3Modules sets the counter back to 1.
                pageNumber=0;
                ((HomePresenter2)view).loadData();
            }

            @Override
            public void onLoadMore() {
                // Keeps load-more from requesting a page before the first recommend page has
                // arrived.
                if(pageNumber==0){
                    return;
                }
                // The counter moves before the request; if that page comes back null,
                // showPic3Banner steps it back.
                pageNumber++;
                ((HomePresenter2)view).loadRecommendList(pageNumber,pageSize);
            }
        });
        // items and adapter3 only exist after initViews, so the show methods depend on it having
        // run.
        items = new Items();
        adapter3 = new MultiTypeAdapter(items);
        typeRegistry=new BannerAutoScroller();
        // Items are matched to providers by their class, so every entity type the show methods add
        // has a registration here.
        adapter3.register(HeadVpEntity.class, new HeadVPProvider(getContext(),typeRegistry));
        adapter3.register(SinglePicModuleEntity.class, new SinglePicModuleProvider(getContext()));
        adapter3.register(Pic1ModuleEntity.class, new Pic1ModuleProvider(getContext(),mProgressListener));
        adapter3.register(Pic2ModuleEntity.class, new Pic2ModuleProvider(getContext(),mProgressListener));
        adapter3.register(Pic3ModuleEntity.class, new Pic3ModuleProvider(getContext(),mProgressListener,true));
        adapter3.register(PicHorizonModuleEntity.class, new PicHorizonModuleProvider(getContext()));

        mRecyclerview.getRefreshableView().setAdapter(adapter3);
    }

    @Override
    protected void loadData() {
        // Loading goes through the pull view's delayed refresh rather than straight to the
        // presenter.
        mRecyclerview.refreshDelayed(true,200);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_h_main_fragment;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this mRecyclerview is null, and the binding throws if it is unbound a second time.
        unbinder.unbind();
    }

    @Override
    public void showLoadError() {
        // Ends the pending pull state and drops the no-more footer before the error toast is
        // shown.
        mRecyclerview.onLoadComplete();
        mRecyclerview.removeNoMoreFooter();
        MessageUtils.showToastError(getString(R.string.network_failed));
    }

    /**
     * Factory used by createLifecyclePresenter; it passes this fragment as the presenter's view.
     */
    protected HomePresenter2 createModulePresenter(){
        return new HomePresenter2(this,false);
    }
    @Override
    public void clearData() {
        // Empties the list and redraws at once, unlike the add methods.
        items.clear();
        adapter3.notifyDataSetChanged();
    }

    @Override
    public void showHeadVp(HeadVpEntity data) {
        MessageUtils.logDebug("setHeadData");
        // Added without notifying the adapter; it shows on the next redraw.
        items.add(data);
    }

    @Override
    public void showHorizonModule(PicHorizonModuleEntity data) {
        items.add(data);
    }

    @Override
    public void showSinglePicModules(List<SinglePicModuleEntity> data) {
        items.addAll(data);
    }

    @Override
    public void showPic3Banner(List<Pic3ModuleEntity> data) {
        // A null list is a failed page: pageNumber steps back so the next pull asks for it again.
        if(data==null){
            // Only pages above 1 roll back, for example 3 back to 2 after a failed load-more, so
            // this path never lowers the counter below 1 and leaves 0 unchanged.
            if(pageNumber>1){
                pageNumber--;
            }
            return;
        }
        items.addAll(data);
    }

    @Override
    public void showPic1Modules(List<Pic1ModuleEntity> data) {
        items.addAll(data);
    }

    @Override
    public void showPic2Modules(List<Pic2ModuleEntity> data) {
        items.addAll(data);
    }

    @Override
    public void setRefreshing(boolean pullToRefresh) {
        // Redraws every pending addition from the show methods at once, whatever pullToRefresh is.
        adapter3.notifyDataSetChanged();
        mRecyclerview.onLoadComplete();
    }

    @Override
    public void showPic3Modules(List<Pic3ModuleEntity> data) {
        mRecyclerview.onLoadComplete();
        mRecyclerview.removeNoMoreFooter();
        // The first page marks paging as started, which enables onLoadMore; later pages leave the
        // counter alone.
        if(pageNumber==0){
            pageNumber=1;
        }
        // With null data the load still completes and the footer is removed, but nothing is added.
        if(data!=null){
            items.addAll(data);
            adapter3.notifyDataSetChanged();
        }
    }
}
