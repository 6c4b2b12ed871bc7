/*
 * Sends one order update for a comic through the API service, retrying failed calls and applying
 * the shared scheduler transformer, then reports the outcome to an OrderCallback. Success passes
 * on only the order number and ignores the returned OrderEntity, while failure passes the error
 * message with the comic id and order number.
 */
package com.dordenix.dordenix.utils;

import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.OrderEntity;
import com.dordenix.network.utils.RetryOnErrorFunction;

import unnamed.AppConfig;
import unnamed.ResultConsumer;

public class OrderUtils {

    public interface OrderCallback {
        void onOrderSuccess(String orderNo);
        void onOrderError(String error, long comicId, String orderNo);
    }

    public static void loadOrder(final long comicId, final String orderNo, String token, final OrderCallback callback) {
        AppConfig.getApiService().updateOrder(comicId, orderNo, token, 2)
                .retryWhen(new RetryOnErrorFunction())
                .compose(SchedulerTransformerFactory.create())
                .subscribe(new ResultConsumer() {

                    @Override
                    public void accept(Object o) throws Exception {
                        // The cast assumes the stream emits OrderEntity values; any other type
                        // throws ClassCastException here.
                        handleOrder((OrderEntity) o);
                    }

                    public void handleOrder(OrderEntity order) throws Exception {
                        callback.onOrderSuccess(orderNo);
                    }

                }, new ResultConsumer() {

                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    // Only errors that still fail once RetryOnErrorFunction stops retrying arrive
                    // here, and getMessage() may be null.
                    public void handleError(Throwable t) throws Exception {
                        callback.onOrderError(t.getMessage(), comicId, orderNo);
                    }
                });
    }
}
