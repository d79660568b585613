/*
 * Renders an animated view of bodies moving on nested ellipses around a center, with a row of
 * on-screen buttons and touch gestures to steer it. Each onDraw pass either clears or keeps an
 * off-screen bitmap, overlays a faint random background and the orbit outlines, advances every
 * body through CountLoc, and draws the bodies back to front. It then adds the status text and
 * buttons, copies the bitmap to the view and sleeps according to speed. onTouchEvent changes the
 * shared fields angle_xy, angle_yz, InOutV, speed and gMoveDragFlag, which the next pass reads.
 * The zoom, speed and move buttons exist only when gAppPayment is set or gEffectTime is within
 * gEffectLimitTime; the info and background buttons always exist.
 */
package dalsavio.com.solar.free;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

/**
 * The surface callbacks start a TutorialThread built from this view's holder and stop it when the
 * surface is destroyed.
 */
public class drawCanvas extends SurfaceView implements SurfaceHolder.Callback {
    private TutorialThread _thread;
    /**
     * gStartX1 and gStartY1 hold the previous single-finger position, so each move event turns
     * only the distance since the last event into rotation.
     */
    private float gStartX1, gStartX2, gStartY1, gStartY2;
    /**
     * Finger spacing at the last pinch step; -1 means no baseline yet. The first two-finger move
     * sets it and ACTION_UP clears it.
     */
    private int gTouchOriginalLen = -1;
    private Bitmap gBitmap = null;
    private Paint gPaint = new Paint();
    private Bitmap gBgBitmap = null;
    private Paint gBgBitmapPaint = null;
    private Bitmap gZoomInBitmap = null;
    private Bitmap gZoomOutBitmap = null;
    private Bitmap gSpeedBitmap = null;
    private Bitmap gMoveBitmap = null;
    private Bitmap gInfoBitmap = null;
    private Bitmap gChangeBackgroundBitmap = null;
    /**
     * Indexed as [button][corner][axis]: corner 0 is the top-left and corner 1 the bottom-right of
     * the button's hit box, axis 0 is x and axis 1 is y, all in view pixels.
     */
    private int[][][] gZoomRange = new int[6][2][2];
    // 0 -> zoom in, 1 -> zoom out, 2 -> speed, 3 -> move drag, 4 -> info, 5 -> change background
    private boolean gMoveDragFlag = false;
    /**
     * One entry per body, matched by index with star. radiusX and radiusY are the half-axes of its
     * ellipse before zoom, and period is its frames per full turn, since CountLoc adds 360/period
     * degrees each frame. Index 0 has zero radii, so it stays at the center.
     */
    private int[] radiusX = new int[]{0, 25, 60, 120, 190, 280, 380, 500, 650},
            radiusY = new int[]{0, 34, 55, 79, 125, 181, 251, 306, 346},
            period = new int[]{1, 10, 24, 38, 70, 220, 340, 700, 1000};
    /**
     * star.length (9) sizes every per-body array below, so adding a drawable needs matching
     * entries in radiusX, radiusY and period.
     */
    private static int[] star = new int[]{
            R.drawable.star0,
            R.drawable.star1,
            R.drawable.star2,
            R.drawable.star3,
            R.drawable.star4,
            R.drawable.star5,
            R.drawable.star6,
            R.drawable.star7,
            R.drawable.star8
    };
    /**
     * Scaled copies of the star drawables, rebuilt whenever the zoom changes.
     */
    private Bitmap[] gStarBitmap = new Bitmap[star.length];
    /**
     * x and y are each body's projected offsets from the view center after both rotations, with y
     * pointing up; sort holds body indices in drawing order and is rebuilt by CountLoc each frame.
     */
    private int[]
            x = new int[star.length],
            y = new int[star.length],
            z = new int[star.length],
            sort = new int[star.length];
    /**
     * Each body's position along its ellipse in degrees, kept in [0, 360).
     */
    private float[] angle = new float[star.length];
    /**
     * Rotation angles in degrees, read by drawPath and CountLoc; speed sets the frame delay in
     * onDraw, and the speed button cycles it through 1 to 9.
     */
    public int angle_xy = 20, angle_yz = 40, speed = 5;
    public float InOutV = 2;  //縮放倍率0.5~16
    private boolean showPath = true;
    /**
     * A degree value multiplied by this gives radians.
     */
    private double radiansPerDegree = Math.PI / 180;  //將角度轉成徑度制
    /**
     * getBackgroundBitmap picks one of these at random, both at start-up and on each tap of the
     * background button.
     */
    private static int[] gBackground = new int[]{
            R.drawable.hs_1998_14_j_web,
            R.drawable.jw_6ed_yankee_nan_mex_md,
            R.drawable.jw_m42_color_yankee_rcxmd,
            R.drawable.jw_rcx12_yankee_gamma_spots_md,
            R.drawable.jw_rcx_yankee_eline_n281_md,
            R.drawable.jw_snake_clouds_md,
            R.drawable.jw_yankee_20caf_n7380_med,
            R.drawable.jw_yankee_acf12_merope_md,
            R.drawable.jw_yankee_rcx_veil_md,
            R.drawable.jw_new_rho_meade12md
    };
    private int gWidth;
    private int gHeight;
    private boolean gAppPayment;
    private int gEffectTime;
    private int gEffectLimitTime;
    private int gBackgroundType = 1;
    /**
     * gBitmapCanvas draws into gBitmap; each frame is composed there and copied to the view in one
     * step.
     */
    private Canvas gBitmapCanvas;
    /**
     * LIGHTEN keeps the lighter of source and destination, so the center body's bitmap does not
     * paint dark pixels over what lies beneath it.
     */
    private Paint gSubMarkPaint;
    private String gStrLeftRight = null, gStrUpDown = null, gStrZoom = null, gStrSpeed = null;

    public drawCanvas(Context context, int pWidth, int pHeight, boolean pAppPayment,
                      int p_angle_xy, int p_angle_yz, float p_zoom, int p_speed, int p_time,
                      int pFreeLimitTime, int pBackgroundType) {
        super(context);
        // Registers the callbacks so that surfaceCreated starts the drawing thread.
        getHolder().addCallback(this);
        gWidth = pWidth;
        gHeight = pHeight;
        gAppPayment = pAppPayment;
        angle_xy = p_angle_xy;
        angle_yz = p_angle_yz;
        InOutV = p_zoom;
        speed = p_speed;
        gEffectTime = p_time;
        gEffectLimitTime = pFreeLimitTime;
        gBackgroundType = pBackgroundType;
        // The labels are loaded before any drawing, because onDraw concatenates them into the
        // status line.
        getDefaultValue();
        // The off-screen frame uses the size passed in, not the view's measured size; all
        // centering and button layout use gWidth and gHeight.
        gBitmap = Bitmap.createBitmap(gWidth, gHeight, Bitmap.Config.ARGB_8888);
        gBitmapCanvas = new Canvas(gBitmap);
        // The button layout depends on gAppPayment and the time values, so those assignments must
        // come before this call.
        getZoomMoveBitmap_CountLoc();
        getBackgroundBitmap();
        for (int i = 0; i < star.length; i++) {
            // Body 0 is scaled at InOutV/4 and the others at InOutV/8, capped in
            // getBitmapResource. Starting angle[i] at i*10 degrees keeps the bodies from all
            // starting aligned.
            getBitmapResource(i, star[i], InOutV / (i == 0 ? 4 : 8));
            angle[i] = i * 10;
        }
        gPaint.setTextSize(14);
        gPaint.setStyle(Paint.Style.FILL);
        gSubMarkPaint = new Paint();
        gSubMarkPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
        // The notice appears once, at construction, and only for an unpaid copy past its limit.
        if (!gAppPayment) {
            if (gEffectTime > gEffectLimitTime) {
                Toast.makeText(getContext(),
                        getResources().getString(R.string.message_no_effect),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without the black fill, the previous frame remains underneath.
        if (!gMoveDragFlag) {
            gPaint.setColor(Color.BLACK);
            gBitmapCanvas.drawRect(0, 0, gWidth, gHeight, gPaint);
        }
        // The background is drawn at alpha 40, so it shows only faintly over the black.
        drawBackground(gBackgroundType);
        //畫星星軌跡
        if (showPath) drawPath(gBitmapCanvas);
        //畫星光
        CountLoc();
        // Bodies are drawn in sort order, each bitmap centered on its projected point; y is
        // subtracted because screen y grows downward.
        int CouX, CouY;
        for (int i = 0; i < star.length; i++) {
            CouX = gWidth / 2 + x[sort[i]] - gStarBitmap[sort[i]].getWidth() / 2;
            CouY = gHeight / 2 - y[sort[i]] - gStarBitmap[sort[i]].getHeight() / 2;
            // Skips bodies whose bitmap lies wholly outside the view; a bitmap may hang off the
            // left or top edge by up to its own size.
            if (CouX <= gWidth && CouX >= (0 - gStarBitmap[sort[i]].getWidth()) &&
                    CouY <= gHeight && CouY >= (0 - gStarBitmap[sort[i]].getHeight())) {
                // Only body 0 is drawn with the LIGHTEN paint.
                if (sort[i] > 0) {
                    gBitmapCanvas.drawBitmap(gStarBitmap[sort[i]], CouX, CouY, null);
                } else {
                    gBitmapCanvas.drawBitmap(gStarBitmap[sort[i]], CouX, CouY, gSubMarkPaint);
                }
            }
        }
        gPaint.setColor(Color.YELLOW);
        gBitmapCanvas.drawText(gStrLeftRight + angle_xy + gStrUpDown + angle_yz + gStrZoom +
                        InOutV + gStrSpeed + speed + "]",
                1, 20, gPaint);
        // 縮放按鈕
        drawZoomInOut(gBitmapCanvas);
        canvas.drawBitmap(gBitmap, 0, 0, null);
        try {
            // The delay is 750 - 75*speed ms, so speed 1 waits 675 ms and speed 9 waits 75 ms.
            Thread.sleep(750 - speed * 75);
        } catch (Exception e) {
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Coordinates of the first two pointers; with more than two pointers they all stay 0.
        int vTouchX1 = 0, vTouchY1 = 0, vTouchX2 = 0, vTouchY2 = 0;
        int pointerCount = event.getPointerCount();
        if (pointerCount == 1) {
            vTouchX1 = (int) event.getX();
            vTouchY1 = (int) event.getY();
        } else if (pointerCount == 2) {
            vTouchX1 = (int) event.getX(0);
            vTouchY1 = (int) event.getY(0);
            vTouchX2 = (int) event.getX(1);
            vTouchY2 = (int) event.getY(1);
        }
        // The raw action is compared, so only plain ACTION_DOWN, ACTION_MOVE and ACTION_UP are
        // handled; any other action changes nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Buttons 0 to 3 are hit-tested under the same condition used to lay them out and
                // draw them.
                if (gAppPayment || !gAppPayment && gEffectTime <= gEffectLimitTime) {
                    //放大
                    if (vTouchX1 >= gZoomRange[0][0][0] && vTouchX1 <= gZoomRange[0][1][0] &&
                            vTouchY1 >= gZoomRange[0][0][1] && vTouchY1 <= gZoomRange[0][1][1]) {
                        // Doubling clamps at 16, as in 2 → 4 → 8 → 16 → 16. Bitmaps are rebuilt
                        // from the resources, so the scaling never compounds.
                        InOutV *= 2;
                        if (InOutV > 16) InOutV = 16;
                        for (int i = 0; i < star.length; i++)
                            getBitmapResource(i, star[i], InOutV / (i == 0 ? 4 : 8));
                        // A break on a button hit leaves the switch without recording a drag
                        // start.
                        break;
                        //縮小
                    } else if (vTouchX1 >= gZoomRange[1][0][0] && vTouchX1 <= gZoomRange[1][1][0] &&
                            vTouchY1 >= gZoomRange[1][0][1] && vTouchY1 <= gZoomRange[1][1][1]) {
                        // Halving clamps at 0.5, as in 2 → 1 → 0.5 → 0.5.
                        InOutV /= 2;
                        if (InOutV < 0.5) InOutV = 0.5f;
                        for (int i = 0; i < star.length; i++)
                            getBitmapResource(i, star[i], InOutV / (i == 0 ? 4 : 8));
                        break;
                    } else if (vTouchX1 >= gZoomRange[2][0][0] && vTouchX1 <= gZoomRange[2][1][0] &&
                            vTouchY1 >= gZoomRange[2][0][1] && vTouchY1 <= gZoomRange[2][1][1]) {
                        speed++;
                        if (speed > 9) speed = 1;
                        break;
                    } else if (vTouchX1 >= gZoomRange[3][0][0] && vTouchX1 <= gZoomRange[3][1][0] &&
                            vTouchY1 >= gZoomRange[3][0][1] && vTouchY1 <= gZoomRange[3][1][1]) {
                        gMoveDragFlag = !(gMoveDragFlag);
                        break;
                    }
                }
                // The info and background buttons work in every copy, paid or not.
                if (vTouchX1 >= gZoomRange[4][0][0] && vTouchX1 <= gZoomRange[4][1][0] &&
                        vTouchY1 >= gZoomRange[4][0][1] && vTouchY1 <= gZoomRange[4][1][1]) {
                    showStarInfo();
                    break;
                } else if (vTouchX1 >= gZoomRange[5][0][0] && vTouchX1 <= gZoomRange[5][1][0] &&
                        vTouchY1 >= gZoomRange[5][0][1] && vTouchY1 <= gZoomRange[5][1][1]) {
                    // Picks a new random background, which may be the same one again.
                    getBackgroundBitmap();
                    drawBackground(gBackgroundType);
                    break;
                }
                // Any touch outside the buttons becomes the start point for dragging.
                gStartX1 = vTouchX1;
                gStartY1 = vTouchY1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pointerCount == 1) {
                    // the button bar height; info button is always loaded and has the same size
                    if (vTouchY1 < (gHeight - gInfoBitmap.getHeight() - 10)) {
                        // Horizontal drag turns angle_xy and vertical drag turns angle_yz, at one
                        // degree per 3 pixels; dragging up increases angle_yz. For example, 30
                        // pixels to the right adds 10 degrees. The compound assignment truncates
                        // the float result to int.
                        angle_xy += (vTouchX1 - gStartX1) / 3;
                        // A single wrap per event keeps each angle near the 0 to 360 range.
                        if (angle_xy >= 360) angle_xy -= 360;
                        if (angle_xy <= 0) angle_xy += 360;
                        angle_yz += (gStartY1 - vTouchY1) / 3;
                        if (angle_yz >= 360) angle_yz -= 360;
                        if (angle_yz <= 0) angle_yz += 360;
                        gStartX1 = vTouchX1;
                        gStartY1 = vTouchY1;
                    }
                } else if (pointerCount == 2) {
                    // The first two-finger move only records the finger spacing.
                    if (gTouchOriginalLen == -1) {
                        gTouchOriginalLen = (int) Math.sqrt(Math.pow(vTouchX2 - vTouchX1, 2)
                                + Math.pow(vTouchY2 - vTouchY1, 2));
                    } else {
                        int vTouchLen = (int) Math.sqrt(Math.pow(vTouchX2 - vTouchX1, 2)
                                + Math.pow(vTouchY2 - vTouchY1, 2));
                        float vZoom = InOutV;
                        // This is integer division, so spacing that grows by 25 pixels adds 2 to
                        // InOutV, and a change under 10 pixels adds nothing.
                        InOutV += (vTouchLen - gTouchOriginalLen) / 10;
                        if (InOutV < 0.5) InOutV = 0.5f;
                        else if (InOutV > 16) InOutV = 16;
                        // The planets are rescaled only when the zoom has changed.
                        if (InOutV != vZoom) for (int i = 0; i < star.length; i++)
                            getBitmapResource(i, star[i], InOutV / (i == 0 ? 4 : 8));
                        gTouchOriginalLen = vTouchLen;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Clears the pinch baseline so the next pinch starts fresh.
                gTouchOriginalLen = -1;
                break;
        }
        // Always consumes the event, so later move and up events keep arriving.
        return true;
    }

    public void getDefaultValue() {
        gStrLeftRight = getResources().getString(R.string.info_left_right);
        gStrUpDown = getResources().getString(R.string.info_up_down);
        gStrZoom = getResources().getString(R.string.info_zoom);
        gStrSpeed = getResources().getString(R.string.info_speed);
    }

    //縮放Bitmap
    public void getBitmapResource(int index, int pResourceID, float ZoomRate) {
        // Decodes from the resource each time, so repeated zooms scale the original rather than
        // the previous copy.
        gStarBitmap[index] = BitmapFactory.decodeResource(getResources(), pResourceID);
        float vZoomRate = ZoomRate;
        // The scale is capped at 0.5. At InOutV 2, body 0 gets 0.5 and the others 0.25; from
        // InOutV 4 upward every body stays at 0.5.
        if (vZoomRate > 0.5) vZoomRate = 0.5f;
        gStarBitmap[index] = Bitmap.createScaledBitmap(gStarBitmap[index],
                (int) (gStarBitmap[index].getWidth() * vZoomRate),
                (int) (gStarBitmap[index].getHeight() * vZoomRate), true);
    }

    // 縮放按鈕
    public void getZoomMoveBitmap_CountLoc() {
        // Buttons are squares of (shorter side - 75)/6 pixels, and the move button is 1.2 times
        // wider. A 480 by 800 view gives 67-pixel squares and an 81-pixel-wide move button.
        int vSize = Math.min(gWidth, gHeight);
        if (gAppPayment || !gAppPayment && gEffectTime <= gEffectLimitTime) {
            gZoomInBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zoom_in);
            gZoomInBitmap = Bitmap.createScaledBitmap(gZoomInBitmap, (vSize - 75) / 6, (vSize - 75) / 6, true);
            gZoomOutBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zoom_out);
            gZoomOutBitmap = Bitmap.createScaledBitmap(gZoomOutBitmap, (vSize - 75) / 6, (vSize - 75) / 6, true);
            gSpeedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.speed);
            gSpeedBitmap = Bitmap.createScaledBitmap(gSpeedBitmap, (vSize - 75) / 6, (vSize - 75) / 6, true);
            gMoveBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.move);
            gMoveBitmap = Bitmap.createScaledBitmap(gMoveBitmap, (int) ((vSize - 75) * 1.2 / 6), (vSize - 75) / 6, true);
        }
        gInfoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.info);
        gInfoBitmap = Bitmap.createScaledBitmap(gInfoBitmap, (vSize - 75) / 6, (vSize - 75) / 6, true);
        gChangeBackgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.menu_show_background);
        gChangeBackgroundBitmap = Bitmap.createScaledBitmap(gChangeBackgroundBitmap, (vSize - 75) / 6, (vSize - 75) / 6, true);
        // Hit boxes form a row 10 pixels from the bottom and left edges, 10 pixels apart. At 480
        // by 800, x runs 10-77 for zoom in, 87-154 for zoom out, 164-231 for speed, 241-322 for
        // move, 332-399 for info and 409-476 for background, and every box spans y 723-790.
        if (gAppPayment || !gAppPayment && gEffectTime <= gEffectLimitTime) {
            gZoomRange[0][0][0] = 10;
            gZoomRange[0][0][1] = gHeight - gZoomInBitmap.getHeight() - 10;
            gZoomRange[0][1][0] = gZoomInBitmap.getWidth() + 10;
            gZoomRange[0][1][1] = gHeight - 10;
            gZoomRange[1][0][0] = gZoomRange[0][1][0] + 10;
            gZoomRange[1][0][1] = gHeight - gZoomOutBitmap.getHeight() - 10;
            gZoomRange[1][1][0] = gZoomRange[0][1][0] + 10 + gZoomOutBitmap.getWidth();
            gZoomRange[1][1][1] = gHeight - 10;
            gZoomRange[2][0][0] = gZoomRange[1][1][0] + 10;
            gZoomRange[2][0][1] = gHeight - gSpeedBitmap.getHeight() - 10;
            gZoomRange[2][1][0] = gZoomRange[1][1][0] + 10 + gSpeedBitmap.getWidth();
            gZoomRange[2][1][1] = gHeight - 10;
            gZoomRange[3][0][0] = gZoomRange[2][1][0] + 10;
            gZoomRange[3][0][1] = gHeight - gMoveBitmap.getHeight() - 10;
            gZoomRange[3][1][0] = gZoomRange[2][1][0] + 10 + gMoveBitmap.getWidth();
            gZoomRange[3][1][1] = gHeight - 10;
        }
        // When buttons 0 to 3 are hidden their boxes stay at 0, so info starts at x 10 and the
        // background button follows it.
        gZoomRange[4][0][0] = gZoomRange[3][1][0] + 10;
        gZoomRange[4][0][1] = gHeight - gInfoBitmap.getHeight() - 10;
        gZoomRange[4][1][0] = gZoomRange[3][1][0] + 10 + gInfoBitmap.getWidth();
        gZoomRange[4][1][1] = gHeight - 10;
        gZoomRange[5][0][0] = gZoomRange[4][1][0] + 10;
        gZoomRange[5][0][1] = gHeight - gChangeBackgroundBitmap.getHeight() - 10;
        gZoomRange[5][1][0] = gZoomRange[4][1][0] + 10 + gChangeBackgroundBitmap.getWidth();
        gZoomRange[5][1][1] = gHeight - 10;
    }

    // 更換背景
    public void getBackgroundBitmap() {
        // Math.random() is below 1, so the index always falls inside gBackground.
        gBgBitmap = BitmapFactory.decodeResource(getResources(),
                gBackground[(int) (Math.random() * gBackground.length)]);
        // The background is stretched to the frame size without keeping its aspect ratio.
        gBgBitmap = Bitmap.createScaledBitmap(gBgBitmap, gWidth, gHeight, true);
        gBgBitmapPaint = new Paint();
        gBgBitmapPaint.setStyle(Paint.Style.STROKE);
        // Alpha 40 of 255 makes the background faint, and the buttons too, since they are drawn
        // with this same paint.
        gBgBitmapPaint.setAlpha(40);
    }

    //畫背景圖
    public void drawBackground(int pBackgroundType) {
        gBitmapCanvas.drawBitmap(gBgBitmap, 0, 0, gBgBitmapPaint);
    }

    // 縮放按鈕
    public void drawZoomInOut(Canvas canvas) {
        // Uses the same condition as getZoomMoveBitmap_CountLoc, the only place these four bitmaps
        // are loaded.
        if (gAppPayment || !gAppPayment && gEffectTime <= gEffectLimitTime) {
            canvas.drawBitmap(gZoomInBitmap, gZoomRange[0][0][0], gZoomRange[0][0][1], gBgBitmapPaint);
            canvas.drawBitmap(gZoomOutBitmap, gZoomRange[1][0][0], gZoomRange[1][0][1], gBgBitmapPaint);
            canvas.drawBitmap(gSpeedBitmap, gZoomRange[2][0][0], gZoomRange[2][0][1], gBgBitmapPaint);
            canvas.drawBitmap(gMoveBitmap, gZoomRange[3][0][0], gZoomRange[3][0][1], gBgBitmapPaint);
        }
        canvas.drawBitmap(gInfoBitmap, gZoomRange[4][0][0], gZoomRange[4][0][1], gBgBitmapPaint);
        canvas.drawBitmap(gChangeBackgroundBitmap, gZoomRange[5][0][0], gZoomRange[5][0][1], gBgBitmapPaint);
    }

    //畫星星軌跡
    public void drawPath(Canvas canvas) {
        // Each orbit is sampled every 5 degrees from 0 to 360, giving 73 points, with the same
        // projection as CountLoc.
        gPaint.setColor(Color.BLUE);
        int CouX, CouY, x, y;
        //畫出所有星球軌跡
        for (int i = 0; i < star.length; i++) {
            //畫出每顆星球的軌跡
            for (float angle = 0; angle <= 360; angle += 5) {
                // Each ellipse point is scaled by InOutV/3, so at InOutV 3 the radii apply as
                // given.
                CouX = (int) (radiusX[i] * Math.sin(angle * radiansPerDegree) * InOutV / 3);
                CouY = (int) (radiusY[i] * Math.cos(angle * radiansPerDegree) * InOutV / 3);
                //繞Z軸旋轉
                x = (int) (CouX * Math.cos(angle_xy * radiansPerDegree)) + (int) (CouY * Math.sin(angle_xy * radiansPerDegree));
                y = (int) ((CouX) * (-1) * Math.sin(angle_xy * radiansPerDegree)) +
                        (int) (CouY * Math.cos(angle_xy * radiansPerDegree));
                CouX = x;
                CouY = y;
                //繞X軸旋轉
                y = (int) (CouY * Math.cos(angle_yz * radiansPerDegree));
                canvas.drawPoint(gWidth / 2 + x, gHeight / 2 - y, gPaint);
            }
        }
    }

    public void CountLoc() {
        int CouX, CouY;
        //計算星的座標
        for (int i = 0; i < star.length; i++) {
            // Period 10 advances 36 degrees per frame, a full turn in 10 frames; period 1 adds
            // 360, which wraps back to the same angle.
            angle[i] += 360.0F / period[i];
            if (angle[i] >= 360) angle[i] -= 360;
            CouX = (int) (radiusX[i] * Math.sin(angle[i] * radiansPerDegree) * InOutV / 3);
            CouY = (int) (radiusY[i] * Math.cos(angle[i] * radiansPerDegree) * InOutV / 3);
            z[i] = 0;
            //繞Z軸旋轉
            x[i] = (int) (CouX * Math.cos(angle_xy * radiansPerDegree)) + (int) ((CouY) * Math.sin(angle_xy * radiansPerDegree));
            y[i] = (int) ((CouX) * (-1) * Math.sin(angle_xy * radiansPerDegree)) +
                    (int) (CouY * Math.cos(angle_xy * radiansPerDegree));
            CouX = x[i];
            CouY = y[i];
            //繞X軸旋轉
            y[i] = (int) (CouY * Math.cos(angle_yz * radiansPerDegree));
            z[i] = -(int) (CouY * Math.sin(angle_yz * radiansPerDegree));
            // sort is reset to the identity before reordering.
            sort[i] = i;
        }
        //依y值調整繪製順序
        int tmp;
        // An exchange sort into descending y, so bodies higher on screen are drawn first and lower
        // ones are drawn over them.
        for (int i = 0; i < star.length; i++) {
            for (int j = i; j < star.length; j++) {
                if (y[sort[j]] > y[sort[i]]) {
                    tmp = sort[j];
                    sort[j] = sort[i];
                    sort[i] = tmp;
                }
            }
        }
    }

    /**
     * Opens the starInfo activity from the view's context.
     */
    public void showStarInfo() {
        Intent newAct = new Intent();
        newAct.setClass(getContext(), starInfo.class);
        getContext().startActivity(newAct);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // A new thread is made for each created surface, as a Java Thread cannot be started twice.
        _thread = new TutorialThread(getHolder(), this);
        _thread.setRunning(true);
        _thread.start();
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        boolean retry = true;
        // After setRunning(false), join is retried after every interruption, so this method
        // returns only once the thread has ended.
        _thread.setRunning(false);
        while (retry) {
            try {
                _thread.join();
                retry = false;
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Size changes are not handled; the layout stays fixed to the size given to the constructor.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }
}
