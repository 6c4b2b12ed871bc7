/*
 * View contract that declares no methods beyond those inherited from MvpView.
 */
package unnamed;

import com.dordenix.dordenix.mvp.MvpView;

public interface EmptyView extends MvpView {
}
