/*
 * Loads the home page from the cache store and turns its layout templates into view modules, then
 * loads a page of recently updated comics as rows of three. loadData picks the language and index
 * type and subscribes. On success, buildModules sends each template to a converter chosen by its
 * layout number and pushes the result to the view in template order. After the last template it
 * stops the refresh indicator and calls loadRecommendList(1, 9). That method shapes the fetched
 * comics in two map steps before showing them as a banner. The isLatest flag steers both requests.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.base.App;
import com.dordenix.dordenix.entity.wrapper.HeadVpEntity;
import com.dordenix.dordenix.entity.wrapper.Pic1ModuleEntity;
import com.dordenix.dordenix.entity.wrapper.Pic2ModuleEntity;
import com.dordenix.dordenix.entity.wrapper.Pic3ModuleEntity;
import com.dordenix.dordenix.entity.wrapper.PicHorizonModuleEntity;
import com.dordenix.dordenix.entity.wrapper.SinglePicModuleEntity;
import com.dordenix.dordenix.mvp.LifecyclePresenter;
import com.dordenix.dordenix.utils.PrefsStore;
import com.dordenix.dordenix.views.SelectLanguageDialog;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.entity.HomeMainJsonEntity;
import com.dordenix.network.entity.IndexListBean;
import com.dordenix.network.entity.IndexTplBean;
import com.dordenix.network.utils.BaseObserver;
import com.dordenix.network.utils.ProviderTypes;
import com.dordenix.network.utils.RetryOnErrorFunction;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

/**
 * Every view call in buildModules and in loadData's callbacks is guarded by isViewAttached; both
 * streams are bound to the presenter through bindLifecycle.
 */
public class HomePresenter2  extends LifecyclePresenter<HomeModulesView> {
    /**
     * Set once by the constructor; true asks for home index type 2 and the basic provider types
     * for recommendations, false asks for type 1 and the advanced types.
     */
    private boolean isLatest = false;

    /**
     * Four card backgrounds that toPic1Modules cycles through by item position, so the fifth item
     * takes the first colour again.
     */
    private int[] backgrounds = {R.drawable.pink_rectangle,
            R.drawable.yello_rectangle, R.drawable.blue_rectangle, R.drawable.green_rectangle};


    public HomePresenter2(Fragment fragment, boolean isLatest) {
        super(fragment);
        this.isLatest = isLatest;
    }


    /**
     * The stored language is tested for the Chinese name first, which gives lang 1 and "chinese".
     * An empty stored value keeps lang 2 and sends "english". Any other value keeps lang 2 and
     * sends the stored string unchanged. Example: isLatest true and a stored English name call
     * getHomeIndex(2, 2, storedName).
     */
    public void loadData() {
        int type = isLatest ? 2 : 1;
        int lang = 2;//1:中文，2:英文
        String langStr = PrefsStore.getComicLanguage();
        String langCache=PrefsStore.getComicLanguage();
        if(langCache.contains(SelectLanguageDialog.Language.ZH.getName())){
            langStr = "chinese";
            lang = 1;
        }
        else if(TextUtils.isEmpty(langCache)){
            langStr = "english";
        }
        // The retry wrapper comes before the scheduler transform, so a failed fetch is retried
        // through RetryOnErrorFunction(3) before onError is reached.
        AppConfig.getCacheStore().getHomeIndex(lang, type, langStr)
                .retryWhen(new RetryOnErrorFunction(3))
                .compose(SchedulerTransformerFactory.create())
                .as(bindLifecycle())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        // The observer receives plain objects; the cast assumes getHomeIndex emits
                        // a HomeMainJsonEntity, and any other type throws ClassCastException here.
                        onHomeLoaded((HomeMainJsonEntity) o);
                    }

                    public void onHomeLoaded(HomeMainJsonEntity entity) {
                        if (isViewAttached()) {
                            // The old items are cleared before the modules are added, so they show as
                            // soon as buildModules pushes them.
                            getView().clearData();
                            buildModules(entity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            // Only this error view is shown on failure; nothing is pushed to the
                            // module list and no recommendation load starts.
                            getView().showLoadError();
                        }
                    }
                });
    }


    /**
     * Templates are handled in the order getIndexTpl returns them, with one view call for each
     * recognised layout, so modules appear in that same order. Layouts 6, 8 and 9 all become rows
     * of three through toPic3Modules, and each row keeps its own template's layout number. Any
     * other value, such as 7, adds nothing. The template list must not be null, or the loop throws
     * NullPointerException.
     */
    private void buildModules(HomeMainJsonEntity entity) {
        List<IndexTplBean> beans = entity.getIndexTpl();

        for (IndexTplBean bean : beans) {
            switch (bean.getLayout()) {
                case 1:
                    //轮播头图
                    HeadVpEntity headVpEntity = toHeadVpModule(bean);
                    if (isViewAttached()) {
                        getView().showHeadVp(headVpEntity);
                    }
                    break;
                case 2:
                    //横向滑动
                    PicHorizonModuleEntity picHorizonModuleEntity = toHorizonModule(bean);
                    if (isViewAttached()){
                        getView().showHorizonModule(picHorizonModuleEntity);
                    }
                    break;
                case 3:
                    //多张
                    List<Pic1ModuleEntity> pic1ModuleEntities = toPic1Modules(bean);
                    if (isViewAttached()) {
                        getView().showPic1Modules(pic1ModuleEntities);
                    }
                    break;
                case 4:
                    // Layout 4 gives one single-picture module per item, each tagged with its
                    // template's title, id and layout.
                    List<SinglePicModuleEntity> singlePicModuleEntities = toSinglePicModules(bean);
                    if (isViewAttached()) {
                        getView().showSinglePicModules(singlePicModuleEntities);
                    }
                    break;
                case 5:
                    //2图
                    List<Pic2ModuleEntity> pic2ModuleEntities = toPic2Modules(bean);
                    if (isViewAttached()) {
                        getView().showPic2Modules(pic2ModuleEntities);
                    }
                    break;
                case 6:
                    //3图
                    List<Pic3ModuleEntity> pic3ModuleEntities = toPic3Modules(bean);
                    if (isViewAttached()) {
                        getView().showPic3Modules(pic3ModuleEntities);
                    }
                    break;
                case 8:
                    //3图
                    List<Pic3ModuleEntity> pic3ModuleEntities8 = toPic3Modules(bean);
                    if (isViewAttached()) {
                        getView().showPic3Modules(pic3ModuleEntities8);
                    }
                    break;
                case 9:
                    //3图
                    List<Pic3ModuleEntity> pic3ModuleEntities9 = toPic3Modules(bean);
                    if (isViewAttached()) {
                        getView().showPic3Modules(pic3ModuleEntities9);
                    }
                    break;
            }

        }

        // This runs only after every template has been pushed, so the recommendation rows arrive
        // after all home modules. Page 1 is what gives their first row the header title.
        if (isViewAttached()) {
            getView().setRefreshing(false);
            loadRecommendList(1,9);
        }

    }


    /**
     * Fetches one page of comics sorted by s_update_time descending, in the stored comic language.
     * The provider types are chosen by isLatest. Two map steps turn the ComicInfo list into
     * IndexListBeans and then into rows of three. The rows, or null on error, go to
     * showPic3Banner.
     */
    public void loadRecommendList(final int page, final int size) {
        AppConfig.getCacheStore().getComicsByOrder("s_update_time desc",
                page, size, PrefsStore.getComicLanguage(),
                isLatest? ProviderTypes.getBasicTypes(): ProviderTypes.getAdvancedTypes())
                .retryWhen(new RetryOnErrorFunction(3))
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return toIndexList((List) o);
                    }

                    // Each comic becomes an entry of content type 2 whose scheme is the id as
                    // text, so id 42 gives "42". The provider value is narrowed to int both for
                    // storage and for the special-provider test.
                    public List<IndexListBean> toIndexList(List<ComicInfo> list) throws Exception {
                        List<IndexListBean> items = new ArrayList<>();
                        for (ComicInfo comicInfo : list) {
                            IndexListBean indexListBean = new IndexListBean();
                            indexListBean.setContent_type(2);
                            indexListBean.setScheme(comicInfo.getId()+"");
                            indexListBean.setProvider((int) comicInfo.getProvider());
                            // Special providers keep source_cover as it is. All others get a slash
                            // in front of cover, so "a/b.jpg" becomes "/a/b.jpg".
                            if(ProviderTypes.isSpecialProvider((int) comicInfo.getProvider())){
                                indexListBean.setCover( comicInfo.getSource_cover());
                            }
                            else {
                                indexListBean.setCover("/"+comicInfo.getCover());

                            }
                            indexListBean.setTitle(comicInfo.getTitle());
                            items.add(indexListBean);
                        }
                        return items;
                    }
                })
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return toPic3Entities((List) o);
                    }

                    // Splits the list into ceil(n/3) rows; 7 comics give 7/3 + 1 = 3 rows holding
                    // items 0–2, 3–5 and 6. A null or empty list yields an empty list. No row is
                    // ever marked as foot. Only the first row of page 1 is marked head and given
                    // the latest_manga title, so rows from later pages carry no header.
                    public List<Pic3ModuleEntity> toPic3Entities(List<IndexListBean> indexListBeans) throws Exception {
                        List<Pic3ModuleEntity> pic3ModuleEntities = new ArrayList<>();
                        if (indexListBeans != null && indexListBeans.size() > 0) {
                            int count = 0;
                            if (indexListBeans.size() % 3 == 0) {
                                count = indexListBeans.size() / 3;
                            } else {
                                count = indexListBeans.size() / 3 + 1;
                            }
                            for (int i = 0; i < count; i++) {
                                Pic3ModuleEntity pic3ModuleEntity = new Pic3ModuleEntity();
                                pic3ModuleEntity.setHead(false);
                                pic3ModuleEntity.setFoot(false);
                                if (i == 0 && page==1) {
                                    pic3ModuleEntity.setHead(true);
                                    pic3ModuleEntity.setTitle(App.instance.getString(R.string.latest_manga));
                                }
                                pic3ModuleEntity.setHasMore(false);
                                // These rows come from no home template, so the layout is fixed at
                                // 8 and tpl_id is never set.
                                pic3ModuleEntity.setLayout(8);
                                List<IndexListBean> indexBeans = new ArrayList<>();
                                int beginIndex = i * 3;
                                // Each of the three bound checks keeps the last row short instead
                                // of reading past the end of the list.
                                if (beginIndex < indexListBeans.size()) {
                                    indexBeans.add(indexListBeans.get(beginIndex));
                                }
                                if (beginIndex + 1 < indexListBeans.size()) {
                                    indexBeans.add(indexListBeans.get(beginIndex + 1));
                                }
                                if (beginIndex + 2 < indexListBeans.size()) {
                                    indexBeans.add(indexListBeans.get(beginIndex + 2));
                                }
                                pic3ModuleEntity.setRecommendItem(indexBeans);
                                pic3ModuleEntities.add(pic3ModuleEntity);
                            }
                        }
                        return pic3ModuleEntities;
                    }
                })
                .compose(SchedulerTransformerFactory.create())
                .as(bindLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onPic3Loaded((List) o);
                    }

                    public void onPic3Loaded(List<Pic3ModuleEntity> pic3ModuleEntities) throws Exception {
                        getView().showPic3Banner(pic3ModuleEntities);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onRecommendError((Throwable) o);
                    }

                    public void onRecommendError(Throwable e) throws Exception {
                        // On failure showPic3Banner receives null. An empty page instead reaches
                        // the success path as an empty list.
                        getView().showPic3Banner(null);
                    }


                });
    }


    /**
     * The template's item list is passed on as it is, with no empty check, along with its title,
     * id and layout.
     */
    private PicHorizonModuleEntity toHorizonModule(IndexTplBean indexTplBean) {
        PicHorizonModuleEntity picHorizonModuleEntity = new PicHorizonModuleEntity();
        picHorizonModuleEntity.setRecommendItem(indexTplBean.getIndexList());
        picHorizonModuleEntity.setTitle(indexTplBean.getTitle());
        picHorizonModuleEntity.setTpl_id(indexTplBean.getId());
        picHorizonModuleEntity.setLayout(indexTplBean.getLayout());
        return picHorizonModuleEntity;
    }

    /**
     * One module per item, each holding that item plus its template's title, id and layout. There
     * is no null check here, so a null item list throws NullPointerException in the loop; an empty
     * list gives an empty result.
     */
    private List<SinglePicModuleEntity> toSinglePicModules(IndexTplBean indexTplBean) {
        List<IndexListBean> indexListBeans = indexTplBean.getIndexList();
        List<SinglePicModuleEntity> singlePicModuleEntities = new ArrayList<>();
        for (IndexListBean bean : indexListBeans) {
            SinglePicModuleEntity singlePicModuleEntity = new SinglePicModuleEntity();
            singlePicModuleEntity.setPicEntity(bean);
            singlePicModuleEntity.setTpl_id(indexTplBean.getId());
            singlePicModuleEntity.setLayout(indexTplBean.getLayout());
            singlePicModuleEntity.setTitle(indexTplBean.getTitle());
            singlePicModuleEntities.add(singlePicModuleEntity);
        }

        return singlePicModuleEntities;
    }

    /**
     * Uses the same ceiling split into threes as the recommendation mapper, but every row carries
     * its template's title, id and layout. The first row is marked head and the last foot, so a
     * template with 1 to 3 items gives one row that is both. Example: 4 items give 4 % 3 = 1, so
     * count is 2, with rows [0,1,2] as head and [3] as foot.
     */
    private List<Pic3ModuleEntity> toPic3Modules(IndexTplBean indexTplBean) {
        List<Pic3ModuleEntity> pic3ModuleEntities = new ArrayList<>();
        List<IndexListBean> indexListBeans = indexTplBean.getIndexList();
        if (indexListBeans == null || indexListBeans.size() <= 0) {
            return pic3ModuleEntities;
        }
        int count;
        if (indexListBeans.size() % 3 == 0) {
            count = indexListBeans.size() / 3;
        } else {
            count = indexListBeans.size() / 3 + 1;
        }
        for (int i = 0; i < count; i++) {
            Pic3ModuleEntity pic3ModuleEntity = new Pic3ModuleEntity();
            pic3ModuleEntity.setHead(false);
            pic3ModuleEntity.setFoot(false);
            if (i == 0) {
                pic3ModuleEntity.setHead(true);
            }
            if (i == count - 1) {
                pic3ModuleEntity.setFoot(true);
            }

            pic3ModuleEntity.setTitle(indexTplBean.getTitle());
            pic3ModuleEntity.setHasMore(false);
            pic3ModuleEntity.setTpl_id(indexTplBean.getId());
            pic3ModuleEntity.setLayout(indexTplBean.getLayout());
            List<IndexListBean> indexBeans = new ArrayList<>();
            int beginIndex = i * 3;
            if (beginIndex < indexListBeans.size()) {
                indexBeans.add(indexListBeans.get(beginIndex));
            }
            if (beginIndex + 1 < indexListBeans.size()) {
                indexBeans.add(indexListBeans.get(beginIndex + 1));
            }
            if (beginIndex + 2 < indexListBeans.size()) {
                indexBeans.add(indexListBeans.get(beginIndex + 2));
            }
            pic3ModuleEntity.setRecommendItem(indexBeans);
            pic3ModuleEntities.add(pic3ModuleEntity);
        }

        return pic3ModuleEntities;
    }

    /**
     * Pairs the items into ceil(n/2) rows; 5 items give 5/2 + 1 = 3 rows, [0,1], [2,3] and [4],
     * with the first row as head and the last as foot. A null or empty list returns an empty
     * result.
     */
    private List<Pic2ModuleEntity> toPic2Modules(IndexTplBean indexTplBean) {
        List<Pic2ModuleEntity> pic2ModuleEntities = new ArrayList<>();
        if (indexTplBean.getIndexList() == null || indexTplBean.getIndexList().size() <= 0) {
            return pic2ModuleEntities;
        }
        int count = 0;
        List<IndexListBean> indexListBeans = indexTplBean.getIndexList();
        if (indexTplBean.getIndexList().size() % 2 == 0) {
            count = indexTplBean.getIndexList().size() / 2;
        } else {
            count = indexTplBean.getIndexList().size() / 2 + 1;
        }
        for (int i = 0; i < count; i++) {
            Pic2ModuleEntity pic2ModuleEntity = new Pic2ModuleEntity();
            pic2ModuleEntity.setHead(false);
            pic2ModuleEntity.setFoot(false);
            if (i == 0) {
                pic2ModuleEntity.setHead(true);
            }
            if (i == count - 1) {
                pic2ModuleEntity.setFoot(true);
            }
            pic2ModuleEntity.setTitle(indexTplBean.getTitle());
            List<IndexListBean> moduleBeans = new ArrayList<>();
            if (i * 2 < indexListBeans.size()) {
                moduleBeans.add(indexListBeans.get(i * 2));
            }
            if (i * 2 + 1 < indexListBeans.size()) {
                moduleBeans.add(indexListBeans.get(i * 2 + 1));
            }
            pic2ModuleEntity.setTpl_id(indexTplBean.getId());
            pic2ModuleEntity.setLayout(indexTplBean.getLayout());
            pic2ModuleEntity.setHasMore(false);
            pic2ModuleEntity.setPicEntities(moduleBeans);
            pic2ModuleEntities.add(pic2ModuleEntity);
        }

        return pic2ModuleEntities;
    }

    /**
     * One module per item, with head set on the first item and foot on the last, so a single item
     * is both. Each item's background comes from the four-colour cycle by position. Example: the
     * item at index 5 gets backgrounds[5 % 4], the yellow rectangle.
     */
    private List<Pic1ModuleEntity> toPic1Modules(IndexTplBean indexTplBean) {
        List<Pic1ModuleEntity> pic1ModuleEntities = new ArrayList<>();
        List<IndexListBean> indexListBeans = indexTplBean.getIndexList();
        if (indexListBeans == null || indexListBeans.size() <= 0) {
            return pic1ModuleEntities;
        }
        for (IndexListBean bean : indexListBeans) {
            Pic1ModuleEntity pic1ModuleEntity = new Pic1ModuleEntity();
            if (indexListBeans.indexOf(bean) == 0) {
                pic1ModuleEntity.setHead(true);
            } else {
                pic1ModuleEntity.setHead(false);
            }
            if (indexListBeans.indexOf(bean) == indexListBeans.size() - 1) {
                pic1ModuleEntity.setFoot(true);
            } else {
                pic1ModuleEntity.setFoot(false);
            }
            pic1ModuleEntity.setBackground(backgrounds[indexListBeans.indexOf(bean) % 4]);
            pic1ModuleEntity.setTpl_id(indexTplBean.getId());
            pic1ModuleEntity.setLayout(indexTplBean.getLayout());
            pic1ModuleEntity.setHasMore(false);
            pic1ModuleEntity.setTitle(indexTplBean.getTitle());
            pic1ModuleEntity.setPicEntity(bean);
            pic1ModuleEntities.add(pic1ModuleEntity);
        }
        return pic1ModuleEntities;
    }

    /**
     * Only the item list goes into the carousel entity; the template's title, id and layout are
     * not set on it.
     */
    private HeadVpEntity toHeadVpModule(IndexTplBean bean) {
        HeadVpEntity headVpEntity = new HeadVpEntity();
        headVpEntity.setLandBeans(bean.getIndexList());
        return headVpEntity;
    }
}
