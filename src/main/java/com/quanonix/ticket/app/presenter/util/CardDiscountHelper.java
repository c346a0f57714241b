/*
 * Sorts member cards into the 401, 402 and 403 types that the views use, and checks a card's
 * balance against an order total. Both amounts are parsed as whole fen by PriceParser.
 */
package com.quanonix.ticket.app.presenter.util;

import com.quanonix.ticket.biz.model.MemberCardMo;
import com.quanonix.ticket.common.util.ValueUtil;

/**
 * Tells member cards apart and whether one can pay a total.
 */
public class CardDiscountHelper {

    private static final CardDiscountHelper INSTANCE = new CardDiscountHelper();

    public static CardDiscountHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 402 for a points card, 401 for a card counted in uses, 403 for any other card.
     */
    public int getCardType(MemberCardMo card) {
        // Checked first, so a card with both a point discount and uses left counts as 402.
        if (!ValueUtil.getInstance().isEmpty(card.pointDiscount)) {
            return 402;
        }
        if (card.consumeTm > 0) {
            return 401;
        }
        return 403;
    }

    /**
     * A null card is a pay tool that is not a card, and pays anything; a card pays when its balance
     * and the total both parse and the balance covers the total.
     */
    public boolean isPayable(String total, MemberCardMo card) {
        if (card == null) {
            return true;
        }
        int balance = PriceParser.getInstance().parsePrice(card.balance);
        int price = PriceParser.getInstance().parsePrice(total);
        // Example: balance "5000" and total "4500" give 5000 >= 4500, so true; an equal balance
        // also pays; a total of "45.00" parses to -1, so false.
        return balance != -1 && price != -1 && balance >= price;
    }
}
