/*
 * Renders a list row that shows up to three comics side by side, plus a button that asks the host
 * to change the set. The constructor fixes one cover size and one set of Glide request options,
 * shared by every row. onCreateViewHolder inflates the row and binds its views into VH, and
 * onBindViewHolder passes each Random3Entity to bindItem. bindItem fills slot n only when the
 * entity holds more than n comics: it loads the cover, sets the title and makes the cover open
 * that comic's detail screen. Presses of the change button are throttled and forwarded to the
 * ChangeListener given at construction.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.ComicDetailActivity;
import com.dordenix.dordenix.entity.Random3Entity;
import com.dordenix.dordenix.utils.DensityUtils;
import com.dordenix.dordenix.utils.ImageUrlHelper;
import com.dordenix.network.entity.ComicInfo;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.bumptech.glide.request.RequestOptions;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ResultConsumer;

public class Random3Binder extends me.drakeet.multitype.ItemViewBinder<Random3Entity, Random3Binder.VH> {

    private Context mContext;
    private RequestOptions mRequestOptions;
    private int mCoverWidth;
    private int mCoverHeight;
    private ChangeListener mListener;

    public Random3Binder(Context context, ChangeListener listener) {
        mContext = context;
        // Width and height are computed once here from 92 and 132 with DensityUtils.dp2px and
        // reused on every bind, both in sourceCoverUrl and in the request options, so the URL and
        // the options ask for the same size.
        mCoverWidth = DensityUtils.dp2px(context, 92.0F);
        mCoverHeight = DensityUtils.dp2px(context, 132.0F);
        mRequestOptions = ImageUrlHelper.coverOptionsPlaceholder3(mCoverWidth, mCoverHeight);
        mListener = listener;
    }

    @NonNull
    @Override
    protected Random3Binder.VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Delegates to newViewHolder, which is protected and can be overridden to supply a
        // different row.
        return newViewHolder(inflater,parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull Random3Binder.VH holder, @NonNull Random3Entity item) {
        bindItem(holder, item);
    }

    @NonNull
    protected VH newViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false: the parent supplies layout params, and RecyclerView attaches the
        // view itself.
        return new VH(inflater.inflate(R.layout.random_3_item, parent, false));
    }

    protected void bindItem(@NonNull VH holder, @NonNull Random3Entity item) {
        // A null or empty comic list skips all three slots, but the change button below is still
        // wired. Slots past the end of the list are left untouched, so a reused holder keeps what
        // an earlier bind put there; with two comics, slot three is not changed.
        if (item.getComicInfos() != null && item.getComicInfos().size() > 0) {
            List<ComicInfo> comicInfos = item.getComicInfos();
            if (comicInfos.size() > 0) {
                String coverUrl1 = ImageUrlHelper.sourceCoverUrl(comicInfos.get(0), mCoverWidth, mCoverHeight);
                // With an empty URL no load starts and the image view keeps its current content,
                // but the title and click handler are still set.
                if(!TextUtils.isEmpty(coverUrl1)) {
                    // The thumbnail request from ImageUrlHelper.loadDrawable, keyed by the comic's
                    // provider and the same URL, runs alongside the main load and is displayed
                    // while the full cover is pending.
                    Glide.with(mContext)
                            .load(coverUrl1)
                            .apply(mRequestOptions)
                            .thumbnail(ImageUrlHelper.loadDrawable(mContext, comicInfos.get(0).getProvider(), coverUrl1))
                            .into(holder.mIvCover1);
                }

                holder.mTvName1.setText(comicInfos.get(0).getTitle());
                holder.mIvCover1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the id at click time from the list captured by this bind; a later
                        // bind replaces this listener through setOnClickListener.
                        ComicDetailActivity.startComicDetail(mContext, comicInfos.get(0).getId());
                    }
                });
            }
            // Slots two and three repeat slot one's steps with indices 1 and 2, and each needs a
            // list at least that long; for example, a list of two fills slots one and two only.
            if (comicInfos.size() > 1) {
                String coverUrl2 = ImageUrlHelper.sourceCoverUrl(comicInfos.get(1), mCoverWidth, mCoverHeight);
                if(!TextUtils.isEmpty(coverUrl2)) {
                    Glide.with(mContext)
                            .load(coverUrl2)
                            .apply(mRequestOptions)
                            .thumbnail(ImageUrlHelper.loadDrawable(mContext, comicInfos.get(1).getProvider(), coverUrl2))
                            .into(holder.mIvCover2);
                }

                holder.mTvName2.setText(comicInfos.get(1).getTitle());
                holder.mIvCover2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ComicDetailActivity.startComicDetail(mContext, comicInfos.get(1).getId());
                    }
                });
            }
            if (comicInfos.size() > 2) {
                String coverUrl3 = ImageUrlHelper.sourceCoverUrl(comicInfos.get(2), mCoverWidth, mCoverHeight);
                if(!TextUtils.isEmpty(coverUrl3)) {
                    Glide.with(mContext)
                            .load(coverUrl3)
                            .apply(mRequestOptions)
                            .thumbnail(ImageUrlHelper.loadDrawable(mContext, comicInfos.get(2).getProvider(), coverUrl3))
                            .into(holder.mIvCover3);
                }

                holder.mTvName3.setText(comicInfos.get(2).getTitle());
                holder.mIvCover3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ComicDetailActivity.startComicDetail(mContext, comicInfos.get(2).getId());
                    }
                });
            }
        }

        // 点击刷新
        RxView.clicks(holder.mTvChange)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer<Object>() {
                    // observeOn delivers clicks on the main thread. throttleFirst passes the first
                    // click and drops any others for one second after it, so clicks at 0 s, 0.4 s
                    // and 1.2 s reach onChange twice.
                    @Override
                    public void accept(Object o) throws Exception {
                        mListener.onChange();
                    }
                });
    }

    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover1)
        ImageView mIvCover1;
        @BindView(R.id.cv1)
        CardView mCv1;
        @BindView(R.id.tv_name1)
        TextView mTvName1;
        @BindView(R.id.iv_cover2)
        ImageView mIvCover2;
        @BindView(R.id.cv2)
        CardView mCv2;
        @BindView(R.id.tv_name2)
        TextView mTvName2;
        @BindView(R.id.iv_cover3)
        ImageView mIvCover3;
        @BindView(R.id.cv3)
        CardView mCv3;
        @BindView(R.id.tv_name3)
        TextView mTvName3;
        @BindView(R.id.tv_change)
        AppCompatButton mTvChange;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the owner of this binder; onChange carries no data, so the owner decides what
     * the new set is.
     */
    public interface ChangeListener {
        void onChange();
    }
}
