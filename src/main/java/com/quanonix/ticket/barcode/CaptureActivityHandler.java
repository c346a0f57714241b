/*
 * Ties the camera preview to ZXing decoding using one-shot preview callbacks, so only one frame is
 * in flight at a time. Frames are decoded on a separate HandlerThread, and the outcome comes back
 * as a message on the main looper. A miss re-arms the callback for the next frame; a hit goes to
 * DecodeCallback and stops frames until resume re-arms. quit releases the camera and the thread,
 * and handleMessage ignores anything that arrives after quit.
 */
package com.quanonix.ticket.barcode;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.quanonix.ticket.common.util.LogUtil;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the camera preview on a surface and decodes its frames one at a time on a decode thread. A
 * hit goes to the callback on the main thread and ends the scan until resume; a miss asks for the
 * next frame.
 */
public final class CaptureActivityHandler extends Handler implements Camera.PreviewCallback {

    private static final String TAG = CaptureActivityHandler.class.getSimpleName();
    private static final int DECODE_SUCCEEDED = 1;
    private static final int DECODE_FAILED = 2;

    private final DecodeCallback decodeCallback;
    /**
     * Used only from decode on the decode thread, so the shared reader state is never touched
     * concurrently.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    private Camera camera;
    private HandlerThread decodeThread;
    private Handler decodeHandler;

    public CaptureActivityHandler(DecodeCallback decodeCallback, Vector<BarcodeFormat> decodeFormats, String characterSet,
                                  SurfaceHolder surfaceHolder, boolean hasSurface, Point cameraResolution) {
        // Bound to the main looper, so handleMessage and the callback run on the main thread
        // whichever thread built this handler.
        super(Looper.getMainLooper());
        this.decodeCallback = decodeCallback;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        // The character set hint is added only when one is given; the format hint is always set.
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        resume(surfaceHolder, hasSurface, cameraResolution);
    }

    /**
     * Opens the camera and starts the preview when a surface is there; with the camera already
     * open it only asks for the next frame.
     */
    public void resume(SurfaceHolder surfaceHolder, boolean hasSurface, Point cameraResolution) {
        if (camera != null) {
            // An open camera means a scan stopped after a hit, so only the next frame is
            // requested.
            camera.setOneShotPreviewCallback(this);
            return;
        }
        if (!hasSurface) {
            // Without a surface the camera stays closed, and resume has to be called again once
            // the surface exists.
            return;
        }
        try {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
            camera.setParameters(parameters);
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException | RuntimeException e) {
            LogUtil.e(TAG, e);
            // Releases anything that was opened and leaves camera null, so later messages are
            // ignored.
            quit();
            return;
        }
        // The decode thread starts only after the camera is set up, so a failed open leaves no
        // thread behind.
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        camera.startPreview();
        camera.setOneShotPreviewCallback(this);
    }

    /**
     * Stops the preview, releases the camera and ends the decode thread.
     */
    public void quit() {
        if (camera != null) {
            // The callback is cleared before the preview stops, so no frame arrives during
            // teardown.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
        }
        // Drops results already queued; results sent after this hit the null camera check instead.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The size is read here and passed along, because the decode thread does not touch the
        // camera.
        Camera.Size size = camera.getParameters().getPreviewSize();
        decodeHandler.post(() -> decode(data, size.width, size.height));
    }

    /**
     * Runs on the decode thread.
     */
    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            // The whole frame is used: crop origin 0,0 and full width and height, not mirrored.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // In finally, so the reader is cleared after a hit and after a miss alike.
            reader.reset();
        }
        // On a miss the message object is null.
        obtainMessage(result != null ? DECODE_SUCCEEDED : DECODE_FAILED, result).sendToTarget();
    }

    @Override
    public void handleMessage(Message message) {
        // Null after quit or a failed open, so messages left over from a stopped scan do nothing.
        if (camera == null) {
            return;
        }
        if (message.what == DECODE_SUCCEEDED) {
            decodeCallback.onDecoded((Result) message.obj);
        } else {
            // Only a miss asks for another frame; after a hit, frames wait for resume.
            camera.setOneShotPreviewCallback(this);
        }
    }
}
