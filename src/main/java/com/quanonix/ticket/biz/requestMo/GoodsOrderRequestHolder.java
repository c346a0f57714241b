/*
 * Builds the goods order request and its member-card payment request from one flat argument list,
 * and keeps both for the caller. cinemaLinkId and cardNumber are copied into both requests.
 * mobile, goodsParams, payToolId and totalPrice go only to the order. cardCinemaLinkId,
 * cardPassword and orderType go only to the payment.
 */
package com.quanonix.ticket.biz.requestMo;

import com.quanonix.ticket.biz.request.CreateGoodsOrderRequest;
import com.quanonix.ticket.common.pay.model.MemberCardPayRequest;

public class GoodsOrderRequestHolder {
    private CreateGoodsOrderRequest orderRequest;
    private MemberCardPayRequest payRequest;

    public GoodsOrderRequestHolder(String cinemaLinkId, String mobile, String goodsParams, String payToolId, String totalPrice, String cardCinemaLinkId, String cardNumber, String cardPassword, String orderType) {
        orderRequest = new CreateGoodsOrderRequest();
        orderRequest.cardNumber = cardNumber;
        orderRequest.cinemaLinkId = cinemaLinkId;
        orderRequest.mobile = mobile;
        orderRequest.goodsParams = goodsParams;
        orderRequest.payToolId = payToolId;
        orderRequest.totalPrice = totalPrice;

        payRequest = new MemberCardPayRequest();
        payRequest.cinemaLinkId = cinemaLinkId;
        payRequest.cardCinemaLinkId = cardCinemaLinkId;
        payRequest.cardNumber = cardNumber;
        payRequest.cardPassword = cardPassword;
        payRequest.orderType = orderType;
    }

    /**
     * Both getters return the objects built in the constructor, so edits made through one call
     * show up in later calls.
     */
    public CreateGoodsOrderRequest getOrderRequest() {
        return orderRequest;
    }

    public MemberCardPayRequest getPayRequest() {
        return payRequest;
    }
}
