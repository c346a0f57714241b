/*
 * Camera screen that builds on BarcodeBaseActivity: it puts the preview surface in the layout,
 * returns the first decoded text and then closes.
 */
package com.quanonix.ticket.app.ui.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.SurfaceView;

import com.google.zxing.Result;
import com.quanonix.ticket.R;
import com.quanonix.ticket.common.barcode.BarcodeBaseActivity;

/**
 * Scans a code with the camera and hands its text back as the activity result, under "result".
 */
public class BarcodeScanActivity extends BarcodeBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_scan);
        ((SurfaceView) findViewById(R.id.preview)).getHolder().addCallback(this);
    }

    @Override
    public void handleDecodeResult(Result result) {
        setResult(RESULT_OK, new Intent().putExtra("result", result.getText()));
        // Finishing right after the first hit means one launch returns one code.
        finish();
    }

    /**
     * The size of the display.
     */
    @Override
    public Point getCameraResolution() {
        Point resolution = new Point();
        // getSize fills the point in place with the width and height in pixels.
        getWindowManager().getDefaultDisplay().getSize(resolution);
        return resolution;
    }
}
