/*
 * Order line model: a good's name and its count.
 */
package com.quanonix.ticket.biz.model;

/**
 * One kind of goods in an order and how many of it.
 */
public class GoodMo extends BaseMo {
    public String goodsName;
    public int goodsCount;
}
