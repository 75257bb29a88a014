/* Stand-in for the capture screen base of the ZXing Android scanner library (com.google.zxing.client.android; no
   registry serves it, and no camera runs here): only the members this app calls. What the camera sees is an image
   file named by the setting (system property) "camera.frame"; each frame is decoded by the served zxing core. */
package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;

/**
 * Scans while the screen is in front: every half second it takes a frame and decodes it; the first code found stops
 * the scanning and goes to {@link #dealDecode}. {@link #reScan()} starts scanning again.
 */
public abstract class BaseCaptureActivity extends AppCompatActivity {
    private static final long FRAME_MS = 500;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::decodeFrame;
    private boolean scanning;

    /** A code was found in a frame (barcode is that frame, scaleFactor its scale to the preview). */
    public abstract void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor);

    @Override
    protected void onResume() {
        super.onResume();
        reScan();
    }

    @Override
    protected void onPause() {
        scanning = false;
        handler.removeCallbacks(frame);
        super.onPause();
    }

    public void reScan() {
        scanning = true;
        handler.removeCallbacks(frame);
        handler.postDelayed(frame, FRAME_MS);
    }

    public void playBeepSoundAndVibrate(boolean playBeep, boolean vibrate) {
        if (playBeep) {
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
        if (vibrate) {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
        }
    }

    private void decodeFrame() {
        if (!scanning) {
            return;
        }
        String path = System.getProperty("camera.frame", "");
        Bitmap bitmap = new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            try {
                Result result = new MultiFormatReader().decode(
                        new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
                scanning = false;
                dealDecode(result, bitmap, 1f);
                return;
            } catch (NotFoundException e) {
                // no code in this frame: keep scanning
            }
        }
        handler.postDelayed(frame, FRAME_MS);
    }
}
