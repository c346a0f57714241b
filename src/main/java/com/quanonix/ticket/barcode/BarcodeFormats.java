/*
 * Fixed sets of ZXing formats, split into a 2D group and a 1D group. EnumSet iterates in the
 * enum's own declaration order.
 */
package com.quanonix.ticket.barcode;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;

/**
 * The formats a scan looks for: the 2D ones first, then the 1D product and industrial ones.
 */
public final class BarcodeFormats {

    public static final Collection<BarcodeFormat> PRIMARY_FORMATS = EnumSet.of(
            BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX, BarcodeFormat.AZTEC, BarcodeFormat.PDF_417);

    public static final Collection<BarcodeFormat> SECONDARY_FORMATS = EnumSet.of(
            BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
            BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
            BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR);

    /**
     * Private, so the class only holds constants.
     */
    private BarcodeFormats() {
    }
}
