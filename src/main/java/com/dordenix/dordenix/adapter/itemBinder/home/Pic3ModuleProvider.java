/*
 * Renders a home-feed module of up to three cover cards, with a title bar, a "see all" link and a
 * load-more bar. onCreateViewHolder sizes the three cards once and saves the original load-more
 * label in its tag. onBindViewHolder fills each card slot from the module's item list and wires
 * clicks to ContentNavigator or to a module or update listing activity. A load-more tap stamps the
 * module with a request time and passes it to the ReadProgressListener. The Context, header set,
 * cover size and request options are shared by every holder this binder makes.
 */
package com.dordenix.dordenix.adapter.itemBinder.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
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
import com.dordenix.dordenix.activity.ComicUpdateActivity;
import com.dordenix.dordenix.activity.ModuleDetailActivity;
import com.dordenix.dordenix.entity.wrapper.Pic3ModuleEntity;
import com.dordenix.dordenix.utils.ContentNavigator;
import com.dordenix.dordenix.utils.ImageUrlHelper;
import com.dordenix.network.entity.IndexListBean;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.model.LazyHeaders;
import unnamed.ReadProgressListener;

public class Pic3ModuleProvider extends ItemViewBinder<Pic3ModuleEntity, Pic3ModuleProvider.VH> {

    private Context context;
    private String imageHost = "";
    /**
     * Sent with cover requests whose URL contains a certain substring; every other cover is loaded
     * from the bare URL string.
     */
    private LazyHeaders headers = new LazyHeaders.Builder()
            .addHeader("Referer", "http://imgsmall.dmzj.com/")
            .build();
    /**
     * Passed unchanged to ComicUpdateActivity when the "see all" link opens an update listing.
     */
    private boolean enabled = false;
    private RequestOptions imageOptions;
    /**
     * Index 0 is the width and index 1 the height, in the units ImageUrlHelper gives; it sizes the
     * cards and the requested cover URL alike.
     */
    private int[] coverSize;
    /**
     * May be null, in which case tapping the load-more bar has no effect.
     */
    private ReadProgressListener loadMoreListener;

    public Pic3ModuleProvider(Context context, ReadProgressListener loadMoreListener, boolean enabled) {
        this.context = context;
        this.loadMoreListener = loadMoreListener;
        // coverSize must be set before this line, because the image options are built from it.
        coverSize = ImageUrlHelper.coverSize();
        this.enabled = enabled;
        imageOptions = ImageUrlHelper.coverOptions(coverSize);
    }

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        VH holder = new VH(inflater.inflate(R.layout.pic3_module_layout, parent, false));
        applyCoverSize(holder.mCv1);
        applyCoverSize(holder.mCv2);
        applyCoverSize(holder.mCv3);
        // Keeps the label text from the layout so each bind can restore it after a load-more tap
        // has replaced it.
        holder.mTvLoadmore.setTag(holder.mTvLoadmore.getText());
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull Pic3ModuleEntity item) {
        // With no item list, nothing is bound, and the holder keeps whatever it showed before.
        if (item.getRecommendItem() == null) {
            return;
        }
        bindLoadMore(holder, item);
        holder.mTvHead.setText(item.getTitle());
        final List<IndexListBean> items = item.getRecommendItem();
        // The slots are filled independently, so a list of size n shows the first n slots. For a
        // size of 2, slot 3 is hidden while slots 2 and 1 are shown, and items beyond index 2 are
        // never shown.
        if (items.size() >= 3) {
            holder.mIvAlbum3.setVisibility(View.VISIBLE);
            holder.mTvName3.setVisibility(View.VISIBLE);
            // The URL is built for the same width and height as the card, so the loaded bitmap
            // matches the card size.
            String cover = ImageUrlHelper.coverUrl(items.get(2), coverSize[0], coverSize[1]);
            if (!ImageUrlHelper.isEmptyPath(cover)) {
                Glide.with(context)
                        .asBitmap()
                        .load(cover.contains("dmzj") ? (Object) new GlideUrl(cover, headers) : (Object) cover)
                        .thumbnail(ImageUrlHelper.loadBitmap(context, items.get(2).getProvider(), cover))
                        .apply(imageOptions)
                        .into(holder.mIvAlbum3);
            } else {
                // An empty cover path gets the bundled placeholder, so a recycled view never keeps
                // the previous item's image.
                Glide.with(context)
                        .load(R.drawable.ic_placeholder_3)
                        .into(holder.mIvAlbum3);
            }
            holder.mTvName3.setText(items.get(2).getTitle());
            // The listener reads the list captured at bind time, so a click opens the item this
            // slot was last bound to.
            holder.mIvAlbum3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openItem(items.get(2));
                }
            });
        } else {
            // Only the image and its name are hidden; the card container keeps its visibility.
            holder.mIvAlbum3.setVisibility(View.GONE);
            holder.mTvName3.setVisibility(View.GONE);
        }

        if (items.size() >= 2) {
            holder.mIvAlbum2.setVisibility(View.VISIBLE);
            holder.mTvName2.setVisibility(View.VISIBLE);
            String cover = ImageUrlHelper.coverUrl(items.get(1), coverSize[0], coverSize[1]);
            if (!ImageUrlHelper.isEmptyPath(cover)) {
                Glide.with(context)
                        .asBitmap()
                        .load(cover.contains("dmzj") ? (Object) new GlideUrl(cover, headers) : (Object) cover)
                        .thumbnail(ImageUrlHelper.loadBitmap(context, items.get(1).getProvider(), cover))
                        .apply(imageOptions)
                        .into(holder.mIvAlbum2);
            } else {
                Glide.with(context)
                        .load(R.drawable.ic_placeholder_3)
                        .into(holder.mIvAlbum2);
            }
            holder.mTvName2.setText(items.get(1).getTitle());
            holder.mIvAlbum2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openItem(items.get(1));
                }
            });
        } else {
            holder.mIvAlbum2.setVisibility(View.GONE);
            holder.mTvName2.setVisibility(View.GONE);
        }

        // For an empty list all three slots are hidden, while the header and load-more bar are
        // still bound above.
        if (items.size() > 0) {
            holder.mIvAlbum1.setVisibility(View.VISIBLE);
            holder.mTvName1.setVisibility(View.VISIBLE);
            String cover = ImageUrlHelper.coverUrl(items.get(0), coverSize[0], coverSize[1]);
            if (!ImageUrlHelper.isEmptyPath(cover)) {
                Glide.with(context)
                        .asBitmap()
                        .load(cover.contains("dmzj") ? (Object) new GlideUrl(cover, headers) : (Object) cover)
                        .thumbnail(ImageUrlHelper.loadBitmap(context, items.get(0).getProvider(), cover))
                        .apply(imageOptions)
                        .into(holder.mIvAlbum1);
            } else {
                Glide.with(context)
                        .load(R.drawable.ic_placeholder_3)
                        .into(holder.mIvAlbum1);
            }
            holder.mTvName1.setText(items.get(0).getTitle());
            holder.mIvAlbum1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openItem(items.get(0));
                }
            });
        } else {
            holder.mIvAlbum1.setVisibility(View.GONE);
            holder.mTvName1.setVisibility(View.GONE);
        }
        // Layout 8 gets a different link label; every other layout, 9 included, shows the plain
        // "see all" text.
        if (item.getLayout() == 8) {
            holder.mTvAll.setText(R.string.see_all_update);
        } else {
            holder.mTvAll.setText(R.string.see_all);
        }
        holder.mTvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Layouts 8 and 9 open the update listing with different order strings; any other
                // layout opens the module detail screen with its title, template id and layout.
                if (item.getLayout() == 8) {
                    ComicUpdateActivity.startWithOrder(context, enabled, "s_update_time desc");
                } else if (item.getLayout() == 9) {
                    ComicUpdateActivity.startWithOrder(context, enabled, "hits");
                } else {
                    ModuleDetailActivity.start(context, item.getTitle(), item.getTpl_id(), item.getLayout());
                }
            }
        });
    }

    /**
     * The constant 3 goes to the navigator together with the item; its meaning lies in
     * ContentNavigator.
     */
    private void openItem(IndexListBean item) {
        ContentNavigator.openContent(context, 3, item);
    }

    private void bindLoadMore(final VH holder, final Pic3ModuleEntity item) {
        // Restores the label saved in the tag and makes the bar clickable again, undoing a tap
        // made before the holder was recycled.
        holder.mTvLoadmore.setText((CharSequence) holder.mTvLoadmore.getTag());
        holder.mLlLoadMore.setClickable(true);
        holder.mLlLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadMoreListener != null) {
                    // Disabling the bar blocks repeat requests until a later bind or the listener
                    // restores it; each bind re-enables it.
                    holder.mLlLoadMore.setClickable(false);
                    holder.mTvLoadmore.setText("正在加载");
                    // The same timestamp is stored on the module and sent to the listener, so a
                    // later response can be matched to the latest request.
                    long ts = System.currentTimeMillis();
                    item.setRequestTs(ts);
                    loadMoreListener.onProgress(
                            item.getTitle(),
                            3,
                            item.getCurrentPage(),
                            ts
                    );
                }
            }
        });
        // Only the module marked as head shows the title bar, and only the one marked as foot
        // shows the "see all" link.
        if (item.isHead()) {
            holder.mLlHead.setVisibility(View.VISIBLE);
        } else {
            holder.mLlHead.setVisibility(View.GONE);
        }
        if (item.isFoot()) {
            holder.mTvAll.setVisibility(View.VISIBLE);
        } else {
            holder.mTvAll.setVisibility(View.GONE);
        }
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor through the matching
     * _ViewBinding class, so each id must exist in the layout.
     */
    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_head)
        TextView mTvHead;
        @BindView(R.id.tv_all)
        TextView mTvAll;
        @BindView(R.id.ll_head)
        RelativeLayout mLlHead;
        @BindView(R.id.iv_album1)
        ImageView mIvAlbum1;
        @BindView(R.id.tv_name1)
        TextView mTvName1;
        @BindView(R.id.iv_album2)
        ImageView mIvAlbum2;
        @BindView(R.id.tv_name2)
        TextView mTvName2;
        @BindView(R.id.iv_album3)
        ImageView mIvAlbum3;
        @BindView(R.id.tv_name3)
        TextView mTvName3;
        @BindView(R.id.tv_loadmore)
        TextView mTvLoadmore;
        @BindView(R.id.ll_load_more)
        RelativeLayout mLlLoadMore;
        @BindView(R.id.divider)
        View mDivider;
	@BindView(R.id.cv1)
    	CardView mCv1;
        @BindView(R.id.cv2)
        CardView mCv2;
        @BindView(R.id.cv3)
        CardView mCv3;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Writes coverSize straight into the view's existing layout params; the view must already have
     * params, which an inflated child does.
     */
    private void applyCoverSize(View target) {
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        lp.height = coverSize[1];
        lp.width = coverSize[0];
        target.setLayoutParams(lp);
    }
}
