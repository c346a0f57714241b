/*
 * Fields of one goods order as GoodsOrderRequestHolder fills them; the card number here is the one
 * also put in the pay request.
 */
package com.quanonix.ticket.biz.request;

/**
 * Creates a goods order on the ticket server.
 */
public class CreateGoodsOrderRequest {
    public String cardNumber;
    public String cinemaLinkId;
    public String mobile;
    public String goodsParams;
    public String payToolId;
    public String totalPrice;
}
