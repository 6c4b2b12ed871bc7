/*
 * Supplies the row type for Category1Entity items in a MultiType list: onCreateViewHolder inflates
 * category_1_item into a VH whose constructor binds its image and text views by id, and
 * onBindViewHolder hands each item to bindEntity, which here writes nothing to the holder.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.entity.wrapper.Category1Entity;

import me.drakeet.multitype.ItemViewBinder;

@Deprecated
public class Category1Binder extends ItemViewBinder<Category1Entity, Category1Binder.VH> {

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull Category1Entity item) {
        bindEntity(holder, item);
    }

    @NonNull
    protected VH inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing false leaves the inflated row unattached, because the RecyclerView adds it to
        // the parent itself; the parent still supplies the layout parameters.
        return new VH(inflater.inflate(R.layout.category_1_item, parent, false));
    }


    protected void bindEntity(@NonNull VH holder, @NonNull Category1Entity category1Entity) {
    }




    class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_pic1)
        ImageView mIvPic1;
        @BindView(R.id.tv1)
        TextView mTv1;

        public VH(View itemView) {
            super(itemView);

            // Fills mIvPic1 and mTv1 from itemView, and throws if the layout lacks iv_pic1 or tv1.
            ButterKnife.bind(this, itemView);
        }
    }
}
