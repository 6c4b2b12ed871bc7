/*
 * Shows download missions in a RecyclerView, one row per mission with its comic id, a status text
 * and a delete button. Binding a row stores its mission and draws the status once. Attaching the
 * row to the window subscribes to the mission's status stream, so later updates redraw the text on
 * the main thread. Detaching the row disposes that subscription.
 */
package com.dordenix.dordenix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.network.DownloadManager;
import com.dordenix.network.entity.Mission;
import com.dordenix.network.entity.Status;

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ResultConsumer;

public class MissionAdapter extends RecyclerView.Adapter<MissionAdapter.VH> {

    private List<Mission> missions;
    private Context context;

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

    public VH inflateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.mission_layout, parent, false));
    }

    /**
     * RecyclerView binds a holder before attaching it, and subscribe depends on that because it
     * reads the mission stored here.
     */
    public void bindItem(VH holder, int position) {
        holder.bindMission(missions.get(position));
    }

    public void attachHolder(VH holder) {
        super.onViewAttachedToWindow(holder);
        holder.subscribe();
    }

    public void detachHolder(VH holder) {
        super.onViewDetachedFromWindow(holder);
        holder.unsubscribe();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows instead of throwing.
        return missions == null ? 0 : missions.size();
    }

    /**
     * Holds one row's views and the mission it shows; the disposable is the current status
     * subscription and is replaced on each subscribe.
     */
    static class VH extends RecyclerView.ViewHolder {
        private Mission mission;
        @BindView(R.id.tv_id)
        TextView mTvId;
        @BindView(R.id.tv_status)
        TextView mTvStatus;
        @BindView(R.id.btn_delete)
        Button btn_delete;
        private Disposable disposable;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindMission(final Mission mission) {
            this.mission = mission;
            // Concatenating with an empty string turns the id into text, so 42 becomes "42".
            mTvId.setText(mission.getComicId() + "");
            btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads the holder's mission field when tapped, so after a rebind
                    // it deletes the newly bound mission.
                    DownloadManager.getInstance().deleteMissionAndRelation(VH.this.mission);
                }
            });
            setStatusText(mission.getStatus());
        }

        // status codes: -2 success, -1 error, 0 pause, 1 waiting, 2 fetching info, 3 downloading
        private void setStatusText(int currentStatus) {
            // A code with no matching case leaves the text as it was.
            switch (currentStatus) {
                case -1:
                    mTvStatus.setText("Error");
                    break;
                case 2:
                    mTvStatus.setText("FetchingInfo");
                    break;
                case 0:
                    mTvStatus.setText("Pause");
                    break;
                case -2:
                    mTvStatus.setText("Success");
                    break;
                case 3:
                    mTvStatus.setText("Downloading");
                    break;
                case 1:
                    mTvStatus.setText("Waitting");
                    break;
            }
        }

        void subscribe() {
            // A mission without a stream gets no subscription, so its row keeps the status shown
            // at bind time.
            if (mission.getFlowable() != null) {
                // observeOn moves delivery to the main thread because the callbacks touch views;
                // the second consumer receives stream errors and only logs them.
                disposable = mission.getFlowable().observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new ResultConsumer<Status>() {
                            @Override
                            public void accept(Status status) throws Exception {
                                setStatusText(status.getStatus());
                            }
                        },
                        new ResultConsumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                MessageUtils.logDebug("holder onerror");
                            }
                        }
                );
            }
        }

        void unsubscribe() {
            // The checks skip a holder that never subscribed or whose subscription is already
            // disposed.
            if (disposable != null && !disposable.isDisposed()) disposable.dispose();
        }
    }
}
