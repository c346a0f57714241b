/*
 * Base activity for barcode scanning that ties a CaptureActivityHandler to both the activity
 * lifecycle and the preview surface. onCreate prepares the decode callback, the formats and the
 * subclass's camera resolution. surfaceCreated then builds the handler, onPause and
 * surfaceDestroyed quit it, and onResume or restartCapture resume it with the stored surface.
 * Subclasses supply the resolution and handleDecodeResult; if getCameraResolution returns null, no
 * handler is ever built and scanning never starts.
 */
package com.quanonix.ticket.common.barcode;

import android.graphics.Point;
import android.os.Bundle;
import android.view.SurfaceHolder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.quanonix.ticket.barcode.CaptureActivityHandler;
import com.quanonix.ticket.barcode.DecodeCallback;
import com.quanonix.ticket.barcode.BarcodeFormats;
import com.quanonix.ticket.common.base.TicketBaseActivity;

import java.util.Vector;

/**
 * 条码扫描基类
 */
public abstract class BarcodeBaseActivity extends TicketBaseActivity implements SurfaceHolder.Callback {

    private CaptureActivityHandler captureHandler;

    private DecodeCallback decodeCallback;

    private Vector<BarcodeFormat> decodeFormats = new Vector<BarcodeFormat>();

    private Point cameraResolution;

    private SurfaceHolder surfaceHolder;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed, then passed to resume along with the
     * stored holder.
     */
    private boolean hasSurface = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The callback and the formats must exist before surfaceCreated builds the handler, which
        // takes both.
        initDecodeCallback();
        initFormats();

        cameraResolution = getCameraResolution();
    }

    /**
     * 初始化行为逻辑
     */
    private void initDecodeCallback() {
        decodeCallback = new ActivityDecodeCallback(this);
    }

    private void initFormats(){
        // The primary formats come first, then the secondary ones, all in the one list given to
        // the handler.
        decodeFormats.addAll(BarcodeFormats.PRIMARY_FORMATS);
        decodeFormats.addAll(BarcodeFormats.SECONDARY_FORMATS);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Before surfaceCreated has run, the handler is null and nothing happens. After a pause,
        // the handler kept from before is resumed.
        if (captureHandler != null && cameraResolution != null) {
            captureHandler.resume(surfaceHolder, hasSurface, cameraResolution);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The handler is quit but the reference is kept, so onResume can resume it.
        if (captureHandler != null) {
            captureHandler.quit();
        }
    }

    /**
     * 处理扫描结果
     */
    public abstract void handleDecodeResult(Result result);

    /**
     * 获取当前扫描的可视区域
     */
    public abstract Point getCameraResolution();

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Without a resolution no handler is created, so onResume and restartCapture stay idle.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        if (cameraResolution != null) {
            hasSurface = true;
            surfaceHolder = holder;
            captureHandler = new CaptureActivityHandler(decodeCallback,
                    decodeFormats, null, holder,
                    true, cameraResolution);
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // Dropping the handler here means only a new surfaceCreated can start capture again.
        hasSurface = false;
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
    }

    public void restartCapture() {
        if (captureHandler != null && cameraResolution != null) {
            captureHandler.resume(surfaceHolder, hasSurface, cameraResolution);
        }
    }
}
