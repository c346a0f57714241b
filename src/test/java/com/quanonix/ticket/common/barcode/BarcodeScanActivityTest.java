/*
 * Runs the barcode scan activity on Robolectric's camera and feeds it NV21 preview frames built by
 * hand. Reflection reads the camera held by the capture handler, so renaming either private field
 * breaks these tests. decode idles the main looper while the decode thread works. A frame with a
 * code ends the scan with RESULT_OK and the text in the "result" extra.
 */
package com.quanonix.ticket.common.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quanonix.ticket.R;
import com.quanonix.ticket.app.ui.activity.BarcodeScanActivity;
import com.quanonix.ticket.barcode.CaptureActivityHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BarcodeScanActivityTest {

    private ActivityController<BarcodeScanActivity> controller;
    private BarcodeScanActivity activity;

    @Before
    public void openScanner() {
        controller = Robolectric.buildActivity(BarcodeScanActivity.class).setup();
        activity = controller.get();
        // As the host does once the window has its surface.
        activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.preview)).getHolder());
    }

    /** The camera the scanner has open; Robolectric's camera stands in for the device. */
    private Camera camera() throws ReflectiveOperationException {
        // Both fields are private and read by name: first the activity's captureHandler, then that
        // handler's camera.
        Field handler = BarcodeBaseActivity.class.getDeclaredField("captureHandler");
        handler.setAccessible(true);
        Field camera = CaptureActivityHandler.class.getDeclaredField("camera");
        camera.setAccessible(true);
        return (Camera) camera.get(handler.get(activity));
    }

    /** An NV21 preview frame of the camera's size, holding a QR code of text, or blank for null. */
    private byte[] frame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds width × height luminance bytes followed by half as many interleaved chroma
        // bytes; for a 640 × 480 preview that is 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // All 255 gives a blank white frame with no code in it.
        Arrays.fill(frame, (byte) 255);
        if (text != null) {
            // The code is scaled to the full preview size, and only the luminance bytes are drawn
            // into: 0 for dark modules and 255 for light ones.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
            for (int y = 0; y < size.height; y++) {
                for (int x = 0; x < size.width; x++) {
                    frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
                }
            }
        }
        return frame;
    }

    /** Lets the decode thread work and its answers run, for up to three seconds or until the scan ends. */
    private void decode() throws InterruptedException {
        // At most 300 × 10 ms, three seconds, but stops as soon as the activity finishes.
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aCodeInTheCameraComesBackAsTheResult() throws Exception {
        Camera camera = camera();
        // The preview is already running after setup and surfaceCreated, so frames reach the
        // decoder.
        assertTrue(shadowOf(camera).isPreviewing());
        shadowOf(camera).invokePreviewCallback(frame(camera, "TICKET-42"));
        decode();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("TICKET-42", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void aFrameWithoutACodeKeepsScanning() throws Exception {
        Camera camera = camera();
        shadowOf(camera).invokePreviewCallback(frame(camera, null));
        decode();
        // A frame without a code leaves the scan open, and the next frame is still decoded.
        assertFalse(activity.isFinishing());
        shadowOf(camera).invokePreviewCallback(frame(camera, "SEAT-7"));
        decode();
        assertEquals("SEAT-7", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void pauseReleasesTheCameraAndResumeScansAgain() throws Exception {
        Camera first = camera();
        controller.pause();
        // Pausing releases the camera the scanner had open.
        assertTrue(shadowOf(first).isReleased());
        controller.resume();
        // Resuming opens a new camera, so it is looked up again rather than reusing first.
        Camera camera = camera();
        shadowOf(camera).invokePreviewCallback(frame(camera, "AGAIN"));
        decode();
        assertEquals("AGAIN", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }
}
