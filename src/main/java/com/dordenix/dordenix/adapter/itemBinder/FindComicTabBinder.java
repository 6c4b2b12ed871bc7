/*
 * Shows one genre tab per GenresUploadEntity in a MultiType list and marks the chosen tab. Binding
 * picks the Chinese or English name from the language setting. A click reports the English name to
 * the listener and stores it in selectedTab. The next bind of each row compares that stored name
 * with the row's English name to colour the text and to show or hide the indicator.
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
import com.dordenix.dordenix.utils.LanguageUtils;
import com.dordenix.network.entity.GenresUploadEntity;

import me.drakeet.multitype.ItemViewBinder;

public class FindComicTabBinder extends ItemViewBinder<GenresUploadEntity, FindComicTabBinder.VH> {

    /**
     * Holds the English name of the selected tab and is shared by all rows of this binder; it
     * starts as "All", so a genre whose English name is "All" is highlighted before any click.
     */
    private String selectedTab = "All";//默认

    public interface OnTabSelectedListener{
        void onTabSelected(String tab);
    }

    private Context context;
    private OnTabSelectedListener listener;

    public FindComicTabBinder(Context context, OnTabSelectedListener listener){
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.find_comic_tab_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull final GenresUploadEntity genres) {

        String name;
        // language setting 2 shows the Chinese name
        if (LanguageUtils.getLanguageSetting(context) == 2)
            name = genres.getName_zh();
        else
            name = genres.getName_en();

        holder.mTvTab.setText(name);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the English name whatever the display language, which is the
                // same key that selectedTab stores and compares.
                listener.onTabSelected(genres.getName_en());
                selectedTab = genres.getName_en();
            }
        });

        if (selectedTab.equals(genres.getName_en())){
            holder.mTvTab.setTextColor(context.getResources().getColor(R.color.text_black_dark));
            holder.mIndicator.setVisibility(View.VISIBLE);
        }else {
            holder.mTvTab.setTextColor(context.getResources().getColor(R.color.text_colorPrimary_light));
            holder.mIndicator.setVisibility(View.GONE);
        }
    }

    class VH extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_tab)
        TextView mTvTab;

        @BindView(R.id.indicator)
        View mIndicator;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
