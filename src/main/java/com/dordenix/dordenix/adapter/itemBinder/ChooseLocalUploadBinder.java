/*
 * Binds local upload candidates (UploadParams) into rows of a MultiType list with single
 * selection. The binder itself keeps the chosen item, and each bind compares its row's item to it
 * by identity to pick the checked or unchecked icon. A tap only updates that field and calls the
 * listener; no row is rebound here. The cover comes from Glide, either the archive drawable or a
 * picture file.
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
import com.dordenix.network.uploader.UploadParams;

import java.io.File;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The upload screen's list of local comics (archives and downloaded folders), of which one is
 * chosen: a tap marks the item and reports it; the caller redraws the list so the previous mark
 * goes.
 */
public class ChooseLocalUploadBinder extends ItemViewBinder<UploadParams, ChooseLocalUploadBinder.VH> {
    private Context mContext;
    private OnSelectListener mListener;
    /**
     * Null until the first tap. Because the comparison is by reference, an equal but newly built
     * UploadParams is not shown as checked.
     */
    private UploadParams selected;

    public ChooseLocalUploadBinder(Context context, OnSelectListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.zip_rar_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull final UploadParams item) {
        holder.mTvName.setText(item.getFileName());
        // The size line is hidden on every row.
        holder.mTvSize.setVisibility(View.GONE);
        // Archives (completed) show the archive icon; a folder shows its first picture, if any.
        if (item.isCompleted()) {
            holder.iv_ziporrar.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.drawable.ic_rar).into(holder.mIvCover);
        } else {
            holder.iv_ziporrar.setVisibility(View.GONE);
            // For a folder, uploadUrl is read as a file path. A null path clears the cover, so a
            // recycled row does not keep another item's picture.
            if (item.getUploadUrl() != null) {
                Glide.with(mContext).load(new File(item.getUploadUrl())).into(holder.mIvCover);
            } else {
                Glide.with(mContext).clear(holder.mIvCover);
            }
        }
        holder.mCheckbox.setVisibility(View.VISIBLE);
        // Each bind sets both the visibility and the icon, so a recycled row shows the mark for
        // its current item.
        holder.mCheckbox.setImageResource(item == selected ? R.drawable.ic_checked : R.drawable.ic_uncheck);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is stored before the listener runs, so a redraw started from
                // onSelect already sees the new item.
                selected = item;
                if (mListener != null) {
                    mListener.onSelect(item);
                }
            }
        });
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its binder;
     * ChooseLocalUploadBinder$VH_ViewBinding fills these package-private fields.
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

    public interface OnSelectListener {
        void onSelect(UploadParams comic);
    }
}
