/*
 * Shows each GoodsEntity as one row of a multi-type RecyclerView list. onCreateViewHolder inflates
 * the row layout, and VH binds its three text views through ButterKnife. onBindViewHolder then
 * fills those views from the entity and subscribes to taps on the row. Taps go to the callback
 * given to the constructor, which is read only when a tap arrives.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.dordenix.dordenix.R;
import com.dordenix.network.entity.GoodsEntity;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

import unnamed.GoodsCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ResultConsumer;

public class GoodsBinder extends ItemViewBinder<GoodsEntity, GoodsBinder.VH> {

    private Context context;
    private GoodsCallback listener;

    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_desp)
        TextView mTvDesp;
        @BindView(R.id.tv_price)
        TextView mTvPrice;

        public VH(View itemView) {
            super(itemView);
            // Must run after super so itemView is set before the generated binding looks up the
            // views.
            ButterKnife.bind(this, itemView);
        }
    }

    public GoodsBinder(Context context, GoodsCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.goods_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull final GoodsEntity goods) {
        // With vip_days 30 and score 5, the row reads "30 days" and "+5".
        holder.mTvName.setText(goods.getVip_days() + " days");
        holder.mTvDesp.setText("+" + goods.getScore());
        // A null or empty price leaves the price view's current text unchanged.
        if (!TextUtils.isEmpty(goods.getShop_price())) {
            holder.mTvPrice.setText(goods.getShop_price());
        }

        // Only the first tap within four seconds is passed on
        RxView.clicks(holder.itemView)
                .throttleFirst(4, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A null callback means taps are dropped instead of throwing.
                        if (null != listener) {
                            listener.showGoods(goods);
                        }
                    }
                });
    }
}
