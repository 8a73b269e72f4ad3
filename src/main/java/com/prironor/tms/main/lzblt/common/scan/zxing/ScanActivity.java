/*
 * Opens the back camera behind a SurfaceView, feeds preview frames to a ZXing MultiFormatReader on
 * one worker thread, and finishes with the first decoded text. onResume opens the camera when the
 * permission is held, and onPause releases it. The preview starts from openCamera or from
 * surfaceCreated, whichever runs second, and mHasSurface and mCamera tell each one whether the
 * other has already run. onPreviewFrame drops frames while mDecoding is set; otherwise it captures
 * the frame size and orientation and runs decode on mDecodeExecutor. The result is posted back to
 * the UI thread, which clears mDecoding and sets the activity result.
 */
package com.prironor.tms.main.lzblt.common.scan.zxing;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 扫一扫: 相机预览, 用 zxing 识别预览帧中的二维码和运单条码(Code 128 等).
 * 识别成功返回 RESULT_OK, 结果在 "SCAN_RESULT_DATA"; 返回键返回 RESULT_CANCELED.
 */
public class ScanActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public static final String SCAN_RESULT_DATA = "SCAN_RESULT_DATA";
    /**
     * Request code that onRequestPermissionsResult matches against.
     */
    private static final int REQUEST_CAMERA = 1;

    private SurfaceView mPreviewSv;
    private Camera mCamera;
    /**
     * True only between surfaceCreated and surfaceDestroyed; openCamera checks it to know whether
     * it can start the preview itself.
     */
    private boolean mHasSurface;
    /**
     * Preview size in the camera's own orientation, read in openCamera; every frame is assumed to
     * have this size.
     */
    private int mPreviewWidth;
    private int mPreviewHeight;
    /**
     * One frame is decoded at a time, off the main thread; frames that arrive meanwhile are dropped.
     */
    private volatile boolean mDecoding;
    /**
     * One reader is shared by all decodes; only the single executor thread calls it, so decodes
     * never overlap.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();
    /**
     * A single thread, so decode tasks run in order and never at the same time.
     */
    private final ExecutorService mDecodeExecutor = Executors.newSingleThreadExecutor();

    //region 生命周期
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBarTitleTv.setText("扫一扫");
        setContentView(R.layout.activity_scan);
        mPreviewSv = (SurfaceView) findViewById(R.id.scan_previewSv);
        mPreviewSv.getHolder().addCallback(this);

        // The hints limit the reader to these formats, ask for a slower and more thorough search,
        // and read byte content as UTF-8.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128,
                BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.EAN_13, BarcodeFormat.ITF));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        mReader.setHints(hints);

        // This only asks for the permission; onResume opens the camera once it is held.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // openCamera returns at once when a camera is already open, so a repeated resume does
            // not open it twice.
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        // The camera is released on every pause, which is why onResume opens it again.
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // shutdownNow drops any queued decode. A decode that is already running may still post its
        // result, and the isFinishing check ignores that result.
        mDecodeExecutor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array counts as refused. A grant needs no action here, because onResume
        // opens the camera.
        if (requestCode == REQUEST_CAMERA
                && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(this, "没有相机权限,无法扫描", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
    //endregion

    //region 相机
    private void openCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            // Camera.open throws RuntimeException when the camera is busy or unavailable, and
            // returns null when there is no back camera; both cases lead to the toast and finish.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            mCamera = null;
        }
        if (mCamera == null) {
            Toast.makeText(this, "打开相机失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous focus is set only where it is supported; otherwise the default focus mode
        // stays.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            mCamera.setParameters(parameters);
        }
        // The size is read back after setParameters; decode assumes this preview size for every
        // frame.
        Camera.Size size = mCamera.getParameters().getPreviewSize();
        mPreviewWidth = size.width;
        mPreviewHeight = size.height;
        // Only the on-screen preview is rotated; the frame data stays in sensor orientation, so
        // decode must turn portrait frames itself.
        mCamera.setDisplayOrientation(isPortrait() ? 90 : 0);
        // With setPreviewCallback each frame arrives in its own newly allocated array, so handing
        // the array to the worker thread is enough.
        mCamera.setPreviewCallback(this);
        // When the surface is not ready yet, surfaceCreated starts the preview later.
        if (mHasSurface) {
            startPreview(mPreviewSv.getHolder());
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            Toast.makeText(this, "相机预览失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            // The callback is cleared first, so no frame reaches onPreviewFrame after the camera
            // is released.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHasSurface = true;
        // The camera may still be closed, for example before the permission is granted; openCamera
        // then starts the preview itself.
        if (mCamera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHasSurface = false;
    }
    //endregion

    //region 识别
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // While a decode is running, new frames are dropped instead of queued; a null buffer is
        // skipped.
        if (mDecoding || data == null) {
            return;
        }
        mDecoding = true;
        // The values are captured now, so the task decodes with the size and orientation that
        // belong to this frame, even if they change meanwhile.
        final int width = mPreviewWidth;
        final int height = mPreviewHeight;
        final boolean portrait = isPortrait();
        mDecodeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, width, height, portrait);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is cleared on the UI thread after every attempt, whether it
                        // succeeded or not, so the next frame can be taken.
                        mDecoding = false;
                        // Frames keep arriving until onPause, so a later decode can finish after a
                        // success; isFinishing keeps it from setting a second result.
                        if (text != null && !isFinishing()) {
                            Intent intent = new Intent();
                            intent.putExtra(SCAN_RESULT_DATA, text);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Decodes the luminance (Y) plane of an NV21 frame. In portrait the frame is turned 90° first,
     * so that a 1-D barcode held upright in the view runs across the frame.
     */
    private String decode(byte[] data, int width, int height, boolean portrait) {
        byte[] luminance = data;
        if (portrait) {
            // Rotates the frame 90° clockwise: source pixel (x, y) goes to row x, column
            // height-1-y of a height-wide image. For a 4x3 frame, pixel (0,0) lands at index
            // 0*3+3-0-1 = 2, the top-right corner.
            luminance = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    luminance[x * height + height - y - 1] = data[x + y * width];
                }
            }
            // The rotated image is height pixels wide and width pixels tall, so the two sizes
            // swap.
            int w = width;
            width = height;
            height = w;
        }
        // Only the first width*height bytes, the Y plane, are read; in landscape the chroma bytes
        // after them are ignored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false);
        try {
            // decodeWithState reuses the readers that setHints prepared instead of building them
            // again on every call.
            return mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // reset clears the state the readers kept from this frame before the next decode.
            mReader.reset();
        }
    }

    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
    //endregion
}
