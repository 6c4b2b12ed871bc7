/*
 * Lists genres as clickable labels that open a collection page for the tapped genre. The label
 * text follows the language read once in the constructor, while a click reads the setting again to
 * build the tag it passes on. The allAge flag given at construction picks startTagPage or start on
 * CollectionActivity. Both calls get the English name and the same genres icon.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.CollectionActivity;
import com.dordenix.dordenix.utils.LanguageUtils;
import com.dordenix.network.entity.GenresUploadEntity;

import me.drakeet.multitype.ItemViewBinder;

public class Genres1Binder extends ItemViewBinder<GenresUploadEntity, Genres1Binder.VH> {

    private Context context;
    boolean allAge;
    /**
     * Read once in the constructor, so a language change takes effect only for a new binder; the
     * value 2 selects the Chinese name.
     */
    private int language;

    public Genres1Binder(Context context, boolean allAge){
        this.context = context;
        this.allAge = allAge;
        this.language = LanguageUtils.getLanguageSetting(context);
    }

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.genres_upload_item2, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull final GenresUploadEntity entity) {
        // language setting 2 shows the Chinese name
        if (language == 2){
            holder.mTv.setText(entity.getName_zh());
        }
        else
            holder.mTv.setText(entity.getName_en());

        holder.mTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String tag;
                // Read again on each click, so the tag passed on can differ from the label text if
                // the setting changed after construction.
                if (LanguageUtils.getLanguageSetting(context) == 2)
                    tag = entity.getName_zh();
                else tag = entity.getName_en();

                if (allAge)
                    CollectionActivity.startTagPage(context, tag, "", entity.getName_en(), R.drawable.ic_genres_big);
                else
                    CollectionActivity.start(context, tag, "", entity.getName_en(), R.drawable.ic_genres_big);
            }
        });
    }

    class VH extends RecyclerView.ViewHolder{
        @BindView(R.id.tv)
        TextView mTv;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
