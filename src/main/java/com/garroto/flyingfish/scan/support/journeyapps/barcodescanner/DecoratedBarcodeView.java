/*
 * Turns luminance frames into decoded codes: frames arrive through onPreview as SourceData, or
 * once per resume from a decoded bitmap, and both paths meet in decode, which runs the shared
 * zxing reader and passes each hit to the callback. A frame yields nothing unless resume has set
 * the decoding flag and decodeContinuous has supplied a callback.
 */
package com.garroto.flyingfish.scan.support.journeyapps.barcodescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garroto.flyingfish.scan.support.journeyapps.barcodescanner.camera.PreviewCallback;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * The scanner view: while resumed it decodes, with zxing core, each camera frame handed to it
 * through {@link #onPreview} and reports the codes to the callback of decodeContinuous. The camera
 * device is not part of this build: the setting (system property) {@code scan.frame} names an
 * image file that stands for the camera's frame each time the view resumes.
 */
public class DecoratedBarcodeView extends FrameLayout implements PreviewCallback {

    public interface TorchListener {
        void onTorchOn();

        void onTorchOff();
    }

    private final TextView statusView;
    private final MultiFormatReader reader = new MultiFormatReader();
    private BarcodeCallback callback;
    /**
     * False until resume, so frames that arrive before resume or after pause are dropped in
     * decode.
     */
    private boolean decoding;

    public DecoratedBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        statusView = new TextView(context);
        statusView.setTextColor(Color.WHITE);
        statusView.setGravity(Gravity.CENTER);
        addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void decodeContinuous(BarcodeCallback callback) {
        this.callback = callback;
    }

    public void setStatusText(String text) {
        statusView.setText(text);
    }

    public void resume() {
        decoding = true;
        String frame = System.getProperty("scan.frame");
        // Without the property, or when the file cannot be decoded into a bitmap, resume only
        // turns decoding on and waits for onPreview frames.
        final Bitmap bitmap = frame == null ? null : BitmapFactory.decodeFile(frame);
        if (bitmap != null) {
            // Posting defers the decode to the view's message queue, so it runs after resume
            // returns, on the thread that handles this view's messages.
            post(new Runnable() {
                @Override
                public void run() {
                    // One int per pixel, filled by getPixels row by row with a stride equal to the
                    // width; a 640 by 480 image needs 307200 entries.
                    int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                    bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                    decode(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels));
                }
            });
        }
    }

    public void pause() {
        decoding = false;
    }

    @Override
    public void onPreview(SourceData sourceData) {
        decode(sourceData.createSource());
    }

    private void decode(LuminanceSource source) {
        if (!decoding || callback == null) {
            return;
        }
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // A ReaderException means no readable code in this frame, so nothing reaches the
            // callback and the next frame gets a fresh try.
            return;
        } finally {
            // Runs on success and failure alike, so the shared reader's state never carries over
            // from one frame to the next.
            reader.reset();
        }
        // The callback runs on the thread that called decode: the posted runnable's thread for the
        // file frame, the caller of onPreview otherwise.
        callback.barcodeResult(new BarcodeResult(result));
    }

    /** The torch belongs to the camera device, which this build has not. */
    public void setTorchOn() {
    }

    public void setTorchOff() {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
