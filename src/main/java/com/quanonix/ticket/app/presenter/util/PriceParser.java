/*
 * Turns price strings into whole fen and uses -1 to mark text it cannot read.
 */
package com.quanonix.ticket.app.presenter.util;

/**
 * Prices come as whole fen in strings, such as "5000".
 */
public class PriceParser {

    private static final PriceParser INSTANCE = new PriceParser();

    public static PriceParser getInstance() {
        return INSTANCE;
    }

    /**
     * -1 when the text is not a whole number of fen.
     */
    public int parsePrice(String price) {
        // One to nine digits only, so parseInt never overflows (999999999 is below the int
        // maximum). A sign, a decimal point or empty text gives -1, and "0050" gives 50.
        if (price == null || !price.matches("\\d{1,9}")) {
            return -1;
        }
        return Integer.parseInt(price);
    }
}
