/*
 * Provides one shared instance with null-tolerant helpers. isEmpty treats null and empty alike,
 * but text of only spaces is not empty; formatText turns such text, for example "  ", into "".
 */
package com.quanonix.ticket.common.util;

import java.util.Collection;

/**
 * Null-safe checks and formatting of values from the server.
 */
public class ValueUtil {

    private static final ValueUtil INSTANCE = new ValueUtil();

    public static ValueUtil getInstance() {
        return INSTANCE;
    }

    public boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Null gives "", any other text comes back without surrounding white space.
     */
    public String formatText(String text) {
        return text == null ? "" : text.trim();
    }
}
