/*
 * Builds a reflection effect: the picture, optionally resized, has a vertically flipped copy of
 * its lower part drawn below it and faded out. The path and resource overloads only decode a
 * Bitmap and pass it to the Bitmap overload, which does all the drawing.
 */
package dalsavio.com.model.Mirror;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

public class MirrorImage {
    //pShadowHeight 可大於1，不然是圖片高度的百份比
    public static Bitmap getMirrorBitmap(String pUrl, int pPicWidth, int pPicHeight, float pShadowHeight, int pShadowOffsetX, int pShadowOffsetY) {
        Bitmap vPicBitmap = BitmapFactory.decodeFile(pUrl);
        return getMirrorBitmap(vPicBitmap, pPicWidth, pPicHeight, pShadowHeight, pShadowOffsetX, pShadowOffsetY);
    }

    //pDrawableResource 例: R.drawable.myDrawable
    public static Bitmap getMirrorBitmap(Resources res, int pDrawableResource, float pShadowHeight, int pShadowOffsetX, int pShadowOffsetY) {
        Bitmap vPicBitmap = BitmapFactory.decodeResource(res, pDrawableResource);
        return getMirrorBitmap(vPicBitmap, vPicBitmap.getWidth(), vPicBitmap.getHeight(), pShadowHeight, pShadowOffsetX, pShadowOffsetY);
    }

    //pShadowHeight 可大於1，不然是圖片高度的百份比
    public static Bitmap getMirrorBitmap(Bitmap pPicBitmap, int pPicWidth, int pPicHeight, float pShadowHeight, int pShadowOffsetX, int pShadowOffsetY) {
        Bitmap vPicBitmap = pPicBitmap;
        // A zero side is derived from the other to keep the aspect ratio, with integer division: a
        // 400x300 picture with width 200 and height 0 becomes 200x150. When both are zero the
        // picture is not scaled.
        if ((pPicWidth != 0) && (pPicHeight != 0)) {
            vPicBitmap = Bitmap.createScaledBitmap(vPicBitmap, pPicWidth, pPicHeight, true);
        } else if ((pPicWidth != 0) && (pPicHeight == 0)) {
            vPicBitmap = Bitmap.createScaledBitmap(vPicBitmap, pPicWidth, vPicBitmap.getHeight() * pPicWidth / vPicBitmap.getWidth(), true);
        } else if ((pPicWidth == 0) && (pPicHeight != 0)) {
            vPicBitmap = Bitmap.createScaledBitmap(vPicBitmap, vPicBitmap.getWidth() * pPicHeight / vPicBitmap.getHeight(), pPicHeight, true);
        }
        int vPicWidth = vPicBitmap.getWidth();
        int vPicHeight = vPicBitmap.getHeight();
        // A value above 1 is taken as pixels, otherwise as a fraction of the scaled height,
        // truncated: 0.5 on a 150-pixel picture gives 75. The result must be at least 1, because
        // the reflection bitmap cannot be created with zero height.
        int vShadowHeight = (int) ((pShadowHeight > 1) ? pShadowHeight : vPicHeight * pShadowHeight);
        Bitmap vBitmap = Bitmap.createBitmap(vPicWidth, vPicHeight + pShadowOffsetY + vShadowHeight, Bitmap.Config.ARGB_8888);
        Canvas vCanvas = new Canvas(vBitmap);
        //shadow 透明漸層
        LinearGradient gradient = new LinearGradient(1, 1, 1, vShadowHeight, 0xa0ffffff, 0x00000000, Shader.TileMode.CLAMP);
        //襯影
        Paint vShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        vShadowPaint.setShader(gradient);
        //shadow Xfermode
        vShadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));

        Bitmap vMirrorBitmap;
        // A target height of minus the picture height gives a vertical scale of -1, so this copy
        // is the picture flipped top to bottom.
        vMirrorBitmap = Bitmap.createScaledBitmap(vPicBitmap, vPicWidth, vPicHeight * (-1), false);
        Bitmap vMirrorBitmapNew = Bitmap.createBitmap(vPicWidth, vShadowHeight, Bitmap.Config.ARGB_8888);
        Canvas vMirrorBitmapCanvas = new Canvas(vMirrorBitmapNew);
        // The reflection canvas is only vShadowHeight tall, so it keeps just the top rows of the
        // flipped copy, which are the picture's bottom edge.
        vMirrorBitmapCanvas.drawBitmap(vMirrorBitmap, 0, 0, null);
        // MULTIPLY with the gradient fades the reflection from partly opaque at its top to fully
        // transparent at its bottom.
        vMirrorBitmapCanvas.drawRect(0, 0, vPicWidth, vShadowHeight, vShadowPaint);
        // The reflection starts pShadowOffsetY pixels below the picture, and that gap stays
        // transparent.
        vCanvas.drawBitmap(vMirrorBitmapNew, 0, vPicHeight + pShadowOffsetY, null);
        vCanvas.drawBitmap(vPicBitmap, 0, 0, null);
        return vBitmap;
    }

}
