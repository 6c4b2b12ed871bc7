/*
 * Loads image folders on a background thread and hands them to the attached view through the
 * handler. The worker replaces folders and pics, then sends message 1. pics starts as a copy of
 * the first folder's images, which the loader fills with every kept image.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dornevo.picselector.Entity.PicInfo;
import com.dornevo.picselector.Entity.PicfolderInfo;
import com.dornevo.picselector.mvp.view.PicSelectView;

import java.util.ArrayList;
import java.util.List;

/**
 * @func：图片选择器的presenter
 */

public class PicSelectorPresenter extends WeakViewPresenter<PicSelectView> {

    /**
     * 图片文件夹的列表对象
     */
    List<PicfolderInfo> folders = new ArrayList<>();
    /**
     * 某个图片文件夹下的图片列表数据
     */
    List<PicInfo> pics=new ArrayList<>();

    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The result is dropped if the view was detached or already garbage-collected.
            if (msg.what==1&&isViewAttached()){
                getView().showFolders(folders,pics);
            }
        }
    };

    private ImageFolderLoader folderLoader = new ImageFolderLoader();

    /**
     * 开始启动数据加载
     */
    public void startLoading(final Context context) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                folders=folderLoader.queryPicFolders(context);
                pics=new ArrayList<>();
                // Guards against an empty result before reading index 0.
                if (folders.size() > 0 && folders.get(0).getPics() != null) {
                    pics.addAll(folders.get(0).getPics());
                }
                handler.sendEmptyMessage(1);
            }
        }.start();
    }
}
