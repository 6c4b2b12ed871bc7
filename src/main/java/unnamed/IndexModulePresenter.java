/*
 * Loads one page of home-screen index items and arranges them into row entities for a
 * PicModulesView. loadModules fetches the items through AppConfig's cache store, applies the
 * scheduler transformer and binds the request to the presenter's lifecycle. On success,
 * dispatchModules picks a row shape from the caller's type; on failure, the view shows a load
 * error. The grouping helpers turn the flat list into one, two or three items per row, and the
 * single-item Pic1 rows take their tint from the shared backgrounds table. The Pic1, Pic2 and Pic3
 * rows are all built with head, foot and hasMore set to false.
 */
package unnamed;

import android.support.v7.app.AppCompatActivity;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.entity.wrapper.Pic1ModuleEntity;
import com.dordenix.dordenix.entity.wrapper.Pic2ModuleEntity;
import com.dordenix.dordenix.entity.wrapper.Pic3ModuleEntity;
import com.dordenix.dordenix.entity.wrapper.SinglePicModuleEntity;
import com.dordenix.dordenix.mvp.LifecyclePresenter;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.IndexListBean;

import java.util.ArrayList;
import java.util.List;

public class IndexModulePresenter extends LifecyclePresenter<PicModulesView> {

    public IndexModulePresenter(AppCompatActivity activity) {
        super(activity);
    }
    /**
     * Four tints, cycled by item position in toPic1Modules: position 0 takes the first tint, and
     * position 4 wraps back to it.
     */
    private int[] backgrounds = new int[] { R.drawable.pink_rectangle,
            R.drawable.yello_rectangle, R.drawable.blue_rectangle,
            R.drawable.green_rectangle };

    /**
     * type selects the row layout in dispatchModules and is not sent to the server; key is the
     * module's tpl id, sent with size as per_page and page.
     */
    public void loadModules(final int type,int page,int size,int key){
        AppConfig.getCacheStore().getIndexList(key, size, page)
                .compose(SchedulerTransformerFactory.create())
                .as(this.<List<IndexListBean>>bindLifecycle())
                .subscribe(new ResultConsumer<List<IndexListBean>>() {

                    @Override
                    public void accept(List<IndexListBean> indexList) throws Exception {
                        dispatchModules(type, indexList);
                    }
                }, new ResultConsumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showLoadError();
                    }
                });
    }

    /**
     * Maps the type to a row shape: 2 and 4 give one item per row, 3 gives tinted single-item Pic1
     * rows, 5 gives two per row, and 6, 8 and 9 give three per row. Any other type, 7 included,
     * builds nothing and shows nothing. Each branch checks isViewAttached because the response can
     * arrive after the view has gone.
     */
    private void dispatchModules(final int doctype,List<IndexListBean> recommendList){
        switch (doctype){
            case 2:
                List<SinglePicModuleEntity> pic1ModuleEntities = toSinglePicModules(recommendList);
                if(isViewAttached()){
                    getView().showSinglePicModules(pic1ModuleEntities);
                }
                break;
            case 3:
                List<Pic1ModuleEntity> pic2ModuleEntities = toPic1Modules(recommendList);
                if(isViewAttached()){
                    getView().showPic1Modules(pic2ModuleEntities);
                }
                break;
            case 4:
                List<SinglePicModuleEntity> pic3ModuleEntities = toSinglePicModules(recommendList);
                if(isViewAttached()){
                    getView().showSinglePicModules(pic3ModuleEntities);
                }
                break;
            case 5:
                List<Pic2ModuleEntity> singlePicModuleEntities = toPic2Modules(recommendList);
                if(isViewAttached()){
                    getView().showPic2Modules(singlePicModuleEntities);
                }
                break;
            case 6:
                List<Pic3ModuleEntity> picList = toPic3Modules(recommendList);
                if(isViewAttached()){
                    getView().showPic3Modules(picList);
                }
                break;
            case 8:
                List<Pic3ModuleEntity> picList8 = toPic3Modules(recommendList);
                if(isViewAttached()){
                    getView().showPic3Modules(picList8);
                }
                break;
            case 9:
                List<Pic3ModuleEntity> picList9 = toPic3Modules(recommendList);
                if(isViewAttached()){
                    getView().showPic3Modules(picList9);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Wraps each item in its own row, with no grouping and no null check, unlike the helpers
     * below; a null list throws NullPointerException from the loop.
     */
    private List<SinglePicModuleEntity> toSinglePicModules(List<IndexListBean> recommendList){
        List<SinglePicModuleEntity> singlePicModuleEntities = new ArrayList<>();
        for(IndexListBean indexListBean : recommendList){
            SinglePicModuleEntity singlePicModuleEntity = new SinglePicModuleEntity();
            singlePicModuleEntity.setPicEntity(indexListBean);
            singlePicModuleEntities.add(singlePicModuleEntity);
        }
        return singlePicModuleEntities;
    }

    // Groups the items three per row.
    private List<Pic3ModuleEntity> toPic3Modules(List<IndexListBean> recommendList){
        List<Pic3ModuleEntity> pic3ModuleEntities = new ArrayList<>();
        // A null or empty list yields no rows rather than an error.
        if(recommendList!= null && recommendList.size() > 0 ){
            // The row count is the size divided by three, rounded up: 7 items give 7 / 3 + 1 = 3
            // rows, holding items 0 to 2, 3 to 5, and 6.
            int recommendCount = recommendList.size() % 3 == 0 ? recommendList.size() /3 : (recommendList.size()/3 + 1);
            for(int i=0;i<recommendCount;i++){
                Pic3ModuleEntity pic3ModuleEntity = new Pic3ModuleEntity();
                pic3ModuleEntity.setHead(false);
                pic3ModuleEntity.setFoot(false);
                List<IndexListBean> comics = new ArrayList<>();
                // The first check always holds because i is below the row count; the other two let
                // the last row hold only one or two items.
                if(i*3 < recommendList.size()){
                    comics.add(recommendList.get(i*3));
                }
                if((i*3) + 1 < recommendList.size()){
                    comics.add(recommendList.get((i*3) + 1));
                }
                if((i*3)+2 < recommendList.size()){
                    comics.add(recommendList.get((i*3) + 2));
                }
                pic3ModuleEntity.setHasMore(false);
                pic3ModuleEntity.setRecommendItem(comics);
                pic3ModuleEntities.add(pic3ModuleEntity);
            }
        }
        return pic3ModuleEntities;
    }

    // Groups the items two per row.
    private List<Pic2ModuleEntity> toPic2Modules(List<IndexListBean> recommendList){
        List<Pic2ModuleEntity> pic2ModuleEntities = new ArrayList<>();
        if(recommendList!= null && recommendList.size() > 0 ){
            // Same rounding as the three-per-row case: 5 items give 5 / 2 + 1 = 3 rows, and the
            // last row holds only item 4.
            int recommendCount = recommendList.size() % 2 == 0 ? recommendList.size() /2 : (recommendList.size()/2 + 1);
            for(int i=0;i<recommendCount;i++){
                Pic2ModuleEntity pic2ModuleEntity = new Pic2ModuleEntity();
                pic2ModuleEntity.setHead(false);
                pic2ModuleEntity.setFoot(false);
                List<IndexListBean> comics = new ArrayList<>();
                if(i*2 < recommendList.size()){
                    comics.add(recommendList.get(i*2));
                }
                if((i*2) + 1 < recommendList.size()){
                    comics.add(recommendList.get((i*2) + 1));
                }
                pic2ModuleEntity.setHasMore(false);
                pic2ModuleEntity.setPicEntities(comics);
                pic2ModuleEntities.add(pic2ModuleEntity);
            }
        }
        return pic2ModuleEntities;
    }

    /**
     * Unlike the grouped helpers, each item gets its own row, tinted by its position and guarded
     * against a null or empty list.
     */
    private List<Pic1ModuleEntity> toPic1Modules(List<IndexListBean> recommendList){
        List<Pic1ModuleEntity> pic1ModuleEntities = new ArrayList<>();
        if(recommendList!= null && recommendList.size() > 0 ){
            for(IndexListBean indexListBean : recommendList){
                Pic1ModuleEntity pic1ModuleEntity = new Pic1ModuleEntity();
                pic1ModuleEntity.setHead(false);
                // indexOf returns the position of the first equal item, so a repeated item reuses
                // the tint of its first occurrence; each lookup also scans the list from the
                // start.
                pic1ModuleEntity.setBackground(backgrounds[recommendList.indexOf(indexListBean) % 4]);
                pic1ModuleEntity.setHasMore(false);
                pic1ModuleEntity.setFoot(false);
                pic1ModuleEntity.setPicEntity(indexListBean);
                pic1ModuleEntities.add(pic1ModuleEntity);
            }

        }
        return pic1ModuleEntities;
    }
}
