/*
 * Renders a home-page module with a title, up to two picture-set covers (each with a name and an
 * optional description), an optional header, a "view all" link and a load-more row. The
 * constructor fixes one cover size and one set of Glide options from the screen width.
 * onCreateViewHolder applies that height and records the load-more label's initial text.
 * onBindViewHolder first resets the load-more row and the header/footer visibility, then fills the
 * two slots from the first two list entries. Cover taps go to ContentNavigator with type 2, and
 * the "all" link opens ModuleDetailActivity.
 */
package com.dordenix.dordenix.adapter.itemBinder.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.ModuleDetailActivity;
import com.dordenix.dordenix.entity.wrapper.Pic2ModuleEntity;
import com.dordenix.dordenix.utils.ContentNavigator;
import com.dordenix.dordenix.utils.DensityUtils;
import com.dordenix.dordenix.utils.ImageUrlHelper;
import com.dordenix.network.entity.IndexListBean;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import com.bumptech.glide.request.RequestOptions;
import unnamed.ReadProgressListener;

/**
 * 显示2个图片集的信息模块 ItemView Provider
 */

@SuppressWarnings("FieldCanBeLocal")
public class Pic2ModuleProvider
        extends ItemViewBinder<Pic2ModuleEntity, Pic2ModuleProvider.VH> {


    private Context mContext;
    /**
     * May be null; tapping load-more then does nothing.
     */
    private ReadProgressListener mLoadMoreListener;

    /**
     * Cover dimensions shared by both slots and every holder, fixed at construction.
     */
    private int mAlbumWidth;
    private int mAlbumHeight;
    /**
     * Label text taken from the inflated layout and written back on every bind. A recycled holder
     * therefore drops the loading text set by a previous tap.
     */
    private String mCachedTitle = "";

    /**
     * Glide options sized to the cover, built once and applied to every image load.
     */
    private RequestOptions mLoader;

    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_head)
        TextView mTvHead;
        @BindView(R.id.tv_all)
        TextView mTvAll;

        @BindView(R.id.ll_head)
        RelativeLayout mLlHead;

        @BindView(R.id.iv_album1)
        ImageView mIvAlbum1;
        @BindView(R.id.iv_album2)
        ImageView mIvAlbum2;
        @BindView(R.id.tv_name1)
        TextView mTvName1;
        @BindView(R.id.tv_name2)
        TextView mTvName2;
        @BindView(R.id.tv_subname1)
        TextView mTvSubname1;
        @BindView(R.id.tv_subname2)
        TextView mTvSubname2;

        @BindView(R.id.tv_loadmore)
        TextView mTvLoadmore;
        @BindView(R.id.ll_load_more)
        RelativeLayout mLlLoadMore;
        @BindView(R.id.divider)
        View mDivider;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public Pic2ModuleProvider(Context context,
                              ReadProgressListener loadMoreListener) {
        this.mContext = context;
        this.mLoadMoreListener = loadMoreListener;

        // Example: on a 1080px-wide screen where 45dp is 135px, imageWidth is 945. 945 / 1.307 is
        // about 723.0, cast to 723, and integer-halved to a height of 361. 361 × 1.307 is about
        // 471.8, giving a width of 471. So each cover takes roughly half the remaining width at a
        // 1.307:1 ratio.
        int imageWidth = DensityUtils.getScreenWidth(context)
                - DensityUtils.dp2px(context, 45.0f);
        mAlbumHeight = (int) (imageWidth / 1.307f) / 2;
        mAlbumWidth = (int) (mAlbumHeight * 1.307f);

        mLoader = ImageUrlHelper.coverOptionsPlaceholder3(mAlbumWidth, mAlbumHeight);
    }

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.pic2_module_layout, parent, false);
        VH vh = new Pic2ModuleProvider.VH(view);
        // Overwritten each time a holder is created; every holder inflates the same layout, so the
        // value is the same each time.
        mCachedTitle = vh.mTvLoadmore.getText().toString();
        // Only the height is forced; the width is left to the layout.
        vh.mIvAlbum1.getLayoutParams().height = mAlbumHeight;
        vh.mIvAlbum2.getLayoutParams().height = mAlbumHeight;
        return vh;
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull final Pic2ModuleEntity item) {
        // Runs before the null check, so the load-more row, header and "all" link are set even
        // when the list is null.
        bindLoadMore(holder, item);

        holder.mTvHead.setText(item.getTitle());

        // With a null list, both cover slots keep whatever state the holder already had.
        if (item.getPicEntities() == null) return;
        final List<IndexListBean> pics = item.getPicEntities();

        // The second slot is filled only when there are at least two entries; otherwise its image,
        // name and description are GONE. Entries beyond the second are never shown.
        if (pics.size() >= 2) {
            holder.mIvAlbum2.setVisibility(View.VISIBLE);
            holder.mTvName2.setVisibility(View.VISIBLE);

            holder.mTvName2.setText(pics.get(1).getTitle());

            String coverUrl = ImageUrlHelper.coverUrl(pics.get(1), mAlbumWidth, mAlbumHeight);
            // A thumbnail request built by ImageUrlHelper.loadBitmap from the same URL is loaded
            // alongside the full cover.
            Glide.with(mContext)
                    .asBitmap()
                    .load(coverUrl)
                    .thumbnail(ImageUrlHelper.loadBitmap(mContext,
                            pics.get(1).getProvider(), coverUrl))
                    .apply(mLoader)
                    .into(holder.mIvAlbum2);

            // Replacing the listener on each bind keeps a recycled holder from opening the
            // previous item's entry.
            holder.mIvAlbum2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContentNavigator.openContent(mContext, 2,
                                            pics.get(1));
                }
            });

            String desc = pics.get(1).getDesc();
            // A null or empty description makes the subtitle INVISIBLE, which keeps its space. A
            // missing slot uses GONE instead.
            if (TextUtils.isEmpty(desc)) {
                holder.mTvSubname2.setVisibility(View.INVISIBLE);
            } else {
                holder.mTvSubname2.setVisibility(View.VISIBLE);
                holder.mTvSubname2.setText(desc);
            }

        } else {
            holder.mIvAlbum2.setVisibility(View.GONE);
            holder.mTvName2.setVisibility(View.GONE);
            holder.mTvSubname2.setVisibility(View.GONE);
        }

        // Same steps as the second slot, using entry 0, for any non-empty list.
        if (pics.size() > 0) {
            holder.mIvAlbum1.setVisibility(View.VISIBLE);
            holder.mTvName1.setVisibility(View.VISIBLE);

            holder.mTvName1.setText(pics.get(0).getTitle());

            String coverUrl = ImageUrlHelper.coverUrl(pics.get(0), mAlbumWidth, mAlbumHeight);
            Glide.with(mContext)
                    .asBitmap()
                    .load(coverUrl)
                    .thumbnail(ImageUrlHelper.loadBitmap(mContext,
                            pics.get(0).getProvider(),  coverUrl))
                    .apply(mLoader)
                    .into(holder.mIvAlbum1);

            holder.mIvAlbum1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContentNavigator.openContent(mContext, 2,
                            pics.get(0));
                }
            });

            String desc = pics.get(0).getDesc();
            if (TextUtils.isEmpty(desc)) {
                holder.mTvSubname1.setVisibility(View.INVISIBLE);
            } else {
                holder.mTvSubname1.setVisibility(View.VISIBLE);
                holder.mTvSubname1.setText(desc);
            }

        } else {
            holder.mIvAlbum1.setVisibility(View.GONE);
            holder.mTvName1.setVisibility(View.GONE);
            holder.mTvSubname1.setVisibility(View.GONE);
        }

        /*
         * 查看全部
         */
        holder.mTvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModuleDetailActivity.start(
                        mContext,
                        item.getTitle(),
                        item.getTpl_id(),
                        item.getLayout()
                );
            }
        });
    }

    /**
     * 加载更多
     */
    private void bindLoadMore(final VH holder, final Pic2ModuleEntity item) {
        // Restores the cached label, undoing a loading text left on a recycled holder.
        holder.mTvLoadmore.setText(mCachedTitle);
        holder.mLlLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLoadMoreListener != null) {
                    // The row is disabled so repeated taps don't send more requests; the next
                    // bind's setOnClickListener makes it clickable again.
                    holder.mLlLoadMore.setClickable(false);
                    holder.mTvLoadmore.setText("正在加载");

                    // The same timestamp is stored on the item and passed to the listener along
                    // with the title, type 2 and the item's current page.
                    long ts = System.currentTimeMillis();
                    item.setRequestTs(ts);
                    mLoadMoreListener.onProgress(
                            item.getTitle(),
                            2,
                            item.getCurrentPage(),
                            ts);
                }

            }
        });

        // The header row shows only on items flagged as head.
        if (item.isHead()) {
            holder.mLlHead.setVisibility(View.VISIBLE);
        } else {
            holder.mLlHead.setVisibility(View.GONE);
        }

        // The "all" link's visibility follows isFoot, independent of the header row.
        if (item.isFoot()) {
            holder.mTvAll.setVisibility(View.VISIBLE);
        } else {
            holder.mTvAll.setVisibility(View.GONE);
        }
    }
}
