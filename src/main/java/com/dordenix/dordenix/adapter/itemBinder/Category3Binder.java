/*
 * Declares the row type for Category3Entity items: onCreateViewHolder inflates category_3_item
 * into a VH, whose constructor binds three image/text pairs and the cv_3 container, and
 * onBindViewHolder forwards each item to bindEntity, which writes nothing to the views.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.entity.wrapper.Category3Entity;

import me.drakeet.multitype.ItemViewBinder;

@Deprecated
public class Category3Binder extends ItemViewBinder<Category3Entity, Category3Binder.VH> {

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull Category3Entity item) {
        bindEntity(holder, item);
    }

    @NonNull
    protected VH inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The row is inflated against parent for its layout parameters but is not attached, since
        // the RecyclerView attaches it.
        return new VH(inflater.inflate(R.layout.category_3_item, parent, false));
    }


    protected void bindEntity(@NonNull VH holder, @NonNull Category3Entity category3Entity) {
    }



    class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_pic1)
        ImageView mIvPic1;
        @BindView(R.id.tv1)
        TextView mTv1;
        @BindView(R.id.iv_pic2)
        ImageView mIvPic2;
        @BindView(R.id.tv2)
        TextView mTv2;
        @BindView(R.id.iv_pic3)
        ImageView mIvPic3;
        @BindView(R.id.tv3)
        TextView mTv3;
        /**
         * Declared as FrameLayout, matching the type the binding casts to.
         */
        @BindView(R.id.cv_3)
        FrameLayout mCv3;

        public VH(View itemView) {
            super(itemView);

            // Throws if any of the seven annotated ids is absent from the inflated layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
