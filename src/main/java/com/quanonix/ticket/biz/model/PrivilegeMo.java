/*
 * Holds one price option for a goods order: its goods lines, the total under that option, the
 * original total and the card giving it.
 */
package com.quanonix.ticket.biz.model;

import java.util.List;

/**
 * The price of the goods under one member card, or at the original price when cardInfo is null.
 * Prices are whole fen.
 */
public class PrivilegeMo extends BaseMo {
    public List<GoodMo> goodsInfos;
    public String privilegeTotalPrice;
    public String originalGoodsTotalPrice;
    public String goodsCost;
    public MemberCardMo cardInfo;
}
