/*
 * Builds the ticket order request and its member-card payment request from one argument list, and
 * keeps both for the caller. Several arguments land in fields with other names: activityId becomes
 * privilegeId, lockSeatId becomes lockOrderId, seatId becomes seatIds, totalAmt becomes
 * totalPrice, and payCardnumber becomes payCardNumber.
 */
package com.quanonix.ticket.biz.requestMo;

import com.quanonix.ticket.biz.request.CreateTicketOrderRequest;
import com.quanonix.ticket.common.pay.model.MemberCardPayRequest;

public class TicketOrderRequestHolder {
    private CreateTicketOrderRequest orderRequest;
    private MemberCardPayRequest payRequest;

    public TicketOrderRequestHolder(String activityId, String cinemaLinkId, String scheduleId, String scheduleKey,
                                    String lockSeatId, String seatId, String payToolId, String payCardnumber,
                                    String totalAmt, String mobile, String goodsParams, String payMethod, String
                                            couponCodeParams, String cardCinemaId, String cardId, String
                                            ticketSource) {
        orderRequest = new CreateTicketOrderRequest();
        orderRequest.privilegeId = activityId;
        orderRequest.cinemaLinkId = cinemaLinkId;
        orderRequest.scheduleId = scheduleId;
        orderRequest.scheduleKey = scheduleKey;
        orderRequest.lockOrderId = lockSeatId;
        orderRequest.seatIds = seatId;
        orderRequest.payToolId = payToolId;
        orderRequest.totalPrice = totalAmt;
        orderRequest.mobile = mobile;
        orderRequest.goodsParams = goodsParams;
        orderRequest.payCardNumber = payCardnumber;
        orderRequest.payMethod = payMethod;
        orderRequest.couponCodeParams = couponCodeParams;

        // Only cinemaLinkId is shared with the order. The card's cinema, card number and order
        // type come from cardCinemaId, cardId and ticketSource, and cardPassword is not set here.
        payRequest = new MemberCardPayRequest();
        payRequest.cinemaLinkId = cinemaLinkId;
        payRequest.cardCinemaLinkId = cardCinemaId;
        payRequest.cardNumber = cardId;
        payRequest.orderType = ticketSource;
    }

    /**
     * Both getters return the objects built in the constructor rather than copies.
     */
    public CreateTicketOrderRequest getOrderRequest() {
        return orderRequest;
    }

    public MemberCardPayRequest getPayRequest() {
        return payRequest;
    }
}
