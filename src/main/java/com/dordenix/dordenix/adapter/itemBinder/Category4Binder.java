/*
 * Declares the row type for Category4Entity items. onCreateViewHolder inflates category_4_item
 * into a VH that binds, by id, four groups of image, mask and title, two CardViews and four
 * FrameLayouts. onBindViewHolder passes each item to bindEntity, which writes nothing to those
 * views, so rows show the layout's own content.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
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
import com.dordenix.dordenix.entity.wrapper.Category4Entity;

import me.drakeet.multitype.ItemViewBinder;

@Deprecated
public class Category4Binder extends ItemViewBinder<Category4Entity, Category4Binder.VH> {

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull Category4Entity item) {
        bindEntity(holder, item);
    }

    @NonNull
    protected VH inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row; parent is still used to
        // resolve the layout parameters.
        return new VH(inflater.inflate(R.layout.category_4_item, parent, false));
    }


    protected void bindEntity(@NonNull VH holder, @NonNull Category4Entity category4Entity) {
    }



    class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_pic1)
        ImageView mIvPic1;
        /**
         * Masks are typed as plain View, so any view class with this id satisfies the binding.
         */
        @BindView(R.id.mask1)
        View mMask1;
        @BindView(R.id.tv1)
        TextView mTv1;
        @BindView(R.id.iv_pic2)
        ImageView mIvPic2;
        @BindView(R.id.mask2)
        View mMask2;
        @BindView(R.id.tv2)
        TextView mTv2;
        @BindView(R.id.iv_pic3)
        ImageView mIvPic3;
        @BindView(R.id.mask3)
        View mMask3;
        @BindView(R.id.tv3)
        TextView mTv3;
        /**
         * This is a CardView here, while the Category3 holder uses FrameLayout for the same cv_3
         * id; each type must match its own layout.
         */
        @BindView(R.id.cv_3)
        CardView mCv3;
        @BindView(R.id.iv_pic4)
        ImageView mIvPic4;
        @BindView(R.id.mask4)
        View mMask4;
        @BindView(R.id.tv4)
        TextView mTv4;
        @BindView(R.id.cv_4)
        CardView mCv4;
        @BindView(R.id.fl1)
        FrameLayout mFl1;
        @BindView(R.id.fl2)
        FrameLayout mFl2;
        @BindView(R.id.fl3)
        FrameLayout mFl3;
        @BindView(R.id.fl4)
        FrameLayout mFl4;

        public VH(View itemView) {
            super(itemView);

            // Binds all eighteen annotated fields from itemView, throwing if any id is absent.
            ButterKnife.bind(this, itemView);
        }
    }
}
