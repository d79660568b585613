/*
 * Shows a hint image, decoded from a drawable resource, by painting it onto an offscreen bitmap
 * sized by the constructor arguments and copying that bitmap onto the view. onDraw uses a
 * countdown field to set the paint's alpha and repaints itself once a second, drawing three frames
 * in all.
 */
package dalsavio.com.solar.free;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class drawArrow extends View
{
    private Bitmap gBitmap=null;    
    private Bitmap gArrowDownBitmap=null;
    private Paint gArrowPaint=new Paint();
    private Canvas gBitmapCanvas;
    private int gWidth;
    private int gHeight;
    
    public drawArrow(Context context, int pWidth, int pHeight)
    {
        super(context);
        gWidth=pWidth;
        gHeight=pHeight;
        //------------------------------
        // init bitmap
        //------------------------------
        gBitmap=Bitmap.createBitmap(gWidth, gHeight, Bitmap.Config.ARGB_8888);
        gBitmapCanvas=new Canvas(gBitmap);
        gArrowDownBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.finger_move_zoom); 
    }
    
    /**
     * Counts the frames still to draw. onDraw lowers it before drawing, so 100 minus the counter
     * gives an alpha of 98, then 99, then 100.
     */
    private int gArrowTrans=3;
    
    @Override
    protected void onDraw(Canvas canvas) 
    {
        super.onDraw(canvas);
        if(gArrowTrans!=0)
        {
            gArrowTrans=gArrowTrans-1;
            gArrowPaint.setAlpha(100-gArrowTrans);
            // The image is centred horizontally with its bottom edge 60 pixels above gHeight. The
            // bitmap is never cleared, so each frame is painted over the earlier ones.
            gBitmapCanvas.drawBitmap(gArrowDownBitmap, (gWidth/2)-(gArrowDownBitmap.getWidth()/2), gHeight-gArrowDownBitmap.getHeight()-60, gArrowPaint);
            canvas.drawBitmap(gBitmap, 0, 0, null);
            // Schedules the next frame a second later. Once the counter reaches 0, onDraw no
            // longer draws the bitmap.
            postInvalidateDelayed(1000);
        }
    }

    private float gTouchX;
    private float gTouchY;
}
