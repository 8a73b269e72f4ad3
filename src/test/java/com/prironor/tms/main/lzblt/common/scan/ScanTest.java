/*
 * Checks both scanning paths. The first grants camera permission, opens ScanActivity, reaches its
 * private camera by reflection and feeds it one hand-built preview frame holding a QR code, then
 * waits for the activity to finish with RESULT_OK and the decoded text. The second sets the device
 * model, starts a BaseScanPresenter with a ScanManager built for that model and sends the scanner
 * broadcast. It then checks that the trimmed barcode reaches both ScanManager and the presenter's
 * receiver.
 */
package com.prironor.tms.main.lzblt.common.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prironor.tms.main.lzblt.common.scan.zxing.ScanActivity;
import com.prironor.tms.main.lzblt.common.util.MobileUtil;
import com.prironor.tms.main.lzblt.presenter.BaseScanPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * Both ways of scanning: a camera preview frame decoded by ScanActivity, and a handheld's scanner
 * broadcast read through ScanManager.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Test
    public void previewFrameWithQrCodeComesBackAsScanResult() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // mCamera is private. Reading it by reflection gives the camera the activity opened, so
        // the frame goes to that camera's preview callback and its preview size sets the frame
        // size.
        Field cameraField = ScanActivity.class.getDeclaredField("mCamera");
        cameraField.setAccessible(true);
        Camera camera = (Camera) cameraField.get(activity);
        Camera.Size size = camera.getParameters().getPreviewSize();

        // NV21 frame: the QR code (a fifth of the frame high, as a label seen from a hand's length) in the middle of a white Y plane, grey chroma.
        BitMatrix qr = new QRCodeWriter().encode("8800123-2", BarcodeFormat.QR_CODE, size.height / 5, size.height / 5);
        int left = (size.width - qr.getWidth()) / 2;
        int top = (size.height - qr.getHeight()) / 2;
        // NV21 holds a full Y plane followed by interleaved chroma, width*height*3/2 bytes in all;
        // for example, a 640x480 preview gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Order matters: the whole buffer gets 128 first and the Y plane is overwritten next, so
        // only the chroma bytes keep 128.
        Arrays.fill(frame, (byte) 128);
        Arrays.fill(frame, 0, size.width * size.height, (byte) 255);
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                if (qr.get(x, y)) {
                    // The Y-plane index is row times width plus column, offset by top and left so
                    // the code sits centred; only dark modules are written.
                    frame[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);

        long end = System.currentTimeMillis() + 10000;
        // The loop idles the main looper until the activity finishes or ten seconds pass. On a
        // timeout the result assertions report the failure.
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("8800123-2", shadowOf(activity).getResultIntent().getStringExtra("SCAN_RESULT_DATA"));
    }

    @Test
    public void vendorBroadcastReachesScanResultAndScanFinishReceiver() {
        ShadowBuild.setModel("NLS-MT66");
        Context context = RuntimeEnvironment.getApplication();
        // The model is set before ScanManager is built from MobileUtil.getMobileModel(), so the
        // manager is created for that handheld.
        final ScanManager scanManager = new ScanManager(MobileUtil.getMobileModel());
        final String[] received = new String[1];
        BaseScanPresenter presenter = new BaseScanPresenter(context, scanManager, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Reading the manager inside the receiver shows whether the result is already
                // stored by the time the receiver runs.
                received[0] = scanManager.getScanResult();
            }
        });
        presenter.startScan();

        // The barcode arrives padded with spaces, and both asserts expect it trimmed.
        context.sendBroadcast(new Intent("nlscan.action.SCANNER_RESULT").putExtra("SCAN_BARCODE1", " 8800123-1 "));
        // Idling the main looper before endScan lets the broadcast be delivered.
        shadowOf(Looper.getMainLooper()).idle();
        presenter.endScan();

        assertEquals("8800123-1", scanManager.getScanResult());
        assertEquals("8800123-1", received[0]);
    }
}
