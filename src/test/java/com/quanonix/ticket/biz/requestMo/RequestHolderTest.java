/*
 * Checks how the two request holders split their constructor arguments between the order request
 * and the member card pay request. Distinct strings make each argument traceable to the field it
 * fills.
 */
package com.quanonix.ticket.biz.requestMo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quanonix.ticket.biz.request.CreateGoodsOrderRequest;
import com.quanonix.ticket.biz.request.CreateTicketOrderRequest;
import com.quanonix.ticket.common.pay.model.MemberCardPayRequest;

import org.junit.Test;

public class RequestHolderTest {

    @Test
    public void ticketOrderMovesRenamedFieldsIntoBothRequests() {
        // The sixteen arguments are positional, so this order must follow the constructor's:
        // action, cinema, schedule, key, lock, seats, tool, pay card, price, mobile, goods,
        // method, coupons, card cinema, card and source.
        TicketOrderRequestHolder holder = new TicketOrderRequestHolder("act", "cinema", "sch", "key", "lock", "seats",
                "tool", "payCard", "3000", "138", "goods", "method", "coupons", "cardCinema", "card", "source");
        CreateTicketOrderRequest order = holder.getOrderRequest();
        assertEquals("act", order.privilegeId);
        assertEquals("lock", order.lockOrderId);
        assertEquals("seats", order.seatIds);
        assertEquals("3000", order.totalPrice);
        // The pay card number goes only into the order, while the card number goes into the pay
        // request, so the two can differ.
        assertEquals("payCard", order.payCardNumber);
        assertEquals("coupons", order.couponCodeParams);
        MemberCardPayRequest pay = holder.getPayRequest();
        assertEquals("cinema", pay.cinemaLinkId);
        assertEquals("cardCinema", pay.cardCinemaLinkId);
        assertEquals("card", pay.cardNumber);
        // The last argument, the source, becomes the pay request's orderType.
        assertEquals("source", pay.orderType);
        // The ticket holder takes no password, so the pay request's password stays null.
        assertNull(pay.cardPassword);
    }

    @Test
    public void goodsOrderSharesCinemaAndCardAndKeepsPayFieldsOutOfTheOrder() {
        // Nine positional arguments: cinema, mobile, goods, tool, price, card cinema, card,
        // password and order type.
        GoodsOrderRequestHolder holder = new GoodsOrderRequestHolder("cinema", "138", "G1:2", "tool", "5000",
                "cardCinema", "card", "secret", "CARD");
        CreateGoodsOrderRequest order = holder.getOrderRequest();
        assertEquals("cinema", order.cinemaLinkId);
        // The card number fills both requests, so the order and the payment name the same card.
        assertEquals("card", order.cardNumber);
        assertEquals("138", order.mobile);
        assertEquals("G1:2", order.goodsParams);
        assertEquals("tool", order.payToolId);
        assertEquals("5000", order.totalPrice);
        MemberCardPayRequest pay = holder.getPayRequest();
        assertEquals("cinema", pay.cinemaLinkId);
        assertEquals("card", pay.cardNumber);
        assertEquals("cardCinema", pay.cardCinemaLinkId);
        // The password and order type reach only the pay request; the order request has no fields
        // for them.
        assertEquals("secret", pay.cardPassword);
        assertEquals("CARD", pay.orderType);
    }
}
