/*
 * Feeds a list of picture folders to a list-style view. setFolders copies the given folders into
 * the adapter's own list and triggers a refresh. getView inflates a row or reuses a recycled one,
 * keeping the row's child views in a FolderViewHolder stored as the row's tag. Each row shows the
 * folder name, a cover image loaded through PicSelector's holder at a density-scaled square size,
 * and a picture count for every position except 0.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornevo.picselector.Entity.PicfolderInfo;
import com.dornevo.picselector.PicSelector;
import com.dornevo.picselector.R;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter's own list, so later changes to the caller's list appear only after another
     * setFolders call.
     */
    private List<PicfolderInfo> folders = new ArrayList<>();
    /**
     * Only its density is read, to turn the 70-unit cover size into pixels.
     */
    private DisplayMetrics metrics;

    public FolderAdapter(Context context, DisplayMetrics metrics) {
        this.context = context;
        this.metrics = metrics;
    }

    @Override public int getCount() {
        return folders.size();
    }

    @Override public Object getItem(int position) {
        return folders.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    /**
     * Clearing before adding replaces the old contents instead of appending to them, and any
     * duplicate folders in the argument are kept as separate rows.
     */
    public void setFolders(List<PicfolderInfo> folders) {
        this.folders.clear();
        this.folders.addAll(folders);
        notifyDataSetChanged();
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder = null;
        // A recycled row already carries its holder as its tag, so findViewById runs once per
        // inflated row and not on every bind.
        if (convertView == null) {
            convertView =
                LayoutInflater.from(context).inflate(R.layout.folder_item, parent, false);
            holder = new FolderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }
        // The first entry never shows a count; with three folders, only rows 1 and 2 show their
        // picture counts.
        if (position == 0) {
            holder.count.setVisibility(View.GONE);
        } else {
            // Visibility is set explicitly because a recycled row may come from position 0 with
            // its count hidden.
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(folders.get(position).getPics().size() + "张");
        }
        holder.name.setText(folders.get(position).getName());
        // The cover is requested at 70 times the density, cast to an int, for both width and
        // height.
        PicSelector
            .getHolder()
            .loadImage(context, folders.get(position).getCover().getPath(), holder.cover,
                (int) (metrics.density * 70), (int) (metrics.density * 70));
        return convertView;
    }

    public static class FolderViewHolder {
        public View rootView;
        public ImageView cover;
        public TextView name;
        public TextView count;

        public FolderViewHolder(View rootView) {
            this.rootView = rootView;
            this.cover = (ImageView) rootView.findViewById(R.id.pic);
            this.name = (TextView) rootView.findViewById(R.id.tv_foldername);
            this.count = (TextView) rootView.findViewById(R.id.tv_picnum);
        }
    }
}
