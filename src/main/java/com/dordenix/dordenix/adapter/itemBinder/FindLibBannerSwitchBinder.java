/*
 * Draws a two-option switch row that picks between the all-age list and the H list. The showAdult
 * flag is shared by every row this binder draws, and on each bind it decides which option gets the
 * visible divider and the yellow text. Clicking an option tells the listener the new mode and then
 * updates showAdult, so the highlight moves only when the row is bound again.
 * PrefsStore.isShellMode decides whether the H option is shown at all.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.entity.FindLibBannerSwitchEntity;
import com.dordenix.dordenix.utils.PrefsStore;

import me.drakeet.multitype.ItemViewBinder;

public class FindLibBannerSwitchBinder extends ItemViewBinder<FindLibBannerSwitchEntity, FindLibBannerSwitchBinder.VH> {

    /**
     * Starts false, so the all-age option is highlighted until the H option is clicked.
     */
    private boolean showAdult;

    public interface OnModeChangeListener{
        void onModeChange(boolean showAdult);//true:H,false:all-age
    }

    private Context context;
    private OnModeChangeListener listener;

    public FindLibBannerSwitchBinder(Context context, OnModeChangeListener listener){
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.banner_switch_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull FindLibBannerSwitchEntity entity) {
        if (showAdult){
            holder.mDivider2.setVisibility(View.VISIBLE);
            holder.mTv2.setTextColor(context.getResources().getColor(R.color.text_yellow_dark));

            // INVISIBLE keeps the unselected divider's space in the layout, unlike the GONE used
            // below for the whole H option.
            holder.mDivider1.setVisibility(View.INVISIBLE);
            holder.mTv1.setTextColor(context.getResources().getColor(R.color.text_black_dark));
        }else {
            holder.mDivider1.setVisibility(View.VISIBLE);
            holder.mTv1.setTextColor(context.getResources().getColor(R.color.text_yellow_dark));

            holder.mDivider2.setVisibility(View.INVISIBLE);
            holder.mTv2.setTextColor(context.getResources().getColor(R.color.text_black_dark));
        }
        // In shell mode the H option is removed with GONE, leaving only the all-age option;
        // showAdult is not changed here, so it keeps whatever value an earlier click set.
        if (PrefsStore.isShellMode()){
            holder.mLlH.setVisibility(View.GONE);
        }else {
            holder.mLlH.setVisibility(View.VISIBLE);
        }

        // Listeners are set again on every bind, and each one replaces the previous listener on
        // the same view, so a recycled row never keeps two.
        holder.mLlAllage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onModeChange(false);
                showAdult = false;
            }
        });
        holder.mLlH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onModeChange(true);
                showAdult = true;
            }
        });


    }

    class VH extends RecyclerView.ViewHolder{

        @BindView(R.id.tv1)
        TextView mTv1;
        @BindView(R.id.divider1)
        View mDivider1;
        @BindView(R.id.ll_allage)
        LinearLayout mLlAllage;

        @BindView(R.id.tv2)
        TextView mTv2;
        @BindView(R.id.divider2)
        View mDivider2;
        @BindView(R.id.ll_h)
        LinearLayout mLlH;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
