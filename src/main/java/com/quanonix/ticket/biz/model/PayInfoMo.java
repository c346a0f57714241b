/*
 * Server model listing the card privileges and third-party tools that can pay an order, with a
 * warning text and a refund flag.
 */
package com.quanonix.ticket.biz.model;

import java.util.List;

/**
 * What an order can be paid with: one privilege per member card and a last one without a card,
 * and the third-party pay tools.
 */
public class PayInfoMo extends BaseMo {
    public List<PrivilegeMo> privileges;
    public List<PayToolMo> payTools;
    public String warningInfo;
    public boolean refundable;

    public boolean isRefundable() {
        return refundable;
    }
}
