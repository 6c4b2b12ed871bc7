/*
 * Binds PicInfo pages of a comic reader into RecyclerView rows through the MultiType
 * ItemViewBinder API. On each bind it works out the page's display sizes, stores them back on the
 * PicInfo, sizes the row for vertical or paged mode, and then shows the picture in a BigImageView.
 * The picture comes from a local file if one exists, or otherwise from a remote URL. Row and
 * compressed sizes live on the item, so later binds and the URL builder reuse them. For special
 * providers the size may instead arrive from the loader's size callback. Pages much taller than
 * wide notify the long-image listener.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.piasy.biv.view.BigImageView;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.utils.AppConstant;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.utils.PrefsStore;
import com.dordenix.dordenix.utils.DensityUtils;
import com.dordenix.dordenix.views.ScalableImageView;
import com.dordenix.network.entity.PicInfo;
import com.dordenix.network.utils.ProviderTypes;
import com.dordenix.network.utils.StorageUtils;

import java.io.File;

import me.drakeet.multitype.ItemViewBinder;

import com.bumptech.glide.load.model.LazyHeaders;
import com.github.piasy.biv.view.ImageCallbacks;

public class ComicReadBinder extends ItemViewBinder<PicInfo,ComicReadBinder.VH> {

    private Context context;
    private int screenWidth;
    private int screenHeight;
    private int spacing;
    private LongImageListener longImageListener;

    public interface LongImageListener {
        void onLongImage();
    }

    private LazyHeaders headers;



    /**
     * When true, rows form a vertical strip at each page's scaled height with zoom off. When
     * false, each row fills the screen with zoom on. The starting value comes from
     * PrefsStore.isSplit() in the constructor.
     */
    private boolean cacheHelper = true;
    public ComicReadBinder(Context context, LongImageListener longImageListener) {
        this.context = context;
        screenWidth = DensityUtils.getScreenWidth(this.context);
        screenHeight = DensityUtils.getScreenHeight(this.context);
        // Extra row height in pixels, 6dp converted, that setLayoutSize adds below each page.
        spacing = DensityUtils.dp2px(context, 6.0f);
        this.longImageListener = longImageListener;
        headers = new LazyHeaders.Builder()
                .addHeader("Referer", "http://imgsmall.dmzj.com/").build();
        cacheHelper = PrefsStore.isSplit();
    }


    public boolean getVerticalMode() {
        return cacheHelper;
    }

    public void setVerticalMode(boolean verticalMode) {
        this.cacheHelper = verticalMode;
    }

    @NonNull
    @Override
    protected ComicReadBinder.VH onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(layoutInflater,parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull ComicReadBinder.VH holder, @NonNull PicInfo item) {
        bindPicInfo(holder,item);
    }

    @NonNull
    protected ComicReadBinder.VH inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ComicReadBinder.VH(inflater.inflate(R.layout.third_comic_item, parent, false));
    }

    protected void bindPicInfo(@NonNull ComicReadBinder.VH holder, @NonNull PicInfo item) {
        int preWidth = 0;
        int preHeight = 0;
        // Sizes are derived only while either stored row size is still zero, so a measured PicInfo
        // keeps its values on later binds.
        if(item.getItemHeightInVer() ==0 || item.getItemWithInHor()==0){
            if(item.getInfo() != null){
                // Values from getInfo() are the first choice for width and height.
                preWidth = item.getInfo().getSampleRate();
                preHeight = item.getInfo().getDuration();
            }
            // fall back to the stored size when the info has no usable size
            if(preWidth <= 0 || preHeight <= 0){
                preWidth = item.getWidth();
                preHeight = item.getHeight();
            }

            // If neither source gives a size, nothing is stored, and in vertical mode the row's
            // layout params are left as an earlier bind set them.
            if(preWidth != 0 && preHeight != 0)
                updateSizeInfo(preWidth,preHeight,item);
        }

        if (cacheHelper) {
            holder.mMBigImage.getSSIV().setZoomEnabled(false);
            if (item.getItemHeightInVer() > 0) {
                setLayoutSize(holder.mRoot.getLayoutParams(), screenWidth, item.getItemHeightInVer());
            }

        } else {
            holder.mMBigImage.getSSIV().setZoomEnabled(true);
            setLayoutSize(holder.mRoot.getLayoutParams(), screenWidth, screenHeight);
        }
        // Shows a 1-based page number, so a currentCount of 0 displays as 1.
        holder.mTvHint.setText(item.getCurrentCount() + 1 +"");

        String path;
        // Non-special providers give a relative path that buildImageUrl later joins to the cached
        // host. Special providers give a full URL that is used as is.
        if (!ProviderTypes.isSpecialProvider(item.getProvider())) {
            path = item.getImg_path();
        } else {
            path = item.getImg_url();
        }

        String picPath = StorageUtils.getPicPath(item);

        File f  = new File(picPath);
        // A file at the storage path counts as a finished download and is shown instead of
        // fetching again.
        boolean isDownloaded = f.exists();
        if(!isDownloaded){
            loadRemoteImage(holder, item, path);
        }else{
            loadLocalImage(holder,item,picPath);
        }

    }

    private void loadRemoteImage(@NonNull final VH holder, @NonNull final PicInfo item, String path) {

        String imagePath;
        if (!ProviderTypes.isSpecialProvider(item.getProvider())) {
            imagePath = buildImageUrl(path, item);
        } else {
            imagePath = path;
        }
        holder.mMBigImage.setVisibility(View.VISIBLE);
        holder.mMBigImage.showImage(imagePath,item.getCompressWidth(),item.getCompressHeight());
        if (ProviderTypes.isSpecialProvider(item.getProvider())) {
            // the size is only known once the image has loaded
            holder.mMBigImage.setSizeCallback(new ImageCallbacks.SizeCallback() {
                @Override
                public void onSizeChanged(int width, int height) {
                    // The zero check keeps sizes already derived in bindPicInfo from being
                    // overwritten. Only vertical mode resizes the row, because paged rows already
                    // fill the screen.
                    if (item.getItemHeightInVer() == 0 || item.getItemWithInHor() == 0) {
                        updateSizeInfo(width, height, item);
                        if (cacheHelper) {
                            setLayoutSize(holder.mRoot.getLayoutParams(), screenWidth, item.getItemHeightInVer());
                        }
                    }

                }
            });
        }
    }

    private void loadLocalImage(@NonNull final VH holder, @NonNull final PicInfo item, String path){
        holder.mMBigImage.showImage(Uri.fromFile(new File(path)),item.getCompressWidth(),item.getCompressHeight());
    }

    private String buildImageUrl(String originPath, PicInfo item) {

        // Without the proxy the original path is used. In either branch, exactly one '/' ends up
        // between cachedHost and the path.
        if(!PrefsStore.isPicProxy()){
            if(originPath.startsWith("/")){
                return AppConstant.cachedHost+ originPath;
            }else{
                return AppConstant.cachedHost+"/"+ originPath;
            }
        }
        // Inserts the compressed size before the extension, so /a/b.jpg at 720x1000 becomes
        // /a/b_720x1000.jpg. The path must contain a '.', because lastIndexOf otherwise returns -1
        // and substring throws.
        String hostUrl = originPath.substring(0,originPath.lastIndexOf("."))+"_"+item.getCompressWidth()+"x"+item.getCompressHeight()+originPath.substring(originPath.lastIndexOf("."));
        if(hostUrl.startsWith("/")){
            return AppConstant.cachedHost+ hostUrl;
        }else{
            return AppConstant.cachedHost+"/"+ hostUrl;
        }

    }


    private int[] computeCompressSize(int postWidth, int postHeight){

        int width,height;
        width = postWidth;
        height = postHeight;
        int[] result = {width,height};
        // The width cap is 720 px when screenWidth times ratioFirst is below 720, and that product
        // otherwise. Height keeps the aspect ratio using integer division, so 1440x2000 under a
        // 720 cap becomes 720x1000. Images narrower than the cap keep their size.
        if(screenWidth*AppConstant.ratioFirst<720){
            if(postWidth > 720){
                width = 720;
                height = postHeight * width / postWidth;
                result[0] = width;
                result[1] = height;
            }

        }else{

            if(postWidth >= screenWidth*AppConstant.ratioFirst){
                width = (int)(screenWidth*AppConstant.ratioFirst);
                height = postHeight * width / postWidth;
                result[0] = width;
                result[1] = height;
            }
        }

        MessageUtils.logDebug(" size ori:"+postWidth+"x"+postHeight+" new:"+result[0]+"x"+result[1]);
        return result;

    }


    private void updateSizeInfo(int preWidth, int preHeight, PicInfo item) {

        // widthInHor scales the width by the factor DensityUtils.getScale gives for the height
        // against the screen height. heightInVer scales the height by the factor for the width
        // against the screen width.
        int widthInHor = (int) (preWidth * DensityUtils.getScale(preHeight, screenHeight));
        int heightInVer = calcItemHeight(preWidth, preHeight);

        // Only an empty stored size is overwritten, so a size already on the item survives.
        if (item.getWidth() == 0) item.setWidth(preWidth);
        if (item.getHeight() == 0) item.setHeight(preHeight);

        item.setItemWithInHor(widthInHor);
        item.setItemHeightInVer(heightInVer);

        int[] result = computeCompressSize(preWidth,preHeight);

        item.setCompressWidth(result[0]);
        item.setCompressHeight(result[1]);
        // Pages more than 2.5 times taller than wide notify the listener on each size update. For
        // example, 800x2400 qualifies because 2400 > 2000.
        if(preHeight > 2.5*preWidth){
            longImageListener.onLongImage();
        }
    }

    private int calcItemHeight(int preWidth, int preHeight) {
        return (int) (preHeight * DensityUtils.getScale(preWidth, screenWidth));
    }

    private void setLayoutSize(ViewGroup.LayoutParams p, int width, int height) {
        // The spacing goes on the height only, leaving a gap below each page.
        p.height = height + spacing;
        p.width = width;
    }



    /**
     * Holder whose five views ButterKnife fills through the generated binding when it is
     * constructed.
     */
    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        ImageView mIv;
        @BindView(R.id.tv_hint)
        TextView mTvHint;
        @BindView(R.id.iv_hor)
        ScalableImageView iv_hor;
        @BindView(R.id.root)
        FrameLayout mRoot;
        @BindView(R.id.mBigImage)
        BigImageView mMBigImage;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
