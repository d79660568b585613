/*
 * Turns a series of Bitmaps into one GIF. Calls must come in order: start opens the output file,
 * each addFrame copies a bitmap's pixels into the encoder, and finish ends the GIF and closes the
 * file.
 */
package dalsavio.com.model.Gif;

import android.graphics.Bitmap;

import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Writes an animated GIF file frame by frame through gifencoder. The frame size comes from the
 * first frame, and the repeat and delay in force when a frame is added go with it.
 */
public class AnimatedGifEncoder1 {
    private OutputStream gOut;
    private GifEncoder gEncoder;
    private int gRepeat = 0;
    private int gDelay = 0;

    public void setRepeat(int pRepeat) {
        gRepeat = pRepeat;
    }

    public void setDelay(int pDelay) {
        gDelay = pDelay;
    }

    public void start(String pFile) throws IOException {
        gOut = new FileOutputStream(pFile);
    }

    public void addFrame(Bitmap pBitmap) throws IOException {
        int vWidth = pBitmap.getWidth();
        int vHeight = pBitmap.getHeight();
        // The encoder is made only on the first frame, so the size and repeat value are fixed at
        // that point. A later setRepeat has no effect, while setDelay still applies to each later
        // frame.
        if (gEncoder == null) {
            gEncoder = new GifEncoder(gOut, vWidth, vHeight, gRepeat);
        }
        int[] vPixels = new int[vWidth * vHeight];
        // The stride equals the width, so row y lands at vPixels[y * vWidth]; a 40x20 frame fills
        // 800 ints.
        pBitmap.getPixels(vPixels, 0, vWidth, 0, 0, vWidth, vHeight);
        gEncoder.addImage(vPixels, vWidth, new ImageOptions().setDelay(gDelay, TimeUnit.MILLISECONDS));
    }

    public void finish() throws IOException {
        // With no frame added there is no encoder, and only the file is closed.
        if (gEncoder != null) {
            gEncoder.finishEncoding();
        }
        gOut.close();
    }
}
