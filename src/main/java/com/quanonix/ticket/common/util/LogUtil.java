/*
 * Logs an exception at error level with its stack trace; String.valueOf turns a missing message
 * into the text "null".
 */
package com.quanonix.ticket.common.util;

import android.util.Log;

/**
 * Logging for the app.
 */
public class LogUtil {

    public static void e(String tag, Exception e) {
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}
