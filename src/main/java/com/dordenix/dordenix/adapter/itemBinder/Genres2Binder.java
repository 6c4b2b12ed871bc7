/*
 * Renders a row of two genre tiles, each an image with a title, from one Genres2Entity in a
 * MultiType list, and opens CollectionActivity when a tile's image is tapped. onCreateViewHolder
 * inflates the row and VH binds its views through ButterKnife; onBindViewHolder then fills them
 * from the first two entries of the entity's genre list.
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
import com.dordenix.dordenix.entity.wrapper.Genres2Entity;

import me.drakeet.multitype.ItemViewBinder;

public class Genres2Binder extends ItemViewBinder<Genres2Entity, Genres2Binder.VH> {

    /**
     * Supplied by the caller and used for every Glide request and as the launch context for
     * CollectionActivity.
     */
    private Context context;

    public Genres2Binder(Context context) {
        this.context = context;
    }


    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.genres_2_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull final Genres2Entity entity) {
        // Both branches set the visibility because holders are recycled; without the else, a
        // spacer shown for the first row would stay visible when that holder is reused for a later
        // row.
        if (entity.isFirstLine()) {
            holder.mTop_paddng.setVisibility(View.VISIBLE);
        } else {
            holder.mTop_paddng.setVisibility(View.GONE);
        }
        // Entries 0 and 1 are both read unconditionally, so the genre list must hold at least two;
        // any further entries are ignored. getId() is handed to Glide as the image source.
        Glide.with(context).load(entity.getGenresEntities().get(0).getId()).into(holder.mIvPic1);
        holder.mTv1.setText(entity.getGenresEntities().get(0).getTitle());
        Glide.with(context).load(entity.getGenresEntities().get(1).getId()).into(holder.mIvPic2);
        holder.mTv2.setText(entity.getGenresEntities().get(1).getTitle());
        holder.mIvPic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The genre is read at tap time from the entity captured at bind time. A type of
                // "user" goes to startTag and any other type goes to start, with the same four
                // arguments. getType() must not be null, since equals is called on it.
                GenresEntity genresEntity = entity.getGenresEntities().get(0);
                if (!genresEntity.getType().equals("user")) {
                    CollectionActivity.start(context, genresEntity.getTitle(),
                            genresEntity.getSubtitle(),genresEntity.getType(), genresEntity.getId_big());
                } else {
                    CollectionActivity.startTag(context, genresEntity.getTitle(),
                            genresEntity.getSubtitle(),genresEntity.getType(), genresEntity.getId_big());
                }
            }
        });
        // Same routing as the first tile, but for entry 1.
        holder.mIvPic2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GenresEntity genresEntity = entity.getGenresEntities().get(1);
                if (!genresEntity.getType().equals("user")) {
                    CollectionActivity.start(context, genresEntity.getTitle(),
                            genresEntity.getSubtitle(),genresEntity.getType(), genresEntity.getId_big());
                } else {
                    CollectionActivity.startTag(context, genresEntity.getTitle(),
                            genresEntity.getSubtitle(),genresEntity.getType(), genresEntity.getId_big());
                }
            }
        });
    }

    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.top_paddng)
        View mTop_paddng;
        @BindView(R.id.iv_pic1)
        ImageView mIvPic1;
        @BindView(R.id.tv1)
        TextView mTv1;
        @BindView(R.id.iv_pic2)
        ImageView mIvPic2;
        @BindView(R.id.tv2)
        TextView mTv2;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
