/*
 * Passes each decoded ZXing Result straight to the BarcodeBaseActivity it was built with; this
 * class filters and changes nothing.
 */
package com.quanonix.ticket.common.barcode;

import com.google.zxing.Result;
import com.quanonix.ticket.barcode.DecodeCallback;

/**
 * Hands a decoded code to its scanning activity.
 */
public class ActivityDecodeCallback implements DecodeCallback {

    private final BarcodeBaseActivity activity;

    public ActivityDecodeCallback(BarcodeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDecoded(Result result) {
        activity.handleDecodeResult(result);
    }
}
