/*
 * Fields for paying an order from a card's balance. The order's cinema and the card's own cinema
 * are kept apart, and payOrder compares orderType with the card pay flag to decide whether to pay
 * by card.
 */
package com.quanonix.ticket.common.pay.model;

/**
 * Pays an order from a member card's balance.
 */
public class MemberCardPayRequest {
    public String cinemaLinkId;
    public String cardCinemaLinkId;
    public String cardNumber;
    public String cardPassword;
    public String orderType;
}
