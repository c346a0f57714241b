/*
 * Immutable inputs for a pay-info query, set once by the constructor. queryPayInfo reads only the
 * cinema and the goods, so callers may pass null for the schedule, lock, seats and coupons.
 */
package com.quanonix.ticket.biz.requestMo;

/**
 * Asks the ticket server for the pay info of a goods order.
 */
public class GoodOrderRequest {
    public final String cinemaLinkId;
    public final String scheduleId;
    public final String scheduleKey;
    public final String lockOrderId;
    public final String seatIds;
    public final String couponCodeParams;
    public final String goodsParams;

    /**
     * goodsParams lists goods as comma-separated id:count pairs, for example "G1:1,G2:2" for one
     * of G1 and two of G2.
     */
    public GoodOrderRequest(String cinemaLinkId, String scheduleId, String scheduleKey, String lockOrderId,
                            String seatIds, String couponCodeParams, String goodsParams) {
        this.cinemaLinkId = cinemaLinkId;
        this.scheduleId = scheduleId;
        this.scheduleKey = scheduleKey;
        this.lockOrderId = lockOrderId;
        this.seatIds = seatIds;
        this.couponCodeParams = couponCodeParams;
        this.goodsParams = goodsParams;
    }
}
