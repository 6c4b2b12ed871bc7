/*
 * View contract for uploads: the available genres, an uploaded chapter or comic, the current list
 * of upload task parameters, and a reset of the upload state shown.
 */
package unnamed;

import com.dordenix.dordenix.mvp.MvpView;
import com.dordenix.network.entity.ChapterInfo;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.entity.GenresUploadEntity;
import com.dordenix.network.uploader.UploadParams;

import java.util.List;

public interface UploadView extends MvpView {

    void showGenres(List<GenresUploadEntity> data);

    void showUploadChapter(ChapterInfo chapterInfo);

    void showUploadComic(ComicInfo data);

    void showUploadTasks(List<UploadParams> data);

    void resetUploads();
}
