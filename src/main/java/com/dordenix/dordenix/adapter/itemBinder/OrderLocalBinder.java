/*
 * Shows one stored order as a single line of text with its ids and the response codes from
 * purchase, consume and the server submit. Tapping the text copies the ids and the purchase token
 * to the clipboard and shows a toast. A retry button appears only for orders stopped partway, and
 * it forwards them to the OrderView set through setRetryListener. That listener may be set after
 * construction or never, since each click checks it for null.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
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
import com.dordenix.network.entity.OrderEntity;

import me.drakeet.multitype.ItemViewBinder;

import unnamed.OrderView;

public class OrderLocalBinder extends ItemViewBinder<OrderEntity, OrderLocalBinder.VH> {

    private Context context;
    /**
     * Fetched once from the constructor's context and reused by every copy click.
     */
    private ClipboardManager clipboardManager;
    /**
     * Null until setRetryListener is called; retry clicks do nothing while it is null.
     */
    private OrderView retryListener ;

    public OrderLocalBinder(Context context) {
        this.context = context;
        this.clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public void setRetryListener(OrderView mRetryListener) {
        this.retryListener = mRetryListener;
    }

    @Override
    @NonNull
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull OrderEntity orderEntity) {
        bindOrderEntity(holder, orderEntity);
    }


    @NonNull
    protected VH createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.order_local_item, parent, false));
    }

    protected void bindOrderEntity(@NonNull VH holder, final @NonNull OrderEntity orderEntity) {
        // Example: id 5, purchase id p, purchase 0, consume 1, put 0 and message ok give "Order
        // id:5  googleId:p  purchase:0  consume:1  server state:0  server:ok"; a null object field
        // prints as the text null.
        String database = "Order id:"+ orderEntity.getId();
        String google = "  googleId:"+ orderEntity.getPurchase_Id();

        String p = "  purchase:" + orderEntity.getPurchase_response();
        String c = "  consume:" + orderEntity.getConsume_response();

        String r = "  server state:" + orderEntity.getPut_response();
        String m = "  server:" + orderEntity.getPut_response_msg();

        holder.mTv.setText(database + google + p + c + r + m);
        holder.mTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilt at click time from the same entity, adding the purchase token that the
                // displayed line leaves out.
                String database = "Order id:"+ orderEntity.getId();
                String google = "  googleId:"+ orderEntity.getPurchase_Id();
                String token = "  token:" + orderEntity.getPurchase_token();

                clipboardManager.setText(database+google+token);
                MessageUtils.showToastError(context.getString(R.string.copied_to_clipboard));

            }
        });


        // Hidden first because the holder may be recycled from a row that showed the button; the
        // old click listener stays attached but cannot be reached while the button is gone.
        holder.mBtnRetry.setVisibility(View.GONE);

        // Retry is offered only after a purchase response of 0. A non-zero consume code leads to
        // showOrder, which consumes again. Otherwise a non-zero put code leads to showOrderResult,
        // which submits the consumed order. When both codes are 0, nothing is offered.
        if(orderEntity.getPurchase_response() == 0){
            if(orderEntity.getConsume_response() != 0) {
                holder.mBtnRetry.setVisibility(View.VISIBLE);
                holder.mBtnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(retryListener != null){
                            retryListener.showOrder(orderEntity);
                        }
                    }
                });
            }else if(orderEntity.getPut_response() != 0){
                holder.mBtnRetry.setVisibility(View.VISIBLE);
                holder.mBtnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(retryListener != null){
                            retryListener.showOrderResult(orderEntity);
                        }
                    }
                });
            }
        }

    }

    /**
     * Its views are bound by ButterKnife when the holder is created, before any bind.
     */
    public class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.tv) TextView mTv;
        @BindView(R.id.btn_retry) Button mBtnRetry;

        public VH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
