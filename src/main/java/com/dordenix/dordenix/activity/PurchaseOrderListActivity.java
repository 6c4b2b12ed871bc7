/*
 * Shows a one-tab pager holding the local order fragment and runs two steps for stored orders:
 * consuming a Google Play purchase through BillingClient, then submitting it to the server through
 * OrderUtils. showOrder starts with consumption, and a consume response of 0 leads into
 * submitPurchase; showOrderResult goes straight to submission. Each step writes its response code
 * back to the order row in the local order store, and the fragment reloads its data after each
 * submission result. isSubmitting blocks a second flow while one is running, and billingReady
 * keeps consumption off until billing setup reports code 0.
 */
package com.dordenix.dordenix.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.adapter.FragmentTabAdapter;
import com.dordenix.dordenix.base.BaseActivity;
import com.dordenix.dordenix.fragment.OrderLocalFragment;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.utils.OrderUtils;
import com.dordenix.network.NetworkInitializer;
import com.dordenix.network.entity.OrderEntity;
import com.dordenix.network.user.UserManager;
import com.dordenix.network.utils.ErrorParser;

import java.util.List;

import unnamed.OrderView;

public class PurchaseOrderListActivity extends BaseActivity implements OrderView {

    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.fl_right)
    FrameLayout mFlRight;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * The fragment shown in the pager; submission callbacks call loadData on it so the list
     * reflects the updated rows.
     */
    private OrderLocalFragment localFragment;

    private StringBuilder purchaseTokens;

    private PurchasesUpdatedListener ordersCallback;

    private BillingClient billingManager;
    private ConsumeResponseListener billingPurchaseListener;

    /**
     * Set when a consume or submit starts and cleared by its callbacks; showOrder and
     * showOrderResult return early while it is true.
     */
    private boolean isSubmitting = false;
    /**
     * Becomes true only when billing setup reports result code 0 and is never set back to false in
     * this class, including on disconnect.
     */
    private boolean billingReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_order_list);
        // Binding must come before initViews, which dereferences the bound views.
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        mTvTitle.setText("Order list");

        mFlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        localFragment = new OrderLocalFragment();
        // If the fragment manager already holds an OrderLocalFragment, such as one restored after
        // recreation, it replaces the new instance, so the pager and later loadData calls use the
        // instance the manager holds.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderLocalFragment) localFragment = (OrderLocalFragment) f;
        }
        tabAdapter.addFragment(localFragment, "local");

        mViewpager.setAdapter(tabAdapter);

        loadOrders();
    }

    private void loadOrders() {
        purchaseTokens = new StringBuilder();
        ordersCallback = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchasesList) {
            }
        };

        billingPurchaseListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String purchaseToken) {
                // Consume results are matched to stored orders by purchase token; a token with no
                // row returns here and leaves isSubmitting and the progress bar unchanged.
                OrderEntity orderEntity = NetworkInitializer.getDatabaseHelper().orderStore().findByPurchaseToken(purchaseToken);
                if(orderEntity == null){
                    return;
                }

                // The code is stored whether or not consumption succeeded and is saved by the
                // update at the end of this callback.
                orderEntity.setConsume_response(responseCode);

                // 0 means the purchase was consumed successfully
                if (responseCode == 0) {
                    submitPurchase(orderEntity.getId(), purchaseToken, orderEntity.getPurchase_Id());
                } else {
                    mProgressBar.setVisibility(View.GONE);
                    isSubmitting = false;
                }

                NetworkInitializer.getDatabaseHelper().orderStore().update(orderEntity);
            }
        };

        billingManager =
                BillingClient.newBuilder(this).setListener(ordersCallback).build();
        // The connection completes asynchronously; until this callback sets billingReady,
        // consumeOrder only shows an error.
        billingManager.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int resultCode) {
                if (resultCode == 0) {
                    billingReady = true;
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Both callbacks touch views and state only while the activity is alive, because the result
     * can arrive after it is destroyed; the order row updates run in either case.
     */
    private void submitPurchase(long orderID, String purchaseToken, String productId) {
        isSubmitting = true;
        mProgressBar.setVisibility(View.VISIBLE);

        OrderUtils.loadOrder(orderID, productId, purchaseToken, new OrderUtils.OrderCallback() {
            @Override
            public void onOrderSuccess(String orderNo) {
                if (!isDestroyed()) {
                    mProgressBar.setVisibility(View.GONE);
                    isSubmitting = false;
                }

                // Refreshes the current user from the server; the result is discarded and errors
                // are only logged.
                UserManager.loadUser(UserManager.getUser().getId())
                        .subscribe(user -> { }, error -> MessageUtils.logDebug("loadUser: " + ((Throwable) error).getMessage()));
                MessageUtils.showToastSuccess(getString(R.string.purchase_success));

                // The row is found by the returned order number, and a put response of 0 records
                // the successful submission.
                OrderEntity orderEntity = NetworkInitializer.getDatabaseHelper().orderStore().findByPurchaseId(orderNo);
                if(orderEntity != null){
                    orderEntity.setPut_response(0);
                    NetworkInitializer.getDatabaseHelper().orderStore().update(orderEntity);
                }

                if (!isDestroyed()) {
                    localFragment.loadData();
                }
            }

            @Override
            public void onOrderError(String code, long OrderID, String productId) {
                if (!isDestroyed()) {
                    mProgressBar.setVisibility(View.GONE);
                    isSubmitting = false;
                }

                // The error code string is turned by ErrorParser into an HTTP code and a message,
                // both stored on the row.
                OrderEntity orderEntity = NetworkInitializer.getDatabaseHelper().orderStore().findByPurchaseId(productId);
                if(orderEntity != null){
                    orderEntity.setPut_response(ErrorParser.getHttpCode(code));
                    orderEntity.setPut_response_msg(ErrorParser.getErrorMessage(code));
                    NetworkInitializer.getDatabaseHelper().orderStore().update(orderEntity);
                }

                if(!isDestroyed()){
                    localFragment.loadData();

                    MessageUtils.showToastError(getString(R.string.purchase_failed));
                }
            }
        });
    }

    private void consumeOrder(OrderEntity orderEntity) {
        // Without a ready billing connection only a toast is shown and no state changes.
        if (!billingReady) {
            MessageUtils.showToastError(getString(R.string.failed_to_google_play));
            return;
        }

        isSubmitting = true;
        mProgressBar.setVisibility(View.VISIBLE);

        // The consume call is made only when the order has a non-empty purchase token.
        if (!TextUtils.isEmpty(orderEntity.getPurchase_token())) {
            billingManager.consumeAsync(orderEntity.getPurchase_token(), billingPurchaseListener);
        }
    }

    @Override
    public void showOrder(OrderEntity entity) {
        if(isSubmitting){
            return;
        }

        consumeOrder(entity);
    }

    @Override
    public void showOrderResult(OrderEntity entity) {
        if(isSubmitting){
            return;
        }

        // Skips consumption and submits the stored token and product id directly.
        submitPurchase(entity.getId(), entity.getPurchase_token(), entity.getPurchase_Id());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (billingManager != null) {
            // The null check covers the case where onCreate did not reach loadOrders.
            billingManager.endConnection();
        }
    }
}
