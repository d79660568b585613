/*
 * Drives the drawCanvas inside a launched mainProgram, reading its private state by reflection and
 * feeding it touch and pinch events. It checks frame drawing, the order bodies are drawn in, the
 * drawing thread, the button bar, dragging, pinch zoom, the arrow hint and the trial limits.
 */
package dalsavio.com.solar.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class drawCanvasTest {
    private mainProgram gMain;
    private drawCanvas gCanvas;

    @Before
    public void openMainScreen() {
        gMain = Robolectric.buildActivity(mainProgram.class, startProgramTest.launch()).setup().get();
        gCanvas = startProgramTest.canvasOf(gMain);
    }

    /**
     * Reads a field declared on the object's own class, not an inherited one, bypassing private
     * access.
     */
    static Object field(Object pObject, String pName) throws Exception {
        Field f = pObject.getClass().getDeclaredField(pName);
        f.setAccessible(true);
        return f.get(pObject);
    }

    static void touch(drawCanvas pCanvas, int pAction, float pX, float pY) {
        // A single-pointer event at (pX, pY), with down time, event time and meta state all 0.
        pCanvas.onTouchEvent(MotionEvent.obtain(0, 0, pAction, pX, pY, 0));
    }

    /** Presses the middle of button pButton (0 zoom in .. 5 background). */
    static void press(drawCanvas pCanvas, int pButton) throws Exception {
        // Each gZoomRange entry holds two [x, y] corners, and the press lands at their midpoint.
        int[][] r = ((int[][][]) field(pCanvas, "gZoomRange"))[pButton];
        touch(pCanvas, MotionEvent.ACTION_DOWN, (r[0][0] + r[1][0]) / 2f, (r[0][1] + r[1][1]) / 2f);
    }

    static void pinch(drawCanvas pCanvas, float pSpread) {
        // Two pointers with ids 0 and 1 on the line y = 100, pSpread apart, sent as one
        // two-pointer move.
        MotionEvent.PointerProperties[] p = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        p[1].id = 1;
        c[0].x = 100; c[0].y = 100; c[1].x = 100 + pSpread; c[1].y = 100;
        pCanvas.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void frameMovesBodiesAndDrawsSceneStatusAndButtons() throws Exception {
        // The array is the live field, so the changes onDraw makes show up in it.
        float[] vAngle = (float[]) field(gCanvas, "angle");
        Bitmap vFrame = Bitmap.createBitmap(gCanvas.getLayoutParams().width, gCanvas.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        gCanvas.speed = 9;
        // One frame at speed 9 must leave angle[0] at 0 and angle[1] at 10 + 36.
        gCanvas.onDraw(new Canvas(vFrame));
        assertEquals(0f, vAngle[0], 0f);
        assertEquals(10 + 36f, vAngle[1], 0.01f);

        // Just off the centre, the sun must be yellow-orange: high red, fairly high green, low
        // blue.
        int vSun = vFrame.getPixel(vFrame.getWidth() / 2 + 6, vFrame.getHeight() / 2 + 6);
        assertTrue(Color.red(vSun) > 200 && Color.green(vSun) > 150 && Color.blue(vSun) < 80);
        // Scans the whole frame: yellow pixels in the top 22 rows stand for the status text, and a
        // nearly pure blue one for an orbit line.
        boolean vYellowText = false, vBlueOrbit = false;
        for (int px = 0; px < vFrame.getWidth(); px++) {
            for (int py = 0; py < vFrame.getHeight(); py++) {
                int c = vFrame.getPixel(px, py);
                if (py < 22 && Color.red(c) > 150 && Color.green(c) > 150 && Color.blue(c) < 60) vYellowText = true;
                if (Color.blue(c) > 60 && Color.red(c) + Color.green(c) < 30) vBlueOrbit = true;
            }
        }
        assertTrue(vYellowText && vBlueOrbit);
        int[][] r = ((int[][][]) field(gCanvas, "gZoomRange"))[0];
        int vButton = vFrame.getPixel((r[0][0] + r[1][0]) / 2, (r[0][1] + r[1][1]) / 2);
        int vBeside = vFrame.getPixel(r[0][0] - 5, (r[0][1] + r[1][1]) / 2);
        // The centre of button 0 must be clearly greener than a point 5 px left of its box.
        assertTrue(Color.green(vButton) > Color.green(vBeside) + 10);
    }

    @Test
    public void bodiesTurnAndAreDrawnFarthestFirst() throws Exception {
        int[] y = (int[]) field(gCanvas, "y"), sort = (int[]) field(gCanvas, "sort");
        // A 90 degree turn in xy with no yz tilt.
        gCanvas.angle_xy = 90;
        gCanvas.angle_yz = 0;
        gCanvas.CountLoc();
        // A quarter turn lays orbit 8 (650 x 346) on its side.
        assertEquals(-650 * Math.sin(((float[]) field(gCanvas, "angle"))[8] * Math.PI / 180) * gCanvas.InOutV / 3, y[8], 1);
        // Over 40 frames, sort must keep listing the nine bodies by y from largest to smallest,
        // the order they are drawn in.
        for (int frame = 0; frame < 40; frame++) {
            gCanvas.CountLoc();
            for (int i = 1; i < 9; i++) assertTrue(y[sort[i - 1]] >= y[sort[i]]);
        }
    }

    @Test
    public void threadDrawsFramesUntilSurfaceDestroyedJoinsIt() throws Exception {
        gCanvas.speed = 9;
        // The host's holder gives no canvas yet: the thread still stops and is joined.
        gCanvas.surfaceCreated(gCanvas.getHolder());
        // The thread started by surfaceCreated; surfaceDestroyed must stop and join it before
        // returning.
        Thread vRunning = (Thread) field(gCanvas, "_thread");
        assertTrue(vRunning.isAlive());
        gCanvas.surfaceDestroyed(gCanvas.getHolder());
        assertFalse(vRunning.isAlive());

        final int[] vPosted = {0};
        final Canvas vCanvas = new Canvas(Bitmap.createBitmap(320, 420, Bitmap.Config.ARGB_8888));
        // A holder that always hands out the same bitmap canvas and counts posts, so the loop
        // really draws frames.
        SurfaceHolder vHolder = new SurfaceHolder() {
            public Canvas lockCanvas(Rect dirty) { return vCanvas; }
            public Canvas lockCanvas() { return vCanvas; }
            public void unlockCanvasAndPost(Canvas c) { vPosted[0]++; }
            public void addCallback(Callback c) { }
            public void removeCallback(Callback c) { }
            public boolean isCreating() { return false; }
            public void setType(int t) { }
            public void setFixedSize(int w, int h) { }
            public void setSizeFromLayout() { }
            public void setFormat(int f) { }
            public void setKeepScreenOn(boolean k) { }
            public Rect getSurfaceFrame() { return null; }
            public Surface getSurface() { return null; }
        };
        TutorialThread vThread = new TutorialThread(vHolder, gCanvas);
        vThread.setRunning(true);
        vThread.start();
        while (vPosted[0] < 2) Thread.sleep(20);
        // After two posted frames, clearing the flag lets run end; join waits up to 5 s.
        vThread.setRunning(false);
        vThread.join(5000);
        assertFalse(vThread.isAlive());
    }

    @Test
    public void buttonsZoomSpeedMoveInfoAndBackground() throws Exception {
        Bitmap[] vStars = (Bitmap[]) field(gCanvas, "gStarBitmap");
        // The width of star bitmap 1 before zooming; one zoom-in must redraw it at twice that
        // width.
        int vWidth = vStars[1].getWidth();
        press(gCanvas, 0);
        assertEquals(4f, gCanvas.InOutV, 0f);
        assertEquals(2 * vWidth, ((Bitmap[]) field(gCanvas, "gStarBitmap"))[1].getWidth());
        // Zooming in stops at 16: 4, 8, 16, 16, 16.
        for (int i = 0; i < 4; i++) press(gCanvas, 0);
        assertEquals(16f, gCanvas.InOutV, 0f);
        // Zooming out stops at 0.5: 8, 4, 2, 1, 0.5, 0.5.
        for (int i = 0; i < 6; i++) press(gCanvas, 1);
        assertEquals(0.5f, gCanvas.InOutV, 0f);

        gCanvas.speed = 8;
        press(gCanvas, 2);
        assertEquals(9, gCanvas.speed);
        // Speed goes up by one and wraps from 9 to 1.
        press(gCanvas, 2);
        assertEquals(1, gCanvas.speed);

        press(gCanvas, 3);
        assertTrue((Boolean) field(gCanvas, "gMoveDragFlag"));
        press(gCanvas, 3);
        assertFalse((Boolean) field(gCanvas, "gMoveDragFlag"));

        Bitmap vBackground = (Bitmap) field(gCanvas, "gBgBitmap");
        press(gCanvas, 5);
        // The background button makes a new background bitmap object.
        assertNotSame(vBackground, field(gCanvas, "gBgBitmap"));

        press(gCanvas, 4);
        assertEquals(starInfo.class.getName(), shadowOf(gMain).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dragTurnsAndWrapsTheViewAboveTheButtonBarOnly() throws Exception {
        // The drag starts at (150, 150); a move right by 30 and up by 30 must give angle_xy 30 and
        // angle_yz 50.
        touch(gCanvas, MotionEvent.ACTION_DOWN, 150, 150);
        touch(gCanvas, MotionEvent.ACTION_MOVE, 180, 120);
        assertEquals(30, gCanvas.angle_xy);
        assertEquals(50, gCanvas.angle_yz);
        // A move left and down takes both angles to 360, and the next move brings them to 10, so
        // the angles wrap around the circle instead of growing.
        touch(gCanvas, MotionEvent.ACTION_MOVE, 90, 270);
        assertEquals(360, gCanvas.angle_xy);
        assertEquals(360, gCanvas.angle_yz);
        touch(gCanvas, MotionEvent.ACTION_MOVE, 120, 240);
        assertEquals(10, gCanvas.angle_xy);
        assertEquals(10, gCanvas.angle_yz);

        int[][] r = ((int[][][]) field(gCanvas, "gZoomRange"))[4];
        // A move 5 px into the button bar, below the top edge of button 4, turns nothing.
        touch(gCanvas, MotionEvent.ACTION_MOVE, 300, r[0][1] + 5);
        assertEquals(10, gCanvas.angle_xy);
        assertEquals(10, gCanvas.angle_yz);
    }

    @Test
    public void pinchZoomsByTenPixelStepsWithinLimits() {
        // The first two-pointer move leaves InOutV at 2.
        pinch(gCanvas, 100);
        assertEquals(2f, gCanvas.InOutV, 0f);
        pinch(gCanvas, 125);
        assertEquals(4f, gCanvas.InOutV, 0f);
        // Zooming in is capped at 16, and closing the spread to 20 px drops InOutV to the floor of
        // 0.5.
        pinch(gCanvas, 300);
        assertEquals(16f, gCanvas.InOutV, 0f);
        pinch(gCanvas, 20);
        assertEquals(0.5f, gCanvas.InOutV, 0f);
        // After the fingers lift, a new pinch of 200 leaves InOutV at 0.5, even though it is wider
        // than the last spread.
        touch(gCanvas, MotionEvent.ACTION_UP, 0, 0);
        pinch(gCanvas, 200);
        assertEquals(0.5f, gCanvas.InOutV, 0f);
    }

    @Test
    public void arrowHintIsDrawnThreeTimes() {
        final int[] vDrawn = {0};
        // Counts drawBitmap calls instead of drawing.
        Canvas vCounting = new Canvas(Bitmap.createBitmap(320, 420, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap b, float x, float y, Paint p) { vDrawn[0]++; }
        };
        drawArrow vArrow = new drawArrow(gMain, 320, 420);
        long vStart = System.nanoTime();
        // Four draw calls must give only three bitmaps, and the whole loop must finish within 0.9
        // s.
        for (int i = 0; i < 4; i++) vArrow.draw(vCounting);
        assertEquals(3, vDrawn[0]);
        assertTrue(System.nanoTime() - vStart < 900_000_000L);
    }

    @Test
    public void trialPastItsLimitLeavesOnlyInfoAndBackground() throws Exception {
        // A false flag makes a canvas past its trial limit: the constructor shows the no-effect
        // toast and loads no zoom button bitmap.
        drawCanvas vTrial = new drawCanvas(gMain, 320, 420, false, 20, 40, 2, 5, 11, 10, 1);
        assertEquals(gMain.getString(R.string.message_no_effect), ShadowToast.getTextOfLatestToast());
        assertNull(field(vTrial, "gZoomInBitmap"));
        // Where zoom, speed and move stand when they are on: there they answer nothing.
        drawCanvas vPaid = new drawCanvas(gMain, 320, 420, true, 20, 40, 2, 5, 11, 10, 1);
        for (int b = 0; b < 4; b++) {
            int[][] r = ((int[][][]) field(vPaid, "gZoomRange"))[b];
            // Each touch lands 2 px inside the top-left corner of a paid button.
            touch(vTrial, MotionEvent.ACTION_DOWN, r[0][0] + 2, r[0][1] + 2);
        }
        // None of these touches acts: zoom stays 2, speed stays 5 and move stays off.
        assertEquals(2f, vTrial.InOutV, 0f);
        assertEquals(5, vTrial.speed);
        assertFalse((Boolean) field(vTrial, "gMoveDragFlag"));
        // Drawing still works without the missing button bitmaps.
        vTrial.onDraw(new Canvas(Bitmap.createBitmap(320, 420, Bitmap.Config.ARGB_8888)));
        press(vTrial, 4);
        assertEquals(starInfo.class.getName(), shadowOf(gMain).getNextStartedActivity().getComponent().getClassName());

        // Only the trial canvas shows a toast.
        assertEquals(1, ShadowToast.shownToastCount());
        press(vPaid, 0);
        // The paid canvas zooms from 2 to 4.
        assertEquals(4f, vPaid.InOutV, 0f);
    }
}
