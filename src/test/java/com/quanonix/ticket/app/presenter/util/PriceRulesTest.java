/*
 * Pins the price and card rules. Prices are whole non-negative fen strings, and anything else
 * parses to -1. The card type depends on which card fields are set. A card can pay a price only if
 * its balance covers it.
 */
package com.quanonix.ticket.app.presenter.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quanonix.ticket.biz.model.MemberCardMo;

import org.junit.Test;

public class PriceRulesTest {

    @Test
    public void pricesAreWholeFen() {
        assertEquals(5000, PriceParser.getInstance().parsePrice("5000"));
        assertEquals(0, PriceParser.getInstance().parsePrice("0"));
        // A decimal point, a minus sign, an empty string and null are all rejected the same way,
        // with -1.
        assertEquals(-1, PriceParser.getInstance().parsePrice("50.00"));
        assertEquals(-1, PriceParser.getInstance().parsePrice("-5"));
        assertEquals(-1, PriceParser.getInstance().parsePrice(""));
        assertEquals(-1, PriceParser.getInstance().parsePrice(null));
    }

    @Test
    public void cardTypes() {
        MemberCardMo card = new MemberCardMo();
        // A card with no fields set is type 403. Setting consumeTm makes it 401, and adding
        // pointDiscount makes it 402, so pointDiscount decides when both are set.
        assertEquals(403, CardDiscountHelper.getInstance().getCardType(card));
        card.consumeTm = 3;
        assertEquals(401, CardDiscountHelper.getInstance().getCardType(card));
        card.pointDiscount = "200";
        assertEquals(402, CardDiscountHelper.getInstance().getCardType(card));
    }

    @Test
    public void aCardPaysWhatItsBalanceCovers() {
        MemberCardMo card = new MemberCardMo();
        card.balance = "3000";
        // A balance equal to the price is enough: 3000 covers 3000 but not 3001.
        assertTrue(CardDiscountHelper.getInstance().isPayable("3000", card));
        assertFalse(CardDiscountHelper.getInstance().isPayable("3001", card));
        assertFalse(CardDiscountHelper.getInstance().isPayable("price", card));
        card.balance = "";
        // An empty balance pays nothing, not even a price of 0, while a null card accepts any
        // price.
        assertFalse(CardDiscountHelper.getInstance().isPayable("0", card));
        assertTrue(CardDiscountHelper.getInstance().isPayable("99999", null));
    }
}
