/*
 * Lists download missions for management. Each row shows the comic and chapter names, a status
 * line, a progress bar for active downloads, an error text with tap-to-retry, and a delete icon. A
 * row is drawn from its mission when bound, then redrawn from each Status event of the mission's
 * stream while the row is attached. Each subscription is also kept in an adapter-wide
 * CompositeDisposable: it is added on attach and removed on detach, and all are cleared when the
 * adapter leaves its RecyclerView.
 */
package com.dordenix.dordenix.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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
import com.dordenix.network.DownloadManager;
import com.dordenix.network.entity.Mission;
import com.dordenix.network.entity.Status;

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ResultConsumer;

public class MissionManageAdapter extends RecyclerView.Adapter<MissionManageAdapter.VH> {

    private List<Mission> missions;
    private BaseActivity activity;
    /**
     * Tracks the subscriptions of attached rows so onDetachedFromRecyclerView can dispose them all
     * at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public void onViewAttachedToWindow(VH holder) {
        attachHolder(holder);
    }

    @Override
    public void onViewDetachedFromWindow(VH holder) {
        detachHolder(holder);
    }

    /**
     * The activity serves as the inflation context; the list reference is kept as passed, and
     * getItemCount and bindItem read it directly, so it must not be null.
     */
    public MissionManageAdapter(BaseActivity activity, List<Mission> missions) {
        this.activity = activity;
        this.missions = missions;
    }

    public VH inflateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(activity).inflate(R.layout.downloading_item, parent, false));
    }

    public void bindItem(VH holder, int position) {
        holder.bindMission(missions.get(position));
    }

    public void attachHolder(VH holder) {
        super.onViewAttachedToWindow(holder);
        // subscribe must run first because it sets holder.disposable; a holder whose mission has
        // no stream leaves it null and is not added.
        holder.subscribe();
        if (holder.disposable != null) disposables.add(holder.disposable);
    }

    public void detachHolder(VH holder) {
        super.onViewDetachedFromWindow(holder);
        holder.unsubscribe();
        // CompositeDisposable.remove also disposes the entry it takes out.
        disposables.remove(holder.disposable);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // clear disposes every tracked subscription but leaves the composite usable if the adapter
        // is attached again.
        disposables.clear();
    }

    @Override
    public int getItemCount() {
        return missions.size();
    }

    class VH extends RecyclerView.ViewHolder {
        Mission mission;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_epsiode)
        TextView mTvEpsiode;
        @BindView(R.id.iv_retry)
        ImageView mIvRetry;
        @BindView(R.id.fl_state_container)
        LinearLayout mFlStateContainer;
        @BindView(R.id.tv_state)
        TextView mTvState;
        @BindView(R.id.progress)
        ProgressBar mProgress;
        @BindView(R.id.tv_error)
        TextView mTvError;
        @BindView(R.id.iv_delete)
        ImageView mIvDelete;
        Disposable disposable;

        VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Draws the mission's stored fields once; live updates arrive later through subscribe.
         */
        void bindMission(final Mission mission) {
            this.mission = mission;
            mTvName.setText(mission.getComicName());
            mTvEpsiode.setText(mission.getChapterName());
            int currentStatus = mission.getStatus();
            showState(mission.getError(), mission.getCurrentCount(), mission.getMaxCount(), currentStatus);
            // The listener reads the holder's mission field when tapped, so it deletes whichever
            // mission is bound at that moment.
            mIvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DownloadManager.getInstance().deleteMissionAndRelation(VH.this.mission);
                }
            });
        }

        // status codes: -2 success, -1 error, 0 pause, 1 waiting, 2 fetching info, 3 downloading
        private void showState(String msg, int currentCount, int maxCount, int currentStatus) {
            // Every view that some state changes is reset first, because holders are reused across
            // missions and states; without this, a row moving from error to pause would keep the
            // retry icon and its listener.
            mIvRetry.setVisibility(View.GONE);
            mProgress.setVisibility(View.GONE);
            mTvError.setVisibility(View.GONE);
            mFlStateContainer.setOnClickListener(null);
            switch (currentStatus) {
                case -1:
                    mTvState.setText("Touch to retry");
                    mIvRetry.setVisibility(View.VISIBLE);
                    mTvError.setVisibility(View.VISIBLE);
                    mTvError.setText(msg);
                    // The tap listener is set only in the error case and cleared for other states;
                    // it reads the mission field when tapped.
                    mFlStateContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mission.setStatus(1);
                            DownloadManager.getInstance().updateMission(mission);
                            DownloadManager.getInstance().startDownload();
                        }
                    });
                    break;
                case 2:
                    mTvState.setText("FetchingInfo");
                    mProgress.setVisibility(View.VISIBLE);
                    mProgress.setMax(100);
                    mProgress.setProgress(0);
                    break;
                case 0:
                    mTvState.setText("Pause");
                    break;
                case -2:
                    mTvState.setText("Success");
                    mProgress.setMax(100);
                    break;
                case 3:
                    // For example, 4 of 10 gives the text "4/10" and a bar with max 10 and
                    // progress 4; the counts come from bindMission or from a Status event.
                    mTvState.setText(currentCount + "/" + maxCount);
                    mProgress.setVisibility(View.VISIBLE);
                    mProgress.setMax(maxCount);
                    mProgress.setProgress(currentCount);
                    break;
                case 1:
                    mTvState.setText("Waitting");
                    break;
                // A code outside the known ones blanks the state text, and the reset above leaves
                // progress, error and retry hidden.
                default:
                    mTvState.setText("");
            }
        }

        public void subscribe() {
            if (mission.getFlowable() != null) {
                // Each status event carries its own error message and counts, so the row is
                // redrawn entirely from the event rather than from the stored mission.
                disposable = mission.getFlowable().observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new ResultConsumer<Status>() {
                            @Override
                            public void accept(Status status) throws Exception {
                                showState(status.getErrormsg(), status.getCurrentCount(), status.getMaxCount(), status.getStatus());
                            }
                        }
                );
            }
        }

        public void unsubscribe() {
            // The checks skip a holder that never subscribed or whose subscription is already
            // disposed.
            if (disposable != null && !disposable.isDisposed()) disposable.dispose();
        }
    }
}
