/*
 * Receiver on the main thread for each code that a scan decodes.
 */
package com.quanonix.ticket.barcode;

import com.google.zxing.Result;

/**
 * Gets each code decoded from the camera, on the main thread.
 */
public interface DecodeCallback {

    void onDecoded(Result result);
}
