/*
 * Reads downloaded chapters from local storage and hands them to a DownloadView. loadPics lists
 * one chapter directory off the main thread, turns its files into PicInfo pages numbered in name
 * order, and stamps each page with the total page count before passing the list to showPicList.
 * loadDirectories walks a directory tree with listSubDirectories and passes the directories it
 * finds, plus the root itself, to showDownloadedFiles on the main thread. Both chains are bound to
 * the presenter's lifecycle through bindLifecycle, and failures in either never reach the view.
 */
package unnamed;

import android.support.v7.app.AppCompatActivity;

import com.dordenix.dordenix.mvp.LifecyclePresenter;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.network.entity.PicInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class ChapterPicPresenter extends LifecyclePresenter<DownloadView>{
    public ChapterPicPresenter(AppCompatActivity activity) {
        super(activity);
    }

    public void loadPics(final String path){
        MessageUtils.logDebug("getData  :"+path);
        // The second map captures this outer chapterDir to give each page its chapter name, while
        // the first map builds its own File from the emitted path.
        final File chapterDir = new File(path);
        Observable.just(path)
                .subscribeOn(Schedulers.io())
                .map(new Function<String,String[]>() {

                    @Override
                    public String[] apply(String s) throws Exception {
                        File chapterDir = new File(s);
                        // Starts empty so that a path that is not a directory, or does not exist,
                        // yields an empty page list rather than an error.
                        String[] fileNames = new String[0];
                        if(chapterDir.isDirectory()){
                            // File.list() can return null on an I/O error even for a directory;
                            // the sort would then throw and land in the ignored error handler.
                            // The file system's order is not the pages' order: they go by name.
                            fileNames = chapterDir.list();
                            Arrays.sort(fileNames);
                        }
                        return fileNames;
                    }
                })
                .map(new Function<String[],List<PicInfo>>() {

                    @Override
                    public List<PicInfo> apply(String[] fileNames) throws Exception {
                        List<PicInfo> picInfoList = new ArrayList<>();
                        // count advances only for regular files, so page numbers stay contiguous
                        // and zero-based even when the directory holds subdirectories: for names
                        // a.jpg, extra and b.jpg, where extra is a directory, a.jpg gets 0 and
                        // b.jpg gets 1.
                        int count = 0;
                        for(String fileName : fileNames){
                            File picFile = new File(path,fileName);
                            if(picFile.isFile()){
                                PicInfo picInfo = new PicInfo();
                                picInfo.setImg_path(picFile.getAbsolutePath());
                                picInfo.setCurrentCount(count);
                                picInfo.setChapterName(chapterDir.getName());
                                picInfo.setChapterPath(path);
                                picInfoList.add(picInfo);
                                count++;
                            }
                        }
                        return picInfoList;
                    }
                })
                .map(new Function<List<PicInfo>, List<PicInfo>>() {

                    @Override
                    public List<PicInfo> apply(List<PicInfo> picInfoList) throws Exception {
                        // The total is only known once the whole list is built, so it needs this
                        // separate pass; with three pages, each gets allCount 3 while currentCount
                        // runs from 0 to 2.
                        for(PicInfo picInfo : picInfoList){
                            picInfo.setAllCount(picInfoList.size());
                        }
                        return picInfoList;
                    }
                })
                .as(this.<List<PicInfo>>bindLifecycle())
                .subscribe(new ResultConsumer<List<PicInfo>>() {

                        @Override
                        public void accept(List<PicInfo> picEntityList) throws Exception {
                            getView().showPicList(picEntityList);
                        }
                }, new ResultConsumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // errors are ignored
                    }
                });
    }

    // Collects all directories below the given path, recursively.
    public static List<File> listSubDirectories(String parent) {
        // Results come depth-first in pre-order: each directory is followed by all of its
        // descendants before its next sibling, so a root holding a/ (with child b/) and c/ gives
        // a, a/b, c. Siblings keep the order that listFiles returns, which is not sorted.
        List<File> subDirs = new ArrayList<File>();
        File parentDir = new File(parent);
        File[] files = parentDir.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read, so such a
        // path gives an empty list.
        if (files != null) {

            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    subDirs.add(files[i]);
                    subDirs.addAll(listSubDirectories(files[i]
                            .getAbsolutePath()));
                }
            }
        }
        return subDirs;
    }

    public void loadDirectories(final String path){
        Observable.just(path)
                .subscribeOn(Schedulers.io())
                .map(new Function<String,List<File>>() {

                    @Override
                    public List<File> apply(String path) throws Exception {
                        return listSubDirectories(path);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .as(this.<List<File>>bindLifecycle())
                .subscribe(new ResultConsumer<List<File>>() {

                    @Override
                    public void accept(List<File> files) throws Exception {
                        // The root is appended last, after every subdirectory; this works because
                        // listSubDirectories returns a modifiable ArrayList.
                        files.add(new File(path));
                        getView().showDownloadedFiles(files);
                    }
                }, new ResultConsumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // errors are ignored
                    }
                });
    }
}
