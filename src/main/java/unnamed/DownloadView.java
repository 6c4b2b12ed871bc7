/*
 * View contract that receives the list of downloaded files and the picture list to show.
 */
package unnamed;

import com.dordenix.dordenix.mvp.MvpView;
import com.dordenix.network.entity.PicInfo;

import java.io.File;
import java.util.List;

public interface DownloadView extends MvpView {
    void showDownloadedFiles(List<File> list);

    void showPicList(List<PicInfo> list);
}
