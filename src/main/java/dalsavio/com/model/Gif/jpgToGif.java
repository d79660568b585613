package dalsavio.com.model.Gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class jpgToGif {
    /**
     * Every path in pic becomes one frame, in array order, each with the same delayTime. Returns
     * false when the GIF could not be made.
     */
    public static boolean jpgToGif(String[] pic, String newPic, int newPicWidth, int newPicHeight, int delayTime) {
        try {
            AnimatedGifEncoder1 vEncoder=new AnimatedGifEncoder1();
            vEncoder.setRepeat(1);
            vEncoder.start(newPic);

            Bitmap vBitmap;
            for (int i = 0; i < pic.length; i++) {
                vEncoder.setDelay(delayTime);
                vBitmap = BitmapFactory.decodeFile(pic[i]);
                // A size of 0 keeps the source image's own size
                int vNewPicWidth = (newPicWidth != 0) ? newPicWidth : vBitmap.getWidth();
                int vNewPicHeight = (newPicHeight != 0) ? newPicHeight : vBitmap.getHeight();
                vBitmap = Bitmap.createScaledBitmap(vBitmap, vNewPicWidth, vNewPicHeight, true);
                vEncoder.addFrame(vBitmap);
            }
            vEncoder.finish();
            return true;
        } catch (Exception e) {
            // Any exception stops the whole conversion; it is printed and false is returned.
            e.printStackTrace();
            return false;
        }
    }

}
