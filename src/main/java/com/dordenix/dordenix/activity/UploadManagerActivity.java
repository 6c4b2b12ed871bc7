/*
 * Shows the upload missions in a pull-to-refresh list and lets the user delete a mission or retry
 * a failed one. onCreate binds the views, registers with EventBus, prepares a blocking progress
 * dialog and an adapter that shares this activity's mission list, then loads the missions.
 * loadMissions refills that shared list in place and refreshes the adapter. Each row holder shows
 * its mission's state from the mission's getters, then follows the mission's Status stream while
 * the row is attached to the window. A delete posts a MissionChangeEvent, and onMissionDelete
 * handles it on the main thread by closing the dialog and reloading the list.
 */
package com.dordenix.dordenix.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.base.BaseActivity;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.utils.StatusBarUtils2;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;
import com.dordenix.dordenix.views.pullrefresh.PullRefreshListener;
import com.dordenix.network.MissionBox;
import com.dordenix.network.entity.Mission;
import com.dordenix.network.entity.Status;
import com.dordenix.network.uploader.UploadManager;
import com.dordenix.network.uploader.MissionChangeEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ResultConsumer;

public class UploadManagerActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerview)
    PullToRefreshRecyclerView mRecyclerview;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.tv_pause)
    TextView mTvPause;
    @BindView(R.id.tv_start)
    TextView mTvStart;

    /**
     * The same dialog is used by every row: a delete click shows it and onMissionDelete dismisses
     * it.
     */
    private ProgressDialog progressDialog;
    /**
     * This list object is handed to the adapter, so loadMissions must change its contents rather
     * than replace it, or the adapter would keep showing the old list.
     */
    private List<Mission> missions;
    private MissionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_manager);
        StatusBarUtils2.setStatusBarDarkMode(this, true);

        ButterKnife.bind(this);

        // Registration lets onMissionDelete receive events, and onDestroy undoes it.
        EventBus.getDefault().register(this);

        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the dialog stays up until onMissionDelete dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.processing));

        missions = new ArrayList<>();
        adapter = new MissionAdapter(this, missions);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Only pull-to-refresh is used, which is why onLoadMore below does nothing.
        mRecyclerview.setPullLoadEnabled(false);
        mRecyclerview.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.getRefreshableView().setAdapter(adapter);
        mRecyclerview.setOnRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                loadMissions();
            }

            @Override
            public void onLoadMore() {
            }
        });

        loadMissions();

    }

    private class MissionAdapter extends RecyclerView.Adapter<VH> {
        private Context context;
        private List<Mission> missions;


        public MissionAdapter(Context context, List<Mission> missions) {
            this.context = context;
            this.missions = missions;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(context).inflate(R.layout.downloading_item, parent, false));
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            holder.bind(missions.get(position));
        }

        /**
         * Rows follow their mission's stream only while attached to the window. Each attach
         * subscribes again, and each detach disposes the subscription.
         */
        @Override
        public void onViewAttachedToWindow(VH holder) {
            super.onViewAttachedToWindow(holder);
            holder.subscribe();
        }

        @Override
        public void onViewDetachedFromWindow(VH holder) {
            super.onViewDetachedFromWindow(holder);
            holder.unsubscribe();
        }

        @Override
        public int getItemCount() {
            return missions.size();
        }
    }

    /**
     * The holder's mission field is read by the click listeners and by subscribe(). bind must
     * therefore run before the holder's view is attached.
     */
    class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_epsiode)
        TextView mTvEpsiode;
        @BindView(R.id.iv_retry)
        ImageView mIvRetry;
        @BindView(R.id.tv_state)
        TextView mTvState;
        @BindView(R.id.progress)
        ProgressBar mProgress;
        @BindView(R.id.tv_error)
        TextView mTvError;
        @BindView(R.id.fl_state_container)
        LinearLayout mFlStateContainer;
        @BindView(R.id.iv_delete)
        ImageView mIvDelete;
        /**
         * The current Status subscription, kept so unsubscribe() can end it when the row is
         * detached.
         */
        Disposable disposable;
        Mission mission;

        VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(Mission mission) {
            this.mission = mission;

            mTvName.setText(mission.getComicName());
            mTvEpsiode.setText(mission.getChapterName());
            int newStatus = mission.getStatus();
            // The row first shows the state stored on the mission, and later Status emissions
            // overwrite it.
            updateState(mission.getError(), mission.getCurrentCount(), mission.getMaxCount(), newStatus);

            // The listener reads VH.this.mission when clicked rather than the bind argument, so a
            // recycled holder deletes the mission it currently shows.
            mIvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog stays up until the MissionChangeEvent arrives.
                    if (null != progressDialog) progressDialog.show();
                    MissionBox.getInstance().deleteMission(VH.this.mission)
                            .subscribe(new ResultConsumer<Boolean>() {
                                @Override
                                public void accept(Boolean deleted) throws Exception {
                                    // The event is posted whatever the Boolean result is, so the
                                    // dialog is dismissed and the list reloaded in either case.
                                    EventBus.getDefault().post(new MissionChangeEvent());
                                }
                            });
                }
            });

        }

        // status codes: 0 paused, 1 waiting, 4 uploading, 5 uploading info, -1 error, -2 success
        private void updateState(String errorMsg, int currentCount, int maxCount, int newStatus) {
            // Recycled holders may still have the retry icon and click listener from an earlier
            // error state, so both are reset before the new state is applied.
            mIvRetry.setVisibility(View.GONE);
            mFlStateContainer.setOnClickListener(null);

            switch (newStatus) {
                case 0:
                    mTvState.setText("Pause");
                    break;
                case 1:
                    mTvState.setText("Waitting");
                    break;
                case 4:
                    // For example, currentCount 3 and maxCount 10 show "Uploading" with "3/10" on
                    // a second line.
                    mTvState.setText("Uploading\n" + currentCount + "/" + maxCount);
                    break;
                case 5:
                    mTvState.setText("UploadingInfo");
                    break;
                case -1:
                    mTvState.setText(errorMsg);
                    mIvRetry.setVisibility(View.VISIBLE);
                    // Only the error state makes the state area clickable to retry.
                    mFlStateContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The mission is marked waiting (1) before it is handed to
                            // UploadManager to start, and the missions are then resumed.
                            mission.setStatus(1);
                            UploadManager.getInstance().startMission(mission);
                            UploadManager.getInstance().resumeMissions();
                        }
                    });
                    break;
                case -2:
                    mTvState.setText("Success");
                    break;
                default:
                    // Any other code is shown as its number, so status 2 displays "2".
                    mTvState.setText("" + newStatus);
                    break;
            }
        }

        public void subscribe() {
            // Without a Flowable the row keeps the state shown by bind and gets no updates.
            if (mission.getFlowable() != null) {
                // updateState changes views, so emissions are observed on AndroidSchedulers.
                disposable = mission.getFlowable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultConsumer<Status>() {
                            @Override
                            public void accept(Status status) throws Exception {
                                MessageUtils.logDebug("subscribe accept:" + status.toString());
                                updateState(status.getErrormsg(), status.getCurrentCount(), status.getMaxCount(), status.getStatus());
                            }
                        });
            } else {
                MessageUtils.logDebug("subscribe failed!");
            }
        }

        public void unsubscribe() {
            // The check makes a repeated detach, or a detach without any subscription, a no-op.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMissionDelete(MissionChangeEvent event) {
        progressDialog.dismiss();
        loadMissions();
    }

    /**
     * Used for the first load, for pull-to-refresh and after each MissionChangeEvent.
     */
    private void loadMissions() {
        UploadManager.getInstance().loadMissions()
                .subscribe(new ResultConsumer<List<Mission>>() {
                    @Override
                    public void accept(List<Mission> missions) throws Exception {
                        // Ends the pull-to-refresh indicator once the result arrives.
                        mRecyclerview.onLoadComplete();
                        UploadManagerActivity.this.missions.clear();
                        UploadManagerActivity.this.missions.addAll(missions);
                        adapter.notifyDataSetChanged();
                        // After the reload, the empty view is shown exactly when the list has no
                        // missions.
                        if (UploadManagerActivity.this.missions.size() == 0) {
                            mRecyclerview.showEmptyView();
                        } else {
                            mRecyclerview.hideEmptyView();
                        }
                    }
                });
    }
}
