/*
 * QR scanner. onCreate opens the default camera and registers this activity for preview frames and
 * surface events, surfaceCreated starts the preview on the SurfaceView, and each preview frame is
 * tried for a QR code until one decodes. The single camera is held from onCreate to onDestroy and
 * shared by all callbacks.
 */
package evvanix.test.com.gps.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.utils.ToastUtil;

/** Scans a QR code from the camera's preview frames and returns its text as the extra "result". */
public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Opened once in onCreate and released in onDestroy; it is null after release or when no
     * camera could be opened.
     */
    Camera camera;
    /**
     * One reader is reused for every frame; decode is called only from onPreviewFrame.
     */
    final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_capture);
        ((TextView) findViewById(R.id.title)).setText("扫描二维码");
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Camera.open returns null when the device has no back-facing camera and throws
        // RuntimeException when the camera is busy or not permitted. Both cases end in the same
        // toast and finish.
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            ToastUtil.show(this, "无法打开相机");
            finish();
            return;
        }
        // The callback is set before the surface exists; frames only arrive after surfaceCreated
        // starts the preview.
        camera.setPreviewCallback(this);
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // A failure here is only logged, so the screen stays open with no preview and no
            // frames to scan.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * The camera keeps running when the surface goes away; it is only stopped in onDestroy.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // The preview size is read for every frame so that the luminance source matches the
        // frame's dimensions.
        Camera.Size size = cam.getParameters().getPreviewSize();
        try {
            // The whole frame is passed as the crop (0, 0, width, height), without mirroring.
            // PlanarYUVLuminanceSource reads only the first width×height bytes, the Y plane of the
            // default NV21 preview; a 640×480 frame, for example, uses its first 307200 bytes.
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
            // The callback is cleared before finishing so that later frames do not decode and set
            // the result again.
            cam.setPreviewCallback(null);
            setResult(RESULT_OK, new Intent().putExtra("result", text));
            finish();
        } catch (ReaderException e) {
            // no QR code in this frame
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers the path where onCreate finished without a camera. The callback is
        // cleared before the preview stops so that no frame reaches a destroyed activity.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onDestroy();
    }
}
