/*
 * Turns a pull-to-refresh list's empty state into a prompt with sign-up and login buttons, using
 * the layout this class names. Both buttons are bound and wired once the base class reports the
 * empty view created; each opens the same login-or-sign-up screen, differing only in the boolean
 * flag passed.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.login.LoginOrSignUpActivity;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;

public class SignUpOrLoginView extends BaseEmptyStateView {

    private Button              signUpButton;
    private Button              loginButton;

    public SignUpOrLoginView(Context context, PullToRefreshRecyclerView parent) {
        super(context, parent);
    }

    @Override
    protected void onEmptyViewCreated() {
        signUpButton = (Button) emptyView.findViewById(R.id.btn_sign_up);
        loginButton = (Button) emptyView.findViewById(R.id.btn_login);
        // The sign-up button passes true and the login button false; context comes from the base
        // class.
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginOrSignUpActivity.start(context, true);
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginOrSignUpActivity.start(context, false);
            }
        });
    }

    @Override
    public int getEmptyLayoutId() {
        return R.layout.nodata_h_layout;
    }
}
