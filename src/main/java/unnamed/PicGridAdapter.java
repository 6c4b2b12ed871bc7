/*
 * Shows pictures as square cells in a three-column grid, each with a thumbnail and a check marker.
 * Selection is read from the shared selectedPics list, and a selected cell shows its 1-based order
 * in that list. Tapping a thumbnail opens PicViewActivity on that picture. Tapping the check area
 * toggles selection through the OnPicCheckListener, and it turns the picture down once maxCount is
 * reached or when the image is wider or taller than 5400 pixels. setPics must supply the list
 * before any cell can bind.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dornevo.picselector.Entity.PicInfo;
import com.dornevo.picselector.OnPicCheckListener;
import com.dornevo.picselector.SelectedPicHolder;
import com.dornevo.picselector.PicSelector;
import com.dornevo.picselector.PicViewActivity;
import com.dornevo.picselector.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PicGridAdapter extends RecyclerView.Adapter<PicGridAdapter.PicViewHolder> {
    private Activity activity;
    private List<PicInfo> pics;
    private List<PicInfo> selectedPics;
    private int itemWidth;
    private int itemHeight;
    private OnPicCheckListener checkListener;
    private int maxCount;

    public PicGridAdapter(Activity activity, List<PicInfo> selectedPics, int width,
        OnPicCheckListener listener, int maxCount) {
        // Integer division gives one column's width; a width of 1080 gives 360, and 1000 gives 333
        // with the remaining pixel dropped.
        itemWidth = width / 3;
        pics = new ArrayList<>();
        this.maxCount = maxCount;
        this.selectedPics = selectedPics;
        this.checkListener = listener;
        this.activity = activity;
    }

    @Override public PicViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.grid_item, viewGroup, false);
        // Height is made equal to width for square cells, and it is assigned before any bind,
        // which also uses it as the thumbnail height.
        itemHeight = itemWidth;
        view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
        return new PicViewHolder(view);
    }

    @Override public void onBindViewHolder(final PicViewHolder viewHolder, int i) {
        final PicViewHolder holder = viewHolder;
        PicSelector
            .getHolder()
            .loadImage(activity, pics.get(i).getPath(), holder.cover, itemWidth, itemHeight);
        // contains and indexOf rely on PicInfo equality; a picture that is second in selectedPics
        // shows "2".
        if (selectedPics.contains(pics.get(i))) {
            holder.uncheckIcon.setVisibility(View.GONE);
            holder.checkText.setVisibility(View.VISIBLE);
            holder.checkText.setText((selectedPics.indexOf(pics.get(i)) + 1) + "");
        } else {
            holder.checkText.setVisibility(View.GONE);
            holder.uncheckIcon.setVisibility(View.VISIBLE);
        }
        holder.cover.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The picture list goes through SelectedPicHolder rather than the intent; only the
                // start position travels as extra "p".
                Intent intent = new Intent(activity, PicViewActivity.class);
                // The position is read when the click happens, not taken from i, so it matches the
                // item's current place even after the adapter shifts items without rebinding this
                // cell.
                intent.putExtra("p", holder.getAdapterPosition());
                SelectedPicHolder.getInstance().setSelectedPics(pics);
                // Request code 1 lets the activity recognise the result that comes back from the
                // viewer.
                activity.startActivityForResult(intent, 1);
            }
        });
        holder.checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The unchecked icon's visibility serves as this cell's selection state, so it
                // must stay in step with onBindViewHolder.
                if (holder.uncheckIcon.getVisibility() == View.VISIBLE) {
                    // Checking stops once selectedPics holds exactly maxCount entries, and only a
                    // tip toast is shown.
                    if (selectedPics.size() == maxCount) {
                        Toast.makeText(activity, PicSelector.getTipMessage(), Toast.LENGTH_SHORT)
                            .show();
                        return;
                    }
                    File file = new File(pics.get(holder.getAdapterPosition()).getPath());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, decodeFile only fills in the image's dimensions
                    // and does not allocate pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(pics.get(holder.getAdapterPosition()).getPath(),
                        options);
                    // Each side is compared on its own; a 6000x4000 image is refused on width,
                    // while exactly 5400 on a side passes.
                    if (options.outWidth > 5400) {
                        Toast.makeText(activity, "请选择宽度小于5400像素的图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (options.outHeight > 5400) {
                        Toast.makeText(activity, "请选择高度小于5400像素的图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    holder.uncheckIcon.setVisibility(View.GONE);
                    holder.checkText.setVisibility(View.VISIBLE);
                    // The number shown is read from selectedPics.size() after the listener runs,
                    // so it equals the new picture's 1-based order only if the listener has
                    // appended it.
                    checkListener.onPicChecked(pics.get(holder.getAdapterPosition()));
                    holder.checkText.setText(selectedPics.size() + "");
                } else {
                    holder.checkText.setVisibility(View.GONE);
                    holder.uncheckIcon.setVisibility(View.VISIBLE);
                    checkListener.onPicUnchecked(pics.get(holder.getAdapterPosition()));
                    // The remaining selections are renumbered, so every still-selected cell is
                    // redrawn; unchecking number 1 of three makes the other two show 1 and 2.
                    for (PicInfo p : selectedPics) {
                        notifyItemChanged(pics.indexOf(p));
                    }
                }
            }
        });
    }

    @Override public int getItemCount() {
        return pics.size();
    }

    /**
     * As in the folder list, this copies the given pictures into the adapter's own list and
     * refreshes the whole grid.
     */
    public void setPics(List<PicInfo> pics) {
        this.pics.clear();
        this.pics.addAll(pics);
        notifyDataSetChanged();
    }

    class PicViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView cover;
        public ImageView checkIcon;
        public ImageView uncheckIcon;
        public View checkLayout;
        public TextView checkText;
        public View maskView;

        public PicViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.cover = (ImageView) itemView.findViewById(R.id.pic);
            this.maskView = itemView.findViewById(R.id.view_mask);
            this.checkIcon = (ImageView) itemView.findViewById(R.id.iv_check);
            this.uncheckIcon = (ImageView) itemView.findViewById(R.id.iv_uncheck);
            this.checkLayout = itemView.findViewById(R.id.fl_check);
            this.checkText = (TextView) itemView.findViewById(R.id.tv_check);
        }
    }
}
