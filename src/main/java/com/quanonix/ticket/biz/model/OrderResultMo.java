/*
 * Model of a created order: its id, and a flag for whether it still needs a check after payment.
 */
package com.quanonix.ticket.biz.model;

/**
 * A created order. isWEIXINNeedToBackCheck is set while the order waits for the pay app, so the
 * screen checks back on the order when it returns.
 */
public class OrderResultMo extends BaseMo {
    public String orderId;
    public boolean isWEIXINNeedToBackCheck;
}
