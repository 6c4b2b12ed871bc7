/*
 * Shows a message and an optional retry button as a pull-to-refresh list's empty state; the
 * widgets are bound in onEmptyViewCreated and then driven by the setters.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;

public class EmptyStateView extends BaseEmptyStateView {

    TextView emptyText;
    Button retryButton;

    public EmptyStateView(Context context, PullToRefreshRecyclerView parent) {
        super(context, parent);
    }

    /**
     * Both fields stay null until this hook runs, so the setters below need it to have run first.
     */
    @Override
    protected void onEmptyViewCreated() {
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        retryButton = (Button) emptyView.findViewById(R.id.btn_retry);
    }

    public void setEmptyText(@StringRes int resId){
        emptyText.setText(resId);
    }

    public void setRetryVisible(boolean visible){
        // GONE rather than INVISIBLE, so the hidden button frees its layout space.
        retryButton.setVisibility( visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEmptyClickListener(View.OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }

    @Override
    public int getEmptyLayoutId() {
        return R.layout.search_empty_view_layout;
    }


}
