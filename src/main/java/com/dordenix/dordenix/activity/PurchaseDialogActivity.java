/*
 * Control runs from showGoods to launchPurchase, then Play calls onPurchasesUpdated, then
 * consumeListener, then submitPurchase. Each step writes its response code to the locally stored
 * OrderEntity, so the order records how far it got. billingReady and pendingOrder are the shared
 * state. billingReady holds back every purchase until billing setup succeeds. pendingOrder links
 * Play's callback back to its order and blocks a second tap while a payment is running. The
 * billing connection opens in onCreate and is closed in onDestroy.
 */
package com.dordenix.dordenix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.login.LoginOrSignUpActivity;
import com.dordenix.dordenix.adapter.itemBinder.GoodsBinder;
import com.dordenix.dordenix.base.BaseActivity;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.utils.OrderUtils;
import com.dordenix.dordenix.utils.StatusBarUtils2;
import com.dordenix.dordenix.views.pullrefresh.PullRefreshListener;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;
import com.dordenix.network.NetworkInitializer;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.GoodsEntity;
import com.dordenix.network.entity.OrderEntity;
import com.dordenix.network.user.UserManager;
import com.dordenix.network.utils.ErrorParser;

import java.util.List;

import unnamed.AppConfig;
import unnamed.GoodsCallback;
import unnamed.ResultConsumer;

/**
 * Lists the goods on sale (VIP days and Zeny) for this package and buys the one tapped: the server
 * creates an order, the order is kept locally, and Google Play runs the payment. A paid purchase
 * is consumed and its token sent with the order; the server grants the goods and the user is
 * reloaded. Nothing is granted here: an order that Play does not report as paid goes no further.
 * Orders left half way are finished from PurchaseOrderListActivity.
 */
public class PurchaseDialogActivity extends BaseActivity implements GoodsCallback, PurchasesUpdatedListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerview)
    PullToRefreshRecyclerView mRecyclerview;

    /**
     * Built in onCreate with this activity as its PurchasesUpdatedListener, so purchase results
     * arrive in onPurchasesUpdated.
     */
    private BillingClient billingClient;
    /**
     * One listener serves every consumeAsync call. It finds its order by the purchase token stored
     * in onPurchasesUpdated.
     */
    private ConsumeResponseListener consumeListener;
    /**
     * Set only when billing setup returns OK; no purchase starts before that.
     */
    private boolean billingReady = false;
    /**
     * The order whose payment Play is running; one purchase at a time.
     */
    private OrderEntity pendingOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_dialog);
        StatusBarUtils2.setStatusBarDarkMode(this, true);

        ButterKnife.bind(this);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The orders item opens PurchaseOrderListActivity, where unfinished orders are completed.
        mToolbar.getMenu().add(R.string.title_orders).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        startActivity(new Intent(PurchaseDialogActivity.this, PurchaseOrderListActivity.class));
                        return true;
                    }
                });

        initHelpers();
        adapter.register(GoodsEntity.class, new GoodsBinder(this, this));
        // Goods come as one whole list, so load-more is off and only a pull-down reloads.
        mRecyclerview.setPullLoadEnabled(false);
        mRecyclerview.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.getRefreshableView().setAdapter(adapter);
        mRecyclerview.setOnRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                loadGoods();
            }

            @Override
            public void onLoadMore() {
            }
        });

        consumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String purchaseToken) {
                // The listener gets only the token, so the order is looked up by the token stored
                // before consumeAsync. A token with no stored order is ignored.
                OrderEntity orderEntity = NetworkInitializer.getDatabaseHelper().orderStore().findByPurchaseToken(purchaseToken);
                if (orderEntity == null) {
                    return;
                }
                // The consume code is stored before the branch, whatever it is, so the order keeps
                // the outcome even when consuming fails.
                orderEntity.setConsume_response(responseCode);
                NetworkInitializer.getDatabaseHelper().orderStore().update(orderEntity);
                if (responseCode == BillingClient.BillingResponse.OK) {
                    // Only a consumed purchase is sent on to the server.
                    submitPurchase(orderEntity);
                } else {
                    MessageUtils.showToastError(getString(R.string.purchase_failed));
                }
            }
        };

        billingClient = BillingClient.newBuilder(this).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // Any other setup code leaves billingReady false, and showGoods then refuses to
                // start a purchase.
                if (responseCode == BillingClient.BillingResponse.OK) {
                    billingReady = true;
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // After a disconnect, purchases are refused; nothing here tries to connect again.
                billingReady = false;
            }
        });

        // The first load; after this, a pull-down calls loadGoods again.
        loadGoods();
    }

    private void loadGoods() {
        AppConfig.getCacheStore().getGoodsByPackageName(getPackageName())
                .compose(SchedulerTransformerFactory.<List<GoodsEntity>>create())
                .as(this.<List<GoodsEntity>>bindToLifecycle())
                .subscribe(new ResultConsumer<List<GoodsEntity>>() {
                    @Override
                    public void accept(List<GoodsEntity> goods) throws Exception {
                        mRecyclerview.onLoadComplete();
                        // Every load replaces the whole list instead of adding to it.
                        items.clear();
                        items.addAll(goods);
                        adapter.notifyDataSetChanged();
                        if (items.size() == 0) {
                            mRecyclerview.showEmptyView();
                        } else {
                            mRecyclerview.hideEmptyView();
                        }
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure, the rows already shown are kept and only the refresh
                        // indicator stops.
                        mRecyclerview.onLoadComplete();
                        MessageUtils.showToastError(getString(R.string.network_failed));
                    }
                });
    }

    /**
     * A tap on a goods row: the order is created on the server for the signed-in user, then Play
     * is asked to take the payment.
     */
    @Override
    public void showGoods(final GoodsEntity data) {
        // If no user is signed in, the login screen opens and the tap is dropped, so the user must
        // tap again after signing in.
        if (UserManager.getUser() == null) {
            MessageUtils.showToastNormal(getString(R.string.purchase_login_first));
            LoginOrSignUpActivity.start(this, false);
            return;
        }
        if (!billingReady) {
            MessageUtils.showToastError(getString(R.string.failed_to_google_play));
            return;
        }
        // A payment is already running. The tap is ignored until onPurchasesUpdated clears
        // pendingOrder.
        if (pendingOrder != null) {
            return;
        }
        // This user's order of this goods that Play has not paid yet is tried again rather than a
        // new one made.
        OrderEntity unpaid = NetworkInitializer.getDatabaseHelper().orderStore()
                .findByGoodsId(data.getId(), UserManager.getUser().getId());
        if (unpaid != null) {
            launchPurchase(unpaid, data);
            return;
        }
        // The server creates the order for this goods and package. submitPurchase later sends the
        // id of the stored copy.
        AppConfig.getApiService().createOrder(data.getId(), getPackageName())
                .compose(SchedulerTransformerFactory.<OrderEntity>create())
                .as(this.<OrderEntity>bindToLifecycle())
                .subscribe(new ResultConsumer<OrderEntity>() {
                    @Override
                    public void accept(OrderEntity order) throws Exception {
                        // Kept locally first, so an order paid but not yet submitted can be
                        // finished from the order list.
                        NetworkInitializer.getDatabaseHelper().orderStore().save(order);
                        launchPurchase(order, data);
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MessageUtils.logDebug("createOrder: " + throwable.getMessage());
                        MessageUtils.showToastError(getString(R.string.purchase_failed));
                    }
                });
    }

    private void launchPurchase(OrderEntity order, GoodsEntity goods) {
        // The Play SKU is the goods' product_id. "inapp" marks a one-time product, which must be
        // consumed before it can be bought again.
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSku(goods.getProduct_id())
                .setType("inapp")
                .build();
        // launchBillingFlow only opens Play's payment sheet. Its code says whether the sheet
        // opened; the payment result comes later through onPurchasesUpdated.
        int responseCode = billingClient.launchBillingFlow(this, params);
        if (responseCode == BillingClient.BillingResponse.OK) {
            // Set only when the sheet opened, so onPurchasesUpdated can tie Play's answer to this
            // order.
            pendingOrder = order;
        } else {
            // The sheet did not open. The code is kept on the order and pendingOrder stays null,
            // so another tap can try again.
            order.setPurchase_response(responseCode);
            NetworkInitializer.getDatabaseHelper().orderStore().update(order);
            MessageUtils.showToastError(getString(R.string.purchase_unavailable));
        }
    }

    /**
     * Play's answer for the running purchase. Only an OK with the purchase goes on to consume; any
     * other code is recorded on the order and the purchase ends.
     */
    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        // pendingOrder is cleared first, so every path ends the running purchase. A result that
        // arrives with no running purchase is dropped.
        OrderEntity order = pendingOrder;
        pendingOrder = null;
        if (order == null) {
            return;
        }
        order.setPurchase_response(responseCode);
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null && purchases.size() > 0) {
            // Only the first purchase in the list is handled.
            Purchase purchase = purchases.get(0);
            // The token and Play's order id are stored before consuming. consumeListener finds the
            // order by this token, and submitPurchase sends both.
            order.setPurchase_token(purchase.getPurchaseToken());
            order.setPurchase_Id(purchase.getOrderId());
            NetworkInitializer.getDatabaseHelper().orderStore().update(order);
            // The result arrives in consumeListener.
            billingClient.consumeAsync(purchase.getPurchaseToken(), consumeListener);
        } else {
            // The failing purchase code is still saved on the order.
            NetworkInitializer.getDatabaseHelper().orderStore().update(order);
            // 1 means the user backed out of Play's payment sheet.
            if (responseCode == 1) {
                MessageUtils.showToastNormal(getString(R.string.purchase_canceled));
            } else {
                MessageUtils.showToastError(getString(R.string.purchase_failed));
            }
        }
    }

    /**
     * Sends the consumed purchase with its order; the server checks it and grants the goods, and
     * the reloaded user carries them.
     */
    private void submitPurchase(OrderEntity order) {
        // Sends the local order id, Play's order id and the token. Both callbacks return an
        // orderNo, which is used to find the order again by its purchase id.
        OrderUtils.loadOrder(order.getId(), order.getPurchase_Id(), order.getPurchase_token(), new OrderUtils.OrderCallback() {
            @Override
            public void onOrderSuccess(String orderNo) {
                // The user is reloaded so that the granted goods show. Nothing waits for the
                // result, and a failure is only logged.
                UserManager.loadUser(UserManager.getUser().getId())
                        .subscribe(new ResultConsumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                            }
                        }, new ResultConsumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                MessageUtils.logDebug("loadUser: " + throwable.getMessage());
                            }
                        });
                // The order is looked up again by Play's order id rather than taken from order. On
                // success its put_response is set to 0.
                OrderEntity orderEntity = NetworkInitializer.getDatabaseHelper().orderStore().findByPurchaseId(orderNo);
                if (orderEntity != null) {
                    orderEntity.setPut_response(0);
                    NetworkInitializer.getDatabaseHelper().orderStore().update(orderEntity);
                }
                MessageUtils.showToastSuccess(getString(R.string.purchase_success));
            }

            @Override
            public void onOrderError(String error, long orderId, String orderNo) {
                OrderEntity orderEntity = NetworkInitializer.getDatabaseHelper().orderStore().findByPurchaseId(orderNo);
                if (orderEntity != null) {
                    // On failure, the HTTP code and message parsed from error are stored on the
                    // order.
                    orderEntity.setPut_response(ErrorParser.getHttpCode(error));
                    orderEntity.setPut_response_msg(ErrorParser.getErrorMessage(error));
                    NetworkInitializer.getDatabaseHelper().orderStore().update(orderEntity);
                }
                MessageUtils.showToastError(getString(R.string.purchase_failed));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (billingClient != null) {
            // Ends the Play connection opened in onCreate.
            billingClient.endConnection();
        }
    }
}
