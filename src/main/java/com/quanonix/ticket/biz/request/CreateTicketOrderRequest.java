/*
 * Fields of one ticket order as TicketOrderRequestHolder fills them. The order's payCardNumber is
 * filled separately from the pay request's cardNumber, so the two may differ.
 */
package com.quanonix.ticket.biz.request;

/**
 * Creates a ticket order on the ticket server.
 */
public class CreateTicketOrderRequest {
    public String privilegeId;
    public String cinemaLinkId;
    public String scheduleId;
    public String scheduleKey;
    public String lockOrderId;
    public String seatIds;
    public String payToolId;
    public String totalPrice;
    public String mobile;
    public String goodsParams;
    public String payCardNumber;
    public String payMethod;
    public String couponCodeParams;
}
