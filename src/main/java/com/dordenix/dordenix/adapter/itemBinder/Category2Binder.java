/*
 * Renders a Category2Entity as one row holding two genres side by side. onCreateViewHolder
 * inflates category_2_item into a VH with two image/text pairs, and onBindViewHolder passes each
 * item to bindEntity. bindEntity loads both genre images through Glide, sets both titles and
 * attaches click handlers. The Context given to the constructor serves both Glide and
 * CollectionActivity.start.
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
import com.dordenix.dordenix.entity.wrapper.Category2Entity;

import me.drakeet.multitype.ItemViewBinder;

public class Category2Binder extends ItemViewBinder<Category2Entity, Category2Binder.VH> {

    public Category2Binder(Context context) {
        this.context = context;
    }

    private Context context;

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull Category2Entity item) {
        bindEntity(holder, item);
    }

    @NonNull
    protected VH inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.category_2_item, parent, false));
    }


    /**
     * Requires getGenresEntities() to hold at least two elements, each a GenresEntity. Index 0
     * fills the first slot and index 1 the second; with fewer elements the get throws, and with
     * another element type the cast throws.
     */
    protected void bindEntity(@NonNull VH holder, @NonNull final Category2Entity category2Entity) {
        // The genre id goes through Integer.valueOf, and Glide treats an Integer model as an
        // Android resource id, so the id must name a drawable.
        Glide.with(context)
                .load(Integer.valueOf(((GenresEntity) category2Entity.getGenresEntities().get(0)).getId()))
                .into(holder.mIvPic1);
        holder.mTv1.setText(((GenresEntity) category2Entity.getGenresEntities().get(0)).getTitle());

        Glide.with(context)
                .load(Integer.valueOf(((GenresEntity) category2Entity.getGenresEntities().get(1)).getId()))
                .into(holder.mIvPic2);
        holder.mTv2.setText(((GenresEntity) category2Entity.getGenresEntities().get(1)).getTitle());

        // Only the title views are clickable. Each bind replaces the previous listener, so a
        // recycled holder opens the genre of its latest item, which the listener reads from the
        // final entity captured here.
        holder.mTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the collection screen for the first genre with its title, an empty second
                // argument, its type and the large genres icon.
                CollectionActivity.start(context,
                        ((GenresEntity) category2Entity.getGenresEntities().get(0)).getTitle(),
                        "",
                        ((GenresEntity) category2Entity.getGenresEntities().get(0)).getType(),
                        R.drawable.ic_genres_big);
            }
        });
        holder.mTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CollectionActivity.start(context,
                        ((GenresEntity) category2Entity.getGenresEntities().get(1)).getTitle(),
                        "",
                        ((GenresEntity) category2Entity.getGenresEntities().get(1)).getType(),
                        R.drawable.ic_genres_big);
            }
        });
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

        public VH(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
