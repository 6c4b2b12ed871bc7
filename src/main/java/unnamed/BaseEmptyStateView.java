/*
 * Builds the empty-state view for a pull-to-refresh recycler list: the constructor inflates the
 * layout a subclass names, gives it to the list as its empty view, then calls the subclass hook.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;

import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;

public abstract class BaseEmptyStateView {
    protected Context context;
    protected View emptyView;
    protected PullToRefreshRecyclerView recyclerView;

    public BaseEmptyStateView(Context context, PullToRefreshRecyclerView prv) {
        this.context = context;
        this.recyclerView = prv;
        // Runs inside the constructor, so getEmptyLayoutId and onEmptyViewCreated execute before
        // any subclass field initializers or subclass constructor body.
        inflateEmptyView();
    }

    private void inflateEmptyView() {
        emptyView = LayoutInflater.from(context).inflate(getEmptyLayoutId(), null);
        recyclerView.setEmptyView(emptyView);
        onEmptyViewCreated();
    }

    @LayoutRes
    public abstract int getEmptyLayoutId();

    public void setEmptyClickListener(View.OnClickListener listener) {
        emptyView.setOnClickListener(listener);
    }

    protected abstract void onEmptyViewCreated();
}
