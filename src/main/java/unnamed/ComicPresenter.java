/*
 * Loads pages of comics through four cache-store queries: by type, by order and providers, by
 * tags, and by extended tags. Each query adds PrefsStore.getComicLanguage(), applies
 * SchedulerTransformerFactory and bindLifecycle, and delivers to showComics or to showLoadError.
 * PrefsStore.isShellMode() changes behaviour in three places: it picks the provider list, and in
 * the two tag queries an "Adult" value skips the request and shows an empty list instead.
 */
package unnamed;

import android.support.v7.app.AppCompatActivity;

import com.dordenix.dordenix.mvp.LifecyclePresenter;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.utils.PrefsStore;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.utils.ProviderTypes;

import java.util.ArrayList;
import java.util.List;

public class ComicPresenter extends LifecyclePresenter<ComicListView> {
    public ComicPresenter(AppCompatActivity activity){
        super(activity);
    }

    public void loadFilteredComics(String series, String originalLang, int page, int size){
        // Only space characters are removed from originalLang, so "Simplified Chinese" becomes
        // "SimplifiedChinese". A null originalLang throws NullPointerException here, before any
        // request is made.
        AppConfig.getCacheStore().getComicsByType(series, originalLang.replaceAll(" ", ""), page, size, PrefsStore.getComicLanguage())
                .compose(SchedulerTransformerFactory.create())
                .as(bindLifecycle())
                .subscribe(new ResultConsumer<List<ComicInfo>>() {
                    @Override
                    public void accept(List<ComicInfo> target) throws Exception {
                        getView().showComics(target);
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        getView().showLoadError();
                        MessageUtils.logDebug(e.getMessage());
                    }
                });
    }

    public void loadComics(String comicIdString, String originalLang, int page, int size) {
        // The provider string depends only on shell mode: "4,6" when it is on, "1,2,3,5"
        // otherwise. It goes unchanged to the four-argument overload.
        loadComics(originalLang, page, size, PrefsStore.isShellMode() ? "4,6" : "1,2,3,5");
    }

    /**
     * The comics of the given providers in the given order.
     */
    public void loadComics(String originalLang, int page, int size, String providers) {
        // The preferred comic language from PrefsStore goes in as the fourth argument and the
        // providers as the last one.
        AppConfig.getCacheStore().getComicsByOrder(originalLang,
                page,
                size,
                PrefsStore.getComicLanguage(),
                providers).
                compose(SchedulerTransformerFactory.create())
                .as(bindLifecycle())
                .subscribe(new ResultConsumer<List<ComicInfo>>() {
                               @Override
                               public void accept(List<ComicInfo> target) throws Exception {
                                   getView().showComics(target);
                               }
                           }, new ResultConsumer<Throwable>() {
                               @Override
                               public void accept(Throwable e) throws Exception {
                                   // The view is told about the failure before the message is
                                   // logged, and there is no attach check.
                                   getView().showLoadError();
                                   MessageUtils.logDebug(e.getMessage());
                               }
                           }
                );
    }

    public void loadComicsByCategory(String category, int page, int size) {
        // Because && short-circuits, category.equals runs only in shell mode. A null category
        // therefore throws only when shell mode is on.
        if (!(PrefsStore.isShellMode() && category.equals("Adult"))) {
            AppConfig.getCacheStore()
                    .getComicsByTags(category,"s_update_time desc", page, size, PrefsStore.getComicLanguage(), ProviderTypes.getAllTypes()).
                    compose(SchedulerTransformerFactory.create())
                    .as(bindLifecycle())
                    .subscribe(new ResultConsumer<List<ComicInfo>>() {
                                   @Override
                                   public void accept(List<ComicInfo> target) throws Exception {
                                       // Within this class, only this method checks
                                       // isViewAttached() before touching the view. The error is
                                       // logged even when the view is gone.
                                       if (isViewAttached()) {
                                           getView().showComics(target);
                                       }
                                   }
                               }, new ResultConsumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable e) throws Exception {
                                       if (isViewAttached()) {
                                           getView().showLoadError();
                                       }
                                       MessageUtils.logDebug(e.getMessage());
                                   }
                               }
                    );
        } else {
            // The gated case answers at once on the calling thread with a new empty list, with no
            // request and no attach check.
            ComicListView view = getView();
            view.showComics(new ArrayList<ComicInfo>());
        }
    }

    public void loadUpdatedComics(final String originalLang, int page, int size) {
        // The same shell-mode gate applies here, but to originalLang. It is compared with "Adult"
        // as given, without removing spaces.
        if (!(PrefsStore.isShellMode() && originalLang.equals("Adult"))) {
            // This query takes the same update-time sort as loadComicsByCategory but no provider
            // argument.
            AppConfig.getCacheStore().getComicsByExtendedTags(originalLang, "s_update_time desc", page, size, PrefsStore.getComicLanguage())
                    .compose(SchedulerTransformerFactory.create())
                    .as(bindLifecycle())
                    .subscribe(new ResultConsumer<List<ComicInfo>>() {
                                   @Override
                                   public void accept(List<ComicInfo> target) throws Exception {
                                       getView().showComics(target);
                                   }
                               }, new ResultConsumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable e) throws Exception {
                                       getView().showLoadError();
                                       MessageUtils.logDebug(e.getMessage());
                                   }
                               }
                    );
        } else {
            ComicListView view = getView();
            view.showComics(new ArrayList<ComicInfo>());
        }
    }
}
