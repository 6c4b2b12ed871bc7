package com.dordenix.dordenix.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.adapter.MissionManageAdapter;
import com.dordenix.dordenix.base.BaseActivity;
import com.dordenix.dordenix.utils.StatusBarUtils2;
import com.dordenix.dordenix.views.pullrefresh.PullRefreshListener;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;
import com.dordenix.network.DownloadManager;
import com.dordenix.network.MissionBox;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.Mission;
import com.dordenix.network.event.PlaceholderEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ResultConsumer;

/**
 * The download queue: every download mission not finished yet, each row following its mission's
 * live status. Pause stops the queue, start sends paused and failed missions back to it, delete
 * removes every listed mission; a row's own delete removes one. The list reloads after each
 * removal (the download service posts a PlaceholderEvent).
 */
public class DownloadManageActivity extends BaseActivity {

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
     * This list instance is shared with missionAdapter and never replaced after onCreate, only
     * cleared and refilled.
     */
    private List<Mission> missions;
    private MissionManageAdapter missionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_manage);
        StatusBarUtils2.setStatusBarDarkMode(this, true);

        ButterKnife.bind(this);

        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        missions = new ArrayList<>();
        // The adapter keeps this list instance; loadMissions refills it in place.
        missionAdapter = new MissionManageAdapter(this, missions);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // No paging; the whole queue comes in one load, and pull-to-refresh reloads it.
        mRecyclerview.setPullLoadEnabled(false);
        mRecyclerview.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.getRefreshableView().setAdapter(missionAdapter);
        mRecyclerview.setOnRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                loadMissions();
            }

            @Override
            public void onLoadMore() {
            }
        });

        mTvPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The service sets the missions to 0 (paused); each row hears it from its mission.
                DownloadManager.getInstance().pauseDownload();
            }
        });

        mTvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                restartMissions();
            }
        });

        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing listed, no confirmation is shown.
                if (missions.size() == 0) {
                    return;
                }
                new AlertDialog.Builder(DownloadManageActivity.this)
                        .setMessage(R.string.download_delete_all_confirm)
                        .setPositiveButton(R.string.label_tv_delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A copy, because the reloads after each removal refill the list.
                                for (Mission mission : new ArrayList<>(missions)) {
                                    // Each deletion leads to its own reload, so deleting 5
                                    // missions reloads the list 5 times.
                                    DownloadManager.getInstance().deleteMissionAndRelation(mission);
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
        });

        // First load without the pull spinner; later loads come from pull-to-refresh or
        // PlaceholderEvent.
        loadMissions();
    }

    /**
     * Paused (0) and failed (-1) missions go back to waiting (1), which the service fetches from,
     * and the queue is started. Missions already waiting or running are left as they are.
     */
    private void restartMissions() {
        for (Mission mission : missions) {
            if (mission.getStatus() == 0 || mission.getStatus() == -1) {
                mission.setStatus(1);
                // Saved one by one before startDownload, so the service finds them waiting.
                DownloadManager.getInstance().updateMission(mission);
            }
        }
        // Called even when no mission changed status.
        DownloadManager.getInstance().startDownload();
    }

    private void loadMissions() {
        // Download missions that are not finished (status other than -2); the same list the
        // library counts as "downloading".
        MissionBox.getInstance().loadDownloadMissions()
                .compose(SchedulerTransformerFactory.<List<Mission>>create())
                .as(this.<List<Mission>>bindToLifecycle())
                .subscribe(new ResultConsumer<List<Mission>>() {
                    @Override
                    public void accept(List<Mission> result) throws Exception {
                        mRecyclerview.onLoadComplete();
                        missions.clear();
                        missions.addAll(result);
                        missionAdapter.notifyDataSetChanged();
                        if (missions.size() == 0) {
                            mRecyclerview.showEmptyView();
                        } else {
                            mRecyclerview.hideEmptyView();
                        }
                    }
                });
    }

    /**
     * Runs on the main thread. No event is received after onDestroy unregisters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMissionRemoved(PlaceholderEvent event) {
        loadMissions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
