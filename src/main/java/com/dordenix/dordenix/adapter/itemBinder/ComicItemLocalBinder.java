/*
 * Shows locally stored comics in a grid whose cells either open a detail screen or toggle
 * selection. The constructor takes a selected list owned by the caller and a CheckListener, and
 * reads the cover size and request options once; each new holder has its cover background resized
 * to that size. Binding loads the cover from a file path and, in selection mode, shows a checked
 * or unchecked icon based on membership in the list. The checkbox only updates on bind, so after
 * the mode changes the adapter must rebind visible cells for the icons to match.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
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
import com.dordenix.dordenix.activity.ComicDetailLocalActivity;
import com.dordenix.dordenix.utils.ImageUrlHelper;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.utils.StorageUtils;

import java.io.File;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import com.bumptech.glide.request.RequestOptions;

public class ComicItemLocalBinder extends ItemViewBinder<ComicInfo,ComicItemLocalBinder.VH> {

    private CheckListener checkListener;

    private Context context;

    /**
     * Owned by the caller and only read here through contains, so ComicInfo equality decides each
     * check state. This binder never adds or removes entries.
     */
    private List<ComicInfo> selectedItems;

    private boolean selectionMode = false;

    /**
     * Width is at index 0 and height at index 1, as applyCoverSize reads them.
     */
    private int[] coverSize;

    private RequestOptions imageLoader;

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Only changes the flag; cells already bound keep their icon until they are rebound.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }


    public ComicItemLocalBinder(Context context, List<ComicInfo> selected, CheckListener listener){
        this.context = context;
        this.selectedItems = selected;
        checkListener = listener;
        coverSize = ImageUrlHelper.coverSize();
        imageLoader = ImageUrlHelper.coverOptions(coverSize);
    }

    /**
     * Forces the cover container to the computed size so every cell matches, whatever size the
     * layout declares.
     */
    private void applyCoverSize(View coverBg) {
        ViewGroup.LayoutParams layoutParams = coverBg.getLayoutParams();
        layoutParams.height = coverSize[1];
        layoutParams.width = coverSize[0];
        coverBg.setLayoutParams(layoutParams);
    }

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.comic_grid_item,parent,false);
        final VH vh = new VH(root);
        // Done once per holder, because the size does not depend on the item.
        applyCoverSize(vh.mCoverBg);
        return vh;
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull ComicInfo item) {
        bindLocalComic(holder,item);
    }

    protected void bindLocalComic(@NonNull VH holder, @NonNull final ComicInfo item){
        holder.mTvName.setText(item.getTitle());

        String cover = StorageUtils.getCoverPath(item);
        MessageUtils.logDebug("cover:"+cover);
        // Loads from the file at the stored cover path with the shared size options.
        Glide.with(context)
                .load(new File(cover))
                .apply(imageLoader)
                .into(holder.mIvCover);

        if (selectionMode){
            holder.mCheckbox.setVisibility(View.VISIBLE);
            if (selectedItems.contains(item)){
                holder.mCheckbox.setImageResource(R.drawable.ic_checked);
            }else {
                holder.mCheckbox.setImageResource(R.drawable.ic_uncheck);
            }
        }else {
            // GONE rather than INVISIBLE, so the hidden checkbox takes no space.
            holder.mCheckbox.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at tap time, so a mode switch changes tap behavior even before
                // the cell is rebound.
                if (!selectionMode){
                    ComicDetailLocalActivity.start(context,item.getId());
                }else {
                    // Selection mode needs a non-null CheckListener, because it is called here
                    // without a check.
                    checkListener.onCheck(item);
                }
            }
        });
    }

    @Override
    protected boolean onFailedToRecycleView(@NonNull VH holder) {
        return false;
    }

    class VH extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_album)
        ImageView mIvCover;

        @BindView(R.id.checkbox)
        ImageView mCheckbox;

        @BindView(R.id.tv_name)
        TextView mTvName;

        @BindView(R.id.cover_bg)
        CardView mCoverBg;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Receives the tapped comic in selection mode; updating the selected list and rebinding cells
     * is left to the implementer.
     */
    public interface CheckListener{
        void onCheck(ComicInfo comic);
    }
}
