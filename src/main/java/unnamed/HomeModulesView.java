/*
 * View contract a presenter uses to render home page modules: a three-picture banner, a head
 * pager, a horizontal module, and lists of single-picture and one-, two- and three-picture
 * modules. It also toggles the refresh indicator, reports a load error and clears the data already
 * shown.
 */
package unnamed;

import com.dordenix.dordenix.entity.wrapper.HeadVpEntity;
import com.dordenix.dordenix.entity.wrapper.Pic1ModuleEntity;
import com.dordenix.dordenix.entity.wrapper.Pic2ModuleEntity;
import com.dordenix.dordenix.entity.wrapper.Pic3ModuleEntity;
import com.dordenix.dordenix.entity.wrapper.PicHorizonModuleEntity;
import com.dordenix.dordenix.entity.wrapper.SinglePicModuleEntity;
import com.dordenix.dordenix.mvp.MvpView;

import java.util.List;

public interface HomeModulesView extends MvpView {

    void showPic3Modules(List<Pic3ModuleEntity> list);

    void showPic2Modules(List<Pic2ModuleEntity> list);

    void showPic1Modules(List<Pic1ModuleEntity> list);

    void showPic3Banner(List<Pic3ModuleEntity> topPic3Modules);

    void showHeadVp(HeadVpEntity data);

    void showHorizonModule(PicHorizonModuleEntity data);

    void showSinglePicModules(List<SinglePicModuleEntity> data);

    void setRefreshing(boolean refreshing);

    void showLoadError();

    void clearData();
}
