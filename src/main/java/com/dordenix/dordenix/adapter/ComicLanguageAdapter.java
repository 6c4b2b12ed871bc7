/*
 * Supplies rows for a list of ComicRelationEntity items, one row layout per item. getView reuses
 * recycled rows through a VH holder stored in each view's tag, then fills the row in one of two
 * ways. An entry with a positive id shows a language icon and a chapter-count line with the number
 * coloured. Any other entry hides the icon and shows a "View all N mangas" line.
 */
package com.dordenix.dordenix.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.utils.AppConstant;
import com.dordenix.network.entity.ComicRelationEntity;

import java.util.List;

public class ComicLanguageAdapter extends BaseAdapter {
    private Context context;
    private List<ComicRelationEntity> entities;

    public ComicLanguageAdapter(Context context, List<ComicRelationEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no positions are requested for it.
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int i) {
        return entities.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        VH vh;
        // Inflates a row and binds a holder only for a new row; a recycled row already carries its
        // VH in the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.comic_relation_language_item, viewGroup, false);
            vh = new VH(view);
            view.setTag(vh);
        } else {
            vh = (VH) view.getTag();
        }
        ComicRelationEntity entity = entities.get(i);
        if (entity.getId() > 0) {
            vh.mIvIcon.setVisibility(View.VISIBLE);
            // The image path is the cached-path prefix joined directly with the entity's icon
            // value.
            Glide.with(context).load(AppConstant.getCachedPath() + entity.getLang_icon()).into(vh.mIvIcon);
            String count = String.format(context.getString(R.string.total_chapters), entity.getChapter_count());
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.text_yellow));
            SpannableString spannableString = new SpannableString(count);
            try {
                // Colours the first occurrence of the count's decimal digits. For count 12 found
                // at index 6, the span covers indices 6 up to 8. If the digits are not found,
                // indexOf returns -1 and setSpan throws; the catch then leaves the text
                // uncoloured.
                spannableString.setSpan(foregroundColorSpan, count.indexOf(entity.getChapter_count() + ""), count.indexOf(entity.getChapter_count() + "") + (entity.getChapter_count() + "").length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {

            }
            vh.mTvLanguage.setText(spannableString);

        } else {
            // Set to GONE explicitly because a recycled row may still show an earlier entry's
            // icon.
            vh.mIvIcon.setVisibility(View.GONE);
            vh.mTvLanguage.setText("View all " + entity.getRelationCount() + " mangas");
        }


        return view;
    }

    static class VH {
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_language)
        TextView mTvLanguage;
        @BindView(R.id.iv_check)
        ImageView mIvCheck;
        @BindView(R.id.root)
        LinearLayout mRoot;

        /**
         * ButterKnife.bind fills the four fields through ComicLanguageAdapter$VH_ViewBinding.
         */
        VH(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
