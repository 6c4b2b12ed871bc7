/*
 * Base presenter that keeps its view only through a weak reference, so it never keeps the view
 * alive; getView returns null before attachView, after detachView, or once the view is collected.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 将view类使用弱引用的视图presenter的基类
 *
 */

public abstract class WeakViewPresenter<T> {

    protected Reference<T> viewRef;

    /**
     * 绑定到视图
     */
    public void attachView(T view) {
        viewRef = new WeakReference<T>(view);
    }

    protected T getView() {
        if (viewRef != null) {
            return viewRef.get();
        }
        return null;
    }

    /**
     * 视图是否绑定成功
     */
    public boolean isViewAttached() {
        // Both checks are needed because the garbage collector can clear the referent while
        // viewRef stays set.
        return (viewRef != null && viewRef.get() != null);
    }

    /**
     * 解绑视图
     */
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

}
