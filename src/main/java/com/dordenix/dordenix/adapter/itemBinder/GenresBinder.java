/*
 * Shows one genre as an image with a title in a MultiType list, and opens CollectionActivity when
 * the image is tapped. Genres of type "user" go to startTag and all others go to start.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.CollectionActivity;
import com.dordenix.dordenix.entity.GenresEntity;

import me.drakeet.multitype.ItemViewBinder;

public class GenresBinder extends ItemViewBinder<GenresEntity, GenresBinder.VH> {

    /**
     * No constructor sets this; onBindViewHolder assigns it, so it stays null until the first
     * bind.
     */
    private Context context;

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.genres_item_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull final GenresEntity entity) {
        // Each bind overwrites this shared field with the holder's context. Click listeners read
        // the field when tapped, so they use whatever context the most recent bind stored.
        context = holder.itemView.getContext();
        Glide.with(context).load(entity.getId()).into(holder.mIv);
        holder.mTv.setText(entity.getTitle());
        // Set on every bind so that a recycled holder's listener refers to the entity it now
        // shows. getType() must be non-null for the equals call.
        holder.mIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!entity.getType().equals("user")) {
                    CollectionActivity.start(context, entity.getTitle(),
                            entity.getSubtitle(), entity.getType(), entity.getId_big());
                } else {
                    CollectionActivity.startTag(context, entity.getTitle(),
                            entity.getSubtitle(), entity.getType(), entity.getId_big());
                }
            }
        });
    }

    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        ImageView mIv;
        @BindView(R.id.tv)
        TextView mTv;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
