package com.quanonix.ticket.app.presenter.vModel;

/**
 * Values shared by the screens.
 */
public class CommonConstants {
    /**
     * The order type of a payment request that pays from a member card.
     */
    public static final String CARD_PAY_FLAG = "CARD";
}
