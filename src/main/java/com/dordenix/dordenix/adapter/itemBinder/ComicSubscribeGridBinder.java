package com.dordenix.dordenix.adapter.itemBinder;

import android.content.Context;
import android.support.annotation.NonNull;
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
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.ComicDetailActivity;
import com.dordenix.dordenix.utils.ComicCollection;
import com.dordenix.dordenix.utils.ImageUrlHelper;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.utils.RetryOnErrorFunction;

import me.drakeet.multitype.ItemViewBinder;

import unnamed.AppConfig;
import unnamed.ComicBean;
import unnamed.ConfirmDialogCallback;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.model.LazyHeaders;
import unnamed.ResultConsumer;

/**
 * Grid cell binder for subscribed comics. In edit mode a cover tap toggles its membership in a
 * selection capped at 8; otherwise it opens the detail screen and clears the "new" badge.
 */
public class ComicSubscribeGridBinder extends ItemViewBinder<ComicInfo, ComicSubscribeGridBinder.VH> {
    public static String userAgent = "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.26 Safari/537.36 Core/1.63.5083.400 QQBrowser/10.0.972.400";
    private Context context;
    private LazyHeaders headers;
    private RequestOptions loader;
    private ComicCollection selector;
    private ConfirmDialogCallback listener;
    private boolean editMode = false;
    private int[] imageSize;

    public ComicSubscribeGridBinder(Context context) {
        this.context = context;
        this.imageSize = ImageUrlHelper.coverSize();
        // The cover requests carry a Referer header, sent with every Glide load through
        // GlideUrl.
        headers = new LazyHeaders.Builder()
                .addHeader("Referer", "http://img.dmzj.com/")
                .build();
        loader = ImageUrlHelper.coverOptions(imageSize);
    }

    /**
     * Setting a listener is what switches the binder into edit mode; there is no path back to
     * normal mode here. The selection is taken from the shared ComicCollection instance, so it
     * persists across binders.
     */
    public void setListener(ConfirmDialogCallback listener) {
        this.listener = listener;
        selector = ComicCollection.getInstance();
        editMode = true;
    }

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The cover container is sized once per holder, since the image size is fixed for the
        // binder's lifetime.
        VH holder = new VH(inflater.inflate(R.layout.comic_subscribe_grid_item, parent, false));
        applyCoverSize(holder.mCoverBg);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull final VH holder, @NonNull final ComicInfo item) {
        String coverUrl = ImageUrlHelper.sourceCoverUrl(item, imageSize[0], imageSize[1]);

        // An empty cover URL resets the recycled cell to a placeholder and drops the old click
        // listener, so a reused view never keeps a previous item's title or tap action.
        if (TextUtils.isEmpty(coverUrl)) {
            holder.mTvName.setText("");
            holder.mIvAlbum.setImageResource(R.drawable.ic_placeholder_3);
            holder.mIvAlbum.setOnClickListener(null);
            return;
        }

        Glide.with(context)
                .asBitmap()
                .load(new GlideUrl(coverUrl, headers))
                .thumbnail(ImageUrlHelper.loadBitmap(context, item.getProvider(), coverUrl))
                .apply(loader)
                .into(holder.mIvAlbum);

        holder.mTvName.setText(item.getTitle());

        // The unread badge is hidden in edit mode even for unread items, so the checkbox is the
        // only overlay while selecting.
        if (item.getIs_read() == 0 && !editMode) {
            holder.mIvNew.setVisibility(View.VISIBLE);
        } else {
            holder.mIvNew.setVisibility(View.GONE);
        }

        updateCheckbox(holder, item);

        holder.mIvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editMode) {
                    if (selector.contains(item)) {
                        selector.remove(item);
                        holder.mCheckbox.setSelected(false);
                        if (listener != null) {
                            listener.onCancel();
                        }
                    } else {
                        // Selection is capped at 8; a tap beyond that is ignored with no visual
                        // change and no listener call.
                        if (selector.size() >= 8) {
                            return;
                        }
                        selector.add(item);
                        holder.mCheckbox.setSelected(true);
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                } else {
                    // The read flag is changed locally before the request finishes, so the badge
                    // disappears at once; a failed request leaves the local item marked read
                    // anyway.
                    if (item.getIs_read() == 0) {
                        item.setIs_read(1);
                        holder.mIvNew.setVisibility(View.GONE);

                        loadRelatedComic(item); // send new request that server will set current comic to 'read' status
                    }
                    ComicDetailActivity.startComicDetail(context, item.getId());
                }
            }
        });
    }

    private void updateCheckbox(@NonNull VH holder, ComicInfo item) {
        if (editMode) {
            holder.mCheckbox.setVisibility(View.VISIBLE);

            // Every branch sets the selected state explicitly, because recycled holders would
            // otherwise keep a checked state from an earlier item.
            if (selector.size() > 0) {
                if (selector.contains(item)) {
                    holder.mCheckbox.setSelected(true);
                } else {
                    holder.mCheckbox.setSelected(false);
                }
            } else {
                holder.mCheckbox.setSelected(false);
            }

        } else {
            holder.mCheckbox.setVisibility(View.GONE);
        }
    }

    /**
     * Fire-and-forget request whose side effect on the server marks the comic as read. The
     * response is ignored and errors are swallowed after retries, so the user never sees a
     * failure.
     */
    private void loadRelatedComic(@NonNull final ComicInfo item) {
        AppConfig.getApiService().updateBookRelation(item.getRelation_id(), 1)
                .compose(SchedulerTransformerFactory.<ComicBean>create())
                .retryWhen(new RetryOnErrorFunction())
                .subscribe(new ResultConsumer<ComicBean>() {
                    @Override
                    public void accept(ComicBean response) throws Exception {
                        // do nothing
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ; // do not show error message
                    }
                });
    }

    /**
     * Index 0 of imageSize is the width and index 1 is the height, matching how the cover URL is
     * requested.
     */
    private void applyCoverSize(View coverBg) {
        ViewGroup.LayoutParams params = coverBg.getLayoutParams();
        params.height = imageSize[1];
        params.width = imageSize[0];
        coverBg.setLayoutParams(params);
    }

    class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_album)
        ImageView mIvAlbum;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.iv_new)
        ImageView mIvNew;
        @BindView(R.id.cover_bg)
        CardView mCoverBg;
        @BindView(R.id.checkbox)
        ImageView mCheckbox;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
