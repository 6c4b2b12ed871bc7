/*
 * Shows java.io.File items as chapter rows in a multitype RecyclerView list: each row shows the
 * file name, and the row whose absolute path equals currentPath is tinted in the primary colour.
 * onCreateViewHolder and onBindViewHolder hand off to the protected createViewHolder and
 * bindChapter, so a subclass can replace either step. A row click passes that row's File to the
 * OnChapterClickListener. setCurrentPath and setFixedWidth affect only rows bound after the call;
 * the binder does not refresh the list itself.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.utils.DensityUtils;

import java.io.File;

import me.drakeet.multitype.ItemViewBinder;

public class LocalChpaterBinder extends ItemViewBinder<File, RecyclerView.ViewHolder> {
    /**
     * Must be non-null, because bindChapter calls equals on it for every row.
     */
    private String currentPath;
    private OnChapterClickListener mListener;
    private Context mContext;
    /**
     * True keeps the row width from the layout; false makes bindChapter force a width of 275 dp.
     */
    private boolean fixedWidth = true;

    public LocalChpaterBinder(Context context, String currentPath, OnChapterClickListener listener) {
        this.mContext = context;
        this.currentPath = currentPath;
        this.mListener = listener;
    }

    public void setCurrentPath(String currentPath) {
        this.currentPath = currentPath;
    }

    public void setFixedWidth(boolean fixedWidth) {
        this.fixedWidth = fixedWidth;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected VH createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.comic_chapter_horizontal, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull File item) {
        bindChapter((VH) holder, item);
    }

    protected void bindChapter(@NonNull VH holder, @NonNull final File file) {
        // The layout params object is changed in place. For example, at 3 px per dp the width
        // becomes 825 px.
        if (!fixedWidth) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            lp.width = DensityUtils.dp2px(mContext, 275f);
        }
        // Every visibility is set on each bind because holders are reused. Local files never show
        // the volume header, the downloaded icon or the lock icon.
        holder.mLlChapter.setVisibility(View.VISIBLE);
        holder.mTvVolume.setVisibility(View.GONE);
        holder.mTvChapterName.setText(file.getName());
        holder.mIvDled.setVisibility(View.GONE);
        holder.mIvLock.setVisibility(View.GONE);
        // A new listener is attached on each bind so the click carries this row's file. If no
        // listener was given, the click does nothing.
        holder.mLlChapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener!=null) {
                    MessageUtils.logDebug("mLlChapter click:" + file.getAbsolutePath());
                    mListener.onChapterClick(file);
                }
            }
        });
        // Both branches set a colour, so a reused row never keeps an earlier row's highlight. The
        // match is an exact string comparison against the absolute path.
        if (currentPath.equals(file.getAbsolutePath())) {
            holder.mTvChapterName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.mTvChapterName.setTextColor(mContext.getResources().getColor(R.color.text_black_dark));
        }
    }

    /**
     * The fields are package-visible because ButterKnife.bind assigns them directly through
     * LocalChpaterBinder$VH_ViewBinding.
     */
    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_lock)
        ImageView mIvLock;
        @BindView(R.id.tv_volume)
        TextView mTvVolume;
        @BindView(R.id.tv_chapter_name)
        TextView mTvChapterName;
        @BindView(R.id.iv_dled)
        ImageView mIvDled;
        @BindView(R.id.divider)
        View mDivider;
        @BindView(R.id.ll_chapter)
        RelativeLayout mLlChapter;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnChapterClickListener {

        void onChapterClick(File path);
    }
}
