/*
 * Pages through a list of pictures, building one zoomable PhotoView per page on demand and loading
 * it by path through PicSelector's holder. The page view itself is the key object returned to the
 * pager, so isViewFromObject compares by identity and destroyItem removes that same view.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dornevo.picselector.Entity.PicInfo;
import com.dornevo.picselector.PicSelector;
import com.dornevo.picselector.photoview.PhotoView;

import java.util.List;

public class PicPagerAdapter extends PagerAdapter {
    /**
     * Kept as passed in, so the page count follows the caller's list, and changes to it need
     * notifyDataSetChanged.
     */
    private List<PicInfo> pics;
    private Context context;
    ViewPager pager;

    int startPosition;

    public PicPagerAdapter(Context context, List<PicInfo> pics, int startPosition,
        ViewPager pager) {
        this.pics = pics;
        this.context = context;
        this.pager = pager;
        this.startPosition = startPosition;
    }

    @Override public int getCount() {
        return pics.size();
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photo = new PhotoView(context);
        String url = pics.get(position).getPath();
        // Unlike the grid and folder thumbnails, no target size is passed here.
        PicSelector.getHolder().loadImage(container.getContext(), url, photo);
        // The page fills the container in both directions.
        container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photo;
    }

    @Override public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
