/*
 * Queries the device's external image MediaStore newest-first by date taken and groups each
 * existing, non-empty image file into per-bucket folder entries. A combined "all pictures" entry
 * sits at index 0 and receives every kept image; bucket entries follow in the order each bucket
 * first appears. The map only lets the row loop find a bucket's existing entry, which is the same
 * object held in the ordered list.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.dornevo.picselector.Entity.PicInfo;
import com.dornevo.picselector.Entity.PicfolderInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片文件夹扫描器
 */

public class ImageFolderLoader {


    /**
     * 获取包含图片的文件夹
     */
    public List<PicfolderInfo> queryPicFolders(Context context) {
        List<PicfolderInfo> list = new ArrayList<>();
        Cursor cursor = null;
        // Only the first four columns are read below, by position: 0 image id, 1 bucket id, 2
        // bucket name, 3 file path.
        String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.ORIENTATION, MediaStore.Images.ImageColumns.DATA,};
        List<PicfolderInfo> folders1 = new ArrayList<>();
        // Each bucket id maps to the same entry appended to folders1, so adding pictures through
        // the map also fills the returned list.
        Map<Integer, PicfolderInfo> lruCache = new HashMap<Integer, PicfolderInfo>();
        PicfolderInfo all;

        all = new PicfolderInfo();
        all.setCount(0);
        all.setName("所有图片");
        all.setPics(new ArrayList<PicInfo>());
        // Index 0 is kept for the combined entry; the presenter reads its pictures from get(0).
        folders1.add(0, all);
        List<String> dir = new ArrayList<>();
        try {
            // Descending date order means the first kept row of any bucket is its newest image,
            // which becomes that bucket's cover.
            cursor = MediaStore.Images.Media.query(context.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "", null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int folderId = cursor.getInt(cursor.getColumnIndex(projection[1]));
                    String folderName = cursor.getString(cursor.getColumnIndex(projection[2]));
                    int picId = cursor.getInt(cursor.getColumnIndex(projection[0]));
                    String path = cursor.getString(cursor.getColumnIndex(projection[3]));

                    File picFile = new File(path);
                    if (dir != null && dir.contains(path)) {
                        continue;
                    }
                    // Rows whose file no longer exists or has zero length are dropped from both
                    // the combined entry and their bucket.
                    if (!picFile.exists()) {
                        continue;
                    }
                    if (picFile.length() <= 0) {
                        continue;
                    }

                    PicInfo Listitem = new PicInfo();
                    Listitem.setId(picId);
                    Listitem.setPath(path);

                    // Set only once, so the combined cover is the newest kept image overall.
                    if (all.getCover() == null) {
                        all.setCover(Listitem);
                    }
                    all.getPics().add(Listitem);

                    PicfolderInfo picfolderInfo = lruCache.get(folderId);
                    // The first row seen for a bucket creates its entry, using that row's image as
                    // cover and appending it after earlier buckets.
                    if (picfolderInfo == null) {
                        picfolderInfo = new PicfolderInfo();
                        picfolderInfo.setPics(new ArrayList<PicInfo>());
                        picfolderInfo.setCount(folderId);
                        picfolderInfo.setName(folderName);
                        picfolderInfo.setCover(Listitem);
                        lruCache.put(folderId, picfolderInfo);
                        folders1.add(picfolderInfo);
                    }
                    // The same PicInfo object is shared by the combined list and its bucket's
                    // list.
                    picfolderInfo.getPics().add(Listitem);

                }
            }
        } catch (Exception e) {
        } finally {
            // Runs even when the loop throws; any exception ends the scan and the folders gathered
            // so far are still returned.
            if (cursor != null) {
                cursor.close();
            }
        }

        list.addAll(folders1);

        return list;
    }

}
