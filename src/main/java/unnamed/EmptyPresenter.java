/*
 * Ties an EmptyView to LifecyclePresenter without adding any requests of its own.
 */
package unnamed;

import android.support.v7.app.AppCompatActivity;

import com.dordenix.dordenix.mvp.LifecyclePresenter;

public class EmptyPresenter extends LifecyclePresenter<EmptyView> {
    public EmptyPresenter(AppCompatActivity activity){
        super(activity);
    }
}
