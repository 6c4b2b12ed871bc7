/*
 * Renders each upload genre as a tappable text chip. Its label language follows the system
 * language, and its style shows whether the genre is in a selection list. Taps go straight to the
 * listener; the binder never changes the list, so a chip's style changes only when the caller
 * updates the list and the item is bound again.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.content.Context;
import android.graphics.Color;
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

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class GenresUploadBinder extends ItemViewBinder<GenresUploadEntity, GenresUploadBinder.VH> {

    private Context context;
    private GenresUploadClickListener listener;
    /**
     * Held by reference, not copied, so the caller's changes to this list show on the next bind of
     * each item. Membership is tested with List.contains, so it depends on the entity's equals.
     */
    private List<GenresUploadEntity> uploads;
    private int language;

    public GenresUploadBinder(Context context, GenresUploadClickListener listener,
                              List<GenresUploadEntity> uploads) {
        this.context = context;
        this.listener = listener;
        this.uploads = uploads;
        // Read once here, so a later change of system language is not seen until a new binder is
        // created.
        language = LanguageUtils.getSystemLanguage(context);
    }

    public interface GenresUploadClickListener {
        void onGenreClick(GenresUploadEntity entity);
    }

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.genres_upload_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder,
                                    @NonNull final GenresUploadEntity entity) {
        // language 2 shows the Chinese genre name, anything else the English one
        if (language == 2) {
            holder.mTv.setText(entity.getName_zh());
        } else {
            holder.mTv.setText(entity.getName_en());
        }
        // Replaced on every bind so that a recycled chip reports the entity it now shows.
        holder.mTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onGenreClick(entity);
            }
        });
        // Both branches set the background and the text color, so a recycled chip never keeps the
        // selected style of an earlier entity.
        if (uploads.contains(entity)) {
            holder.mTv.setBackgroundResource(R.drawable.genres_solid);
            holder.mTv.setTextColor(Color.WHITE);
        } else {
            holder.mTv.setBackgroundResource(R.drawable.grenes_stroke);
            holder.mTv.setTextColor(context.getResources().getColor(R.color.text_black_mid));
        }
    }

    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        TextView mTv;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
