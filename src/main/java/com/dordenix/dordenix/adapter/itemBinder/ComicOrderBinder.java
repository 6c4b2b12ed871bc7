/*
 * Binds the header row of a MultiType list: a "latest" tab, a "hot" tab and a random button. A
 * single orderBy field on the binder holds the current sort string and is shared by every holder
 * it binds. A tap on a tab sets orderBy, passes it to OnOrderListener.onOrderChanged, then
 * restyles both tabs through updateTabState. Taps on the random button are throttled to at most
 * one per second before onRandomClick runs. VH gets its views from ButterKnife.bind, which fills
 * them through ComicOrderBinder$VH_ViewBinding.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.base.App;
import com.dordenix.dordenix.entity.ComicOrderEntity;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

import unnamed.ResultConsumer;

public class ComicOrderBinder extends ItemViewBinder<ComicOrderEntity, ComicOrderBinder.VH> {

    public interface OnOrderListener{
        void onRandomClick();
        void onOrderChanged(String orderBy);
    }

    private OnOrderListener listener;
    /**
     * The constructor replaces this default. updateTabState shows any value other than "hits" as
     * the latest tab.
     */
    private String orderBy = "s_update_time desc";

    public ComicOrderBinder(OnOrderListener listener, String orderBy) {
        this.listener = listener;
        this.orderBy = orderBy;
    }

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.comic_order_head,parent,false);
        return new VH(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final VH holder, @NonNull ComicOrderEntity entity) {

        // Rows are recycled, and orderBy may have changed since this holder was last bound, so the
        // tab styling is redone on every bind.
        updateTabState(holder);

        // These listeners replace the ones from any earlier bind of this holder. The holder is
        // final so the anonymous classes can capture it.
        holder.mLlHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // orderBy is set before the listener call and the restyle, so both see the new
                // value.
                orderBy = "hits";
                listener.onOrderChanged(orderBy);
                updateTabState(holder);
            }
        });

        holder.mLlLatest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Must match the default in the orderBy field, or the latest tab would send a
                // different sort string.
                orderBy = "s_update_time desc";
                listener.onOrderChanged(orderBy);
                updateTabState(holder);
            }
        });

        // ignore repeated taps within one second
        RxView.clicks(holder.mBtnRandom)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ResultConsumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        listener.onRandomClick();
                    }
                });
    }

    private void updateTabState(@NonNull ComicOrderBinder.VH holder){
        // Worked case: "hits" makes the hot text dark and shows ic_hot. "s_update_time desc" falls
        // to the else branch, making the latest text dark and showing ic_latest.
        if(orderBy.equals("hits")){
            holder.mTvHot.setTextColor(App.instance.getResources().getColor(R.color.text_black_dark));
            holder.mTvLatest.setTextColor(App.instance.getResources().getColor(R.color.text_black_mid));
            holder.mIvHot.setImageResource(R.drawable.ic_hot);
            holder.mIvLatest.setImageResource(R.drawable.ic_latest_uncheck);
        }else{
            holder.mTvLatest.setTextColor(App.instance.getResources().getColor(R.color.text_black_dark));
            holder.mTvHot.setTextColor(App.instance.getResources().getColor(R.color.text_black_mid));
            holder.mIvHot.setImageResource(R.drawable.ic_hot_uncheck);
            holder.mIvLatest.setImageResource(R.drawable.ic_latest);
        }
    }

    @Override
    protected boolean onFailedToRecycleView(@NonNull VH holder) {
        // Returning true tells RecyclerView to recycle this holder even when it reports it could
        // not be recycled normally, for example while it has transient state.
        return true;
    }

    /**
     * Non-static inner class, so each VH holds a reference to its ComicOrderBinder.
     */
    class VH extends RecyclerView.ViewHolder{
        @BindView(R.id.ll_latest)
        LinearLayout mLlLatest;
        @BindView(R.id.ll_hot)
        LinearLayout mLlHot;
        @BindView(R.id.tv_latest)
        TextView mTvLatest;
        @BindView(R.id.tv_hot)
        TextView mTvHot;
        @BindView(R.id.iv_latest)
        ImageView mIvLatest;
        @BindView(R.id.iv_hot)
        ImageView mIvHot;
        @BindView(R.id.btn_random)
        AppCompatButton mBtnRandom;
        public VH(View itemView) {
            super(itemView);
            // Binding happens in the constructor, so every field is set before onBindViewHolder
            // reads it.
            ButterKnife.bind(this,itemView);
        }
    }
}
