/*
 * Asks the ticket server for a goods order's pay info and places and pays the order. Each call
 * takes a tag, and results come back through a ShawshankCallback. A cancelled tag stays silenced
 * for every later request that uses it until reset() is called.
 */
package com.quanonix.ticket.biz.service;

import android.content.Context;

import com.quanonix.ticket.biz.model.OrderResultMo;
import com.quanonix.ticket.biz.model.PayInfoMo;
import com.quanonix.ticket.biz.requestMo.GoodOrderRequest;
import com.quanonix.ticket.biz.requestMo.GoodsOrderRequestHolder;
import com.quanonix.ticket.common.shawshank.ShawshankCallback;

/**
 * Goods orders on the ticket server. Each request carries a tag, so that cancel(tag) can silence
 * the answers of one caller; reset() forgets every cancelled tag.
 */
public interface GoodOrderService {

    void queryPayInfo(int tag, GoodOrderRequest request, ShawshankCallback<PayInfoMo> callback);

    /**
     * The order data and the card pay data travel together in the holder, so both parts come from
     * one source.
     */
    void payOrder(int tag, Context context, GoodsOrderRequestHolder requestHolder, String totalPrice,
                  ShawshankCallback<OrderResultMo> callback);

    void reset();

    /**
     * Takes effect for answers not yet delivered, including requests already sent.
     */
    void cancel(int tag);
}
