/*
 * Renders each article category as a selectable text item in a multi-type list and reports taps to
 * a listener. The binder keeps one selected id shared by all its rows: setSelectedId or a tap
 * updates it, and each later bind compares the item's id against it to set the selected state. The
 * caller supplies the listener, which receives the tapped category id.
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
import com.dordenix.network.entity.ArticleCategoryEntity;

import me.drakeet.multitype.ItemViewBinder;

public class ArticleCategorySelectorBinder extends ItemViewBinder<ArticleCategoryEntity, ArticleCategorySelectorBinder.VH>{

    private Context context;
    private OnCategorySelectListener listener;
    /**
     * Starts at 1, so the item with id 1 shows as selected until another id is set.
     */
    private long selectedId = 1;

    public ArticleCategorySelectorBinder(Context context, OnCategorySelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.article_category_select_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull ArticleCategoryEntity item) {
        // Both branches are needed because holders are recycled, so a row reused for another item
        // must lose any earlier selected state.
        if (item.getId() == selectedId) {
            holder.mTvType.setSelected(true);
        } else {
            holder.mTvType.setSelected(false);
        }
        // language setting 2 shows the localized name, anything else the English one
        if (LanguageUtils.getLanguageSetting(context) == 2)
            holder.mTvType.setText(item.getName());
        else
            holder.mTvType.setText(item.getName_en());
        holder.mTvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is stored before the listener runs, so any rebind the listener triggers
                // already sees the new selection.
                selectedId = item.getId();
                listener.onCategorySelected(item.getId());
            }
        });
    }

    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type)
        TextView mTvType;


        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnCategorySelectListener {
        void onCategorySelected(long id);
    }
}
