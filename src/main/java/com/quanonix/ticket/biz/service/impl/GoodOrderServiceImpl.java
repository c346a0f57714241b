/*
 * Runs each server call as a Callable on one background thread and returns its outcome through the
 * main looper. send is the shared path: it calls onLoading at once, queues the call, then posts
 * onSuccess or onFailure. That post is dropped if the tag has been cancelled by the time it runs.
 * Because a single thread serves every request, server calls and their answers follow the order in
 * which the requests were made.
 */
package com.quanonix.ticket.biz.service.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quanonix.ticket.app.presenter.vModel.CommonConstants;
import com.quanonix.ticket.biz.model.OrderResultMo;
import com.quanonix.ticket.biz.model.PayInfoMo;
import com.quanonix.ticket.biz.requestMo.GoodOrderRequest;
import com.quanonix.ticket.biz.requestMo.GoodsOrderRequestHolder;
import com.quanonix.ticket.biz.service.GoodOrderService;
import com.quanonix.ticket.common.shawshank.ShawshankCallback;
import com.quanonix.ticket.stub.TicketServer;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Sends each request to the ticket server off the main thread and answers on the main thread. A
 * refusal of the server reaches onFailure with its message.
 */
public class GoodOrderServiceImpl implements GoodOrderService {

    /**
     * Every failure, whatever its cause, carries these same code and domain values, so only the
     * message tells failures apart.
     */
    private static final int SERVER_ERROR = 1;
    private static final int SERVER_DOMAIN = 1;

    /**
     * A single thread runs requests one after another in the order they were sent, and as a daemon
     * it never keeps the process alive.
     */
    private final Executor executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ticket-server");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Read and written on the main thread only.
     */
    private final Set<Integer> cancelledTags = new HashSet<>();

    /**
     * Only the request's cinema and goods are sent to the server.
     */
    @Override
    public void queryPayInfo(int tag, GoodOrderRequest request, ShawshankCallback<PayInfoMo> callback) {
        send(tag, callback, () -> TicketServer.getInstance().queryPayInfo(request.cinemaLinkId, request.goodsParams));
    }

    /**
     * Creates the order; a member card order is then paid from the card. An order for a
     * third-party tool stays unpaid until the pay app pays it, so the answer asks to check back.
     */
    @Override
    public void payOrder(int tag, Context context, GoodsOrderRequestHolder requestHolder, String totalPrice,
                         ShawshankCallback<OrderResultMo> callback) {
        // The order is created first so that its id can be paid. A throw from either server call
        // fails the whole callable, so the caller gets onFailure and no order id even when the
        // order was already created.
        send(tag, callback, () -> {
            OrderResultMo orderResult = new OrderResultMo();
            orderResult.orderId = TicketServer.getInstance().createGoodsOrder(requestHolder.getOrderRequest());
            // Any orderType other than the card flag, including null, takes the third-party
            // branch.
            if (CommonConstants.CARD_PAY_FLAG.equals(requestHolder.getPayRequest().orderType)) {
                TicketServer.getInstance().payByMemberCard(orderResult.orderId, requestHolder.getPayRequest());
            } else {
                orderResult.isWEIXINNeedToBackCheck = true;
            }
            return orderResult;
        });
    }

    @Override
    public void reset() {
        cancelledTags.clear();
    }

    @Override
    public void cancel(int tag) {
        cancelledTags.add(tag);
    }

    /**
     * Must be called on the main thread, because onLoading runs directly in the caller's thread
     * instead of through the handler.
     */
    private <T> void send(int tag, ShawshankCallback<T> callback, Callable<T> request) {
        callback.onLoading();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            Runnable answer;
            try {
                T result = request.call();
                answer = () -> callback.onSuccess(result);
            } catch (Exception e) {
                // The message may be null if the exception has none, and it then reaches onFailure
                // as null.
                answer = () -> callback.onFailure(SERVER_ERROR, SERVER_DOMAIN, e.getMessage());
            }
            // answer is assigned in two branches, so it is not effectively final; this copy lets
            // the lambda below capture it.
            Runnable deliver = answer;
            mainHandler.post(() -> {
                // The tag is checked at delivery rather than at sending, so a cancel made while
                // the server call is still running also silences the answer.
                if (!cancelledTags.contains(tag)) {
                    deliver.run();
                }
            });
        });
    }
}
