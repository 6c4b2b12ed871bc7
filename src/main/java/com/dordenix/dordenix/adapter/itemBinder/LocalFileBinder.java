/*
 * Shows UploadParams entries as grid cells with a cover, a name, a size and a selection mark. The
 * constructor computes one cover size from the screen width; every new holder gets that size, and
 * the Glide options built from it are used for cover loads. Completed entries show the archive
 * icon, the size and a fixed drawable. Other entries load their cover from the file at the upload
 * path. A click either reports the entry to the listener or opens LocalComicReadActivity,
 * depending on completion and selection mode.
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
import com.dordenix.dordenix.activity.LocalComicReadActivity;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.utils.ImageUrlHelper;
import com.dordenix.dordenix.utils.DensityUtils;
import com.dordenix.network.uploader.UploadParams;

import java.io.File;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import com.bumptech.glide.request.RequestOptions;

public class LocalFileBinder extends ItemViewBinder<UploadParams, RecyclerView.ViewHolder> {
    OnFileItemListener mListener;
    private Context mContext;
    private boolean selectionMode = false;
    /**
     * The binder only reads this list, through contains. The caller decides which entries count as
     * selected by adding them to or removing them from the list.
     */
    private List<UploadParams> items;

    /**
     * Holds the cover width and height in pixels, in that order.
     */
    private int[] thumbSize;
    private RequestOptions coverOptions;

    public LocalFileBinder(Context mContext, List<UploadParams> items, OnFileItemListener listener) {
        this.mContext = mContext;
        this.mListener = listener;
        this.items = items;
        this.thumbSize = computeThumbSize();
        this.coverOptions = ImageUrlHelper.coverOptions(thumbSize);
    }

    // Three covers per row, each 1.4 times as high as wide
    private int[] computeThumbSize() {
        int[] result = new int[2];
        // For example, a 1080 px screen at 3 px per dp gives (1080 - 6) / 3 = 358 px wide, and
        // (int)(358 * 1.4) = 501 px high.
        result[0] = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 1f) * 2) / 3;
        result[1] = (int) (result[0] * 1.4);
        return result;
    }

    /**
     * Changing the mode does not redraw anything; rows show the new mode only when they are bound
     * again.
     */
    public void setSelectionMode( boolean stauts) {
        selectionMode = stauts;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected VH createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        VH vh = new VH(inflater.inflate(R.layout.zip_rar_item, parent, false));
        // The size is applied once when the holder is created, because it is the same for every
        // item.
        applyThumbSize(vh.mIvCover);
        return vh;
    }

    private void applyThumbSize(ImageView imageView) {
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.height = thumbSize[1];
        lp.width = thumbSize[0];
        imageView.setLayoutParams(lp);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull UploadParams item) {
        bindItem((VH) holder, item);
    }

    protected void bindItem(@NonNull VH holder, @NonNull final UploadParams item) {
        holder.mTvName.setText(item.getFileName());

        // Only completed entries show the archive icon and the size. The others hide both and use
        // the upload file as the cover.
        if (item.isCompleted()) {
            holder.iv_ziporrar.setVisibility(View.VISIBLE);
            holder.mTvSize.setVisibility(View.VISIBLE);
            holder.mTvSize.setText(item.getFileSize());
            Glide.with(mContext).load(R.drawable.ic_rar).into(holder.mIvCover);
        } else {
            holder.iv_ziporrar.setVisibility(View.GONE);
            holder.mTvSize.setVisibility(View.GONE);
            // With a null upload path no load is started.
            if (item.getUploadPath()!=null) {
                Glide.with(mContext).load(new File(item.getUploadPath()))
                        .apply(coverOptions)
                        .into(holder.mIvCover);
            }
        }
        if (selectionMode) {
            holder.mCheckbox.setVisibility(View.VISIBLE);
            // Membership is decided by List.contains, so it follows UploadParams equality.
            if (items.contains(item)) {
                holder.mCheckbox.setImageResource(R.drawable.ic_checked);
            } else {
                holder.mCheckbox.setImageResource(R.drawable.ic_uncheck);
            }
        } else {
            holder.mCheckbox.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A completed entry goes to onItemClick outside selection mode and to onItemSelect
                // inside it. Both calls need a non-null listener.
                if (item.isCompleted()) {
                    if (mListener!=null && !selectionMode) {
                        mListener.onItemClick(item);
                    } else if(mListener!=null){
                        mListener.onItemSelect(item);
                    }
                } else {
                    MessageUtils.logDebug(""+item.getUploadPath());
                    // An unfinished entry opens the reader on its upload path outside selection
                    // mode, and this works even with no listener. In selection mode it is reported
                    // to onItemSelect.
                    if (!selectionMode) {
                        LocalComicReadActivity.start(mContext, item.getUploadPath());
                    } else if (mListener!=null){
                        mListener.onItemSelect(item);
                    }
                }
            }
        });
    }


    /**
     * The fields are package-visible because LocalFileBinder$VH_ViewBinding writes them directly
     * when ButterKnife.bind runs.
     */
    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_size)
        TextView mTvSize;
        @BindView(R.id.iv_ziporrar)
        ImageView iv_ziporrar;
        @BindView(R.id.checkbox)
        ImageView mCheckbox;
        @BindView(R.id.iv_cover)
        ImageView mIvCover;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the screen that owns the list. It receives plain clicks and selection toggles
     * for each entry.
     */
    public interface OnFileItemListener {
        void onItemSelect(UploadParams path);
        void onItemClick(UploadParams path);

    }
}
