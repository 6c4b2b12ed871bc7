/*
 * View contract for lists of one-, two- and three-picture modules and single-picture modules, plus
 * a load error signal. It has the same module list calls as HomeModulesView, without the banner,
 * pager, horizontal module, refresh and clearing calls.
 */
package unnamed;

import com.dordenix.dordenix.entity.wrapper.Pic1ModuleEntity;
import com.dordenix.dordenix.entity.wrapper.Pic2ModuleEntity;
import com.dordenix.dordenix.entity.wrapper.Pic3ModuleEntity;
import com.dordenix.dordenix.entity.wrapper.SinglePicModuleEntity;
import com.dordenix.dordenix.mvp.MvpView;

import java.util.List;

public interface PicModulesView extends MvpView {
    void showPic1Modules(List<Pic1ModuleEntity> list);

    void showPic2Modules(List<Pic2ModuleEntity> list);

    void showPic3Modules(List<Pic3ModuleEntity> list);

    void showSinglePicModules(List<SinglePicModuleEntity> data);

    /**
     * Called when the module request fails.
     */
    void showLoadError();
}
