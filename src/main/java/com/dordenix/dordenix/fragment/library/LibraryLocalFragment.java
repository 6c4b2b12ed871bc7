/*
 * Shows the locally downloaded comics in a three-column grid, with a banner counting active
 * download missions, and lets the user select comics and delete them. initViews binds the views,
 * registers with EventBus and wires the item binder, the grid and the buttons. loadData then fills
 * the grid and the banner from two independent streams. The selectedComics list is handed to
 * ComicItemLocalBinder, updated by its onCheck callback and by the select-all button, and compared
 * by size against allComics. Pull-to-refresh, a finished or failed deletion and three event types
 * all end in loadData; the EventBus registration made in initViews is undone in onDestroyView.
 */
package com.dordenix.dordenix.fragment.library;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.DownloadManageActivity;
import com.dordenix.dordenix.adapter.itemBinder.ComicItemLocalBinder;
import com.dordenix.dordenix.base.BaseFragment;
import com.dordenix.dordenix.views.pullrefresh.EmptyViewController;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;
import com.dordenix.dordenix.views.pullrefresh.PullRefreshListener;
import com.dordenix.network.DownloadManager;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.MissionBox;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.entity.Mission;
import com.dordenix.network.event.LongValueDefaultEvent;
import com.dordenix.network.event.LongValueEvent;
import com.dordenix.network.event.PlaceholderEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class LibraryLocalFragment extends BaseFragment {

    @BindView(R.id.tv_downloading)
    TextView mTvDownloading;
    @BindView(R.id.ll_downloading)
    LinearLayout mLlDownloading;
    @BindView(R.id.btn_cancel)
    Button mBtnCancel;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.ll_edit)
    LinearLayout mLlEdit;
    @BindView(R.id.recyclerview)
    PullToRefreshRecyclerView mRecyclerview;

    /**
     * Stays null until initViews runs, which is why dispatchVisibility and toggleEditMode check it
     * first.
     */
    private ComicItemLocalBinder comicItemBinder;
    /**
     * Ticked comics; this one list object is passed to the binder and only mutated in place, never
     * reassigned, so the binder and this fragment see the same contents.
     */
    private List<ComicInfo> selectedComics = new ArrayList<>();
    private ProgressDialog progressDialog;

    /**
     * Replaced by reference on each successful load and cleared on failure; its size is what the
     * select-all logic compares against.
     */
    List<ComicInfo> allComics = new ArrayList<>();

    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.downloads_library_fragment;
    }

    @Override
    protected void initViews() {
        // Binding has to come first, because later steps such as updateSelectAllButton already use
        // the bound views.
        unbinder = ButterKnife.bind(this, getRootView());

        // Paired with the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.processing));
        // Not cancelable, so the user cannot close it while deletions run; only the delete
        // pipeline's error or completion handler dismisses it.
        progressDialog.setCancelable(false);

        // Both lists are still empty here, so 0 == 0 and the button starts with the select_none
        // text.
        updateSelectAllButton();

        EmptyViewController emptyViewController = new EmptyViewController(getContext(), mRecyclerview);
        emptyViewController.setImageRes(R.drawable.ic_placeholder);
        emptyViewController.setMessage(getString(R.string.empty_downloads));

        mRecyclerview.setPullLoadEnabled(false);

        initAdapter();
        comicItemBinder = new ComicItemLocalBinder(getContext(), selectedComics, new ComicItemLocalBinder.CheckListener() {
            @Override
            public void onCheck(ComicInfo info) {
                // A second tap on the same comic removes it again; contains and remove match by
                // ComicInfo equality.
                if (selectedComics.contains(info)) {
                    selectedComics.remove(info);
                } else {
                    selectedComics.add(info);
                }

                updateSelectAllButton();

                // The whole grid is redrawn so every item's checked state matches the list.
                adapter.notifyDataSetChanged();
            }
        });

        adapter.register(ComicInfo.class, comicItemBinder);

        mRecyclerview.getRefreshableView().setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecyclerview.getRefreshableView().setAdapter(adapter);
        // Only pull-down refresh does anything, since pull-load is switched off above and
        // onLoadMore is empty.
        mRecyclerview.setOnRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {
            }
        });

        mLlDownloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, DownloadManageActivity.class));
            }
        });

        // The cancel button toggles between selecting everything and selecting nothing
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: 2 of 5 comics selected gives 2 != 5, so the list becomes all 5 and the
                // button flips to select_none; pressing again with 5 of 5 empties it. Clearing
                // before addAll keeps already selected comics from being added twice.
                if (selectedComics.size() == allComics.size()) {
                    selectedComics.clear();
                } else {
                    selectedComics.clear();
                    selectedComics.addAll(allComics);
                }

                adapter.notifyDataSetChanged();
                updateSelectAllButton();
            }
        });

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteSelectedComics();
            }
        });
    }

    private void updateSelectAllButton() {
        // Only counts are compared, so with nothing loaded both sizes are 0 and select_none is
        // shown.
        if (selectedComics.size() == allComics.size()) {
            mBtnCancel.setText(getContext().getString(R.string.select_none));
        } else {
            mBtnCancel.setText(getContext().getString(R.string.select_all));
        }
    }

    private void deleteSelectedComics() {
        // With nothing selected the method returns before the progress dialog is shown.
        if (selectedComics.size() <= 0) {
            return;
        }

        progressDialog.show();

        // concatMap subscribes to one deleteComic Observable at a time, in selection order, and
        // starts the next only after the previous completes; an error ends the stream, so the
        // comics after the failing one are not attempted.
        Observable.fromIterable(selectedComics)
                .concatMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return deleteComic((ComicInfo) o);
                    }

                    public ObservableSource<Boolean> deleteComic(ComicInfo info) throws Exception {
                        return DownloadManager.getInstance().deleteComic(info.getId());
                    }
                })
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleDeleteResult((Boolean) o);
                    }

                    public void handleDeleteResult(Boolean aBoolean) throws Exception {
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleDeleteError((Throwable) o);
                    }

                    public void handleDeleteError(Throwable throwable) throws Exception {
                        // On failure the selection is kept; the posted event reaches
                        // refreshLocalComic(LongValueDefaultEvent) in this class, which reloads
                        // the grid to show what was actually removed.
                        progressDialog.dismiss();

                        EventBus.getDefault().post(new LongValueDefaultEvent());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs only after every deletion has completed without error.
                        progressDialog.dismiss();

                        // On success the selection is cleared and the same event reloads the list.
                        selectedComics.clear();
                        updateSelectAllButton();
                        EventBus.getDefault().post(new LongValueDefaultEvent());
                    }
                });
    }

    /**
     * Returns false before initViews has created the binder.
     */
    public boolean dispatchVisibility() {
        if (comicItemBinder == null) {
            return false;
        }

        return comicItemBinder.isSelectionMode();
    }

    public void toggleEditMode() {
        if (comicItemBinder == null) {
            return;
        }

        // The edit bar's visibility follows the mode. The selection is cleared in both directions,
        // so each edit session starts empty.
        if (comicItemBinder.isSelectionMode()) {
            comicItemBinder.setSelectionMode(false);
            mLlEdit.setVisibility(View.GONE);
        } else {
            mLlEdit.setVisibility(View.VISIBLE);
            comicItemBinder.setSelectionMode(true);
        }

        selectedComics.clear();
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLocalComic(LongValueEvent event) {
        // Events are skipped while viewCreated is false; all three subscribers follow this same
        // pattern and run on the main thread.
        if (!viewCreated) {
            return;
        }

        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLocalComic(LongValueDefaultEvent event) {
        if (!viewCreated) {
            return;
        }

        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMission(PlaceholderEvent event) {
        if (!viewCreated) {
            return;
        }

        loadData();
    }

    @Override
    protected void loadData() {
        // Two requests start here, the comic list and the mission list; neither waits for the
        // other, so either part of the screen can update first.
        Observable.create(new ObservableOnSubscribe<List<ComicInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ComicInfo>> emitter) throws Exception {
                List<ComicInfo> comics = DownloadManager.getInstance().getComicList();
                // A null list is turned into an error and handled by onComicsLoadFailed, while an
                // empty list counts as success.
                if (comics != null) {
                    emitter.onNext(comics);
                } else {
                    emitter.onError(new Throwable("no data"));
                }
            }
        })
                .compose(SchedulerTransformerFactory.create())
                .as(this.bindLifecycle())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onComicsLoaded((List) o);
                    }

                    public void onComicsLoaded(List<ComicInfo> comics) throws Exception {
                        // Items are replaced wholesale, not merged, and allComics then holds the
                        // same list object that was returned.
                        recyclerAdapter.clear();
                        recyclerAdapter.addAll(comics);
                        allComics = comics;

                        // An empty result leaves selection mode and hides the edit bar, since
                        // nothing is left to select.
                        if (comics.size() > 0) {
                            mRecyclerview.hideEmptyView();
                        } else {
                            mRecyclerview.removeNoMoreFooter();

                            comicItemBinder.setSelectionMode(false);

                            mLlEdit.setVisibility(View.GONE);
                        }

                        adapter.notifyDataSetChanged();
                        // onLoadComplete is called on both the success path and the failure path,
                        // so the refresh indicator finishes either way.
                        mRecyclerview.onLoadComplete();
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onComicsLoadFailed((Throwable) o);
                    }

                    public void onComicsLoadFailed(Throwable throwable) throws Exception {
                        // A failure empties the grid and leaves selection mode, the same as an
                        // empty result.
                        recyclerAdapter.clear();
                        allComics.clear();

                        adapter.notifyDataSetChanged();

                        mRecyclerview.removeNoMoreFooter();
                        mRecyclerview.onLoadComplete();

                        comicItemBinder.setSelectionMode(false);

                        mLlEdit.setVisibility(View.GONE);
                    }
                });

        MissionBox.getInstance().loadDownloadMissions()
                .compose(SchedulerTransformerFactory.create())
                .as(this.bindLifecycle())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onMissionsLoaded((List) o);
                    }

                    public void onMissionsLoaded(List<Mission> missions) throws Exception {
                        // Example: 3 missions make the text "3" followed by the
                        // downloading_mission string; 0 missions hide the banner.
                        if (missions.size() > 0) {
                            mLlDownloading.setVisibility(View.VISIBLE);
                            mTvDownloading.setText(missions.size() + getString(R.string.downloading_mission));
                        } else {
                            mLlDownloading.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onMissionsLoadFailed((Throwable) o);
                    }

                    // Errors are ignored, so the banner keeps its previous state.
                    public void onMissionsLoadFailed(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the view fields and stops EventBus delivery to this fragment, undoing the
        // binding and registration from initViews.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
