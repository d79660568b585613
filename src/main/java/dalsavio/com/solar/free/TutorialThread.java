/*
 * Loops until another thread clears the flag through setRunning. Each pass locks the holder's
 * canvas, lets the panel draw into it while holding the holder's monitor, and then posts the
 * canvas back.
 */
package dalsavio.com.solar.free;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Draws drawCanvas frames on its surface from surfaceCreated until surfaceDestroyed stops it. A
 * null canvas means the surface is not ready, and that pass draws nothing.
 */
public class TutorialThread extends Thread {
    private SurfaceHolder _surfaceHolder;
    private drawCanvas _panel;
    /**
     * Volatile, so a setRunning(false) from another thread is seen by the loop and ends run.
     */
    private volatile boolean _run = false;

    public TutorialThread(SurfaceHolder surfaceHolder, drawCanvas panel) {
        _surfaceHolder = surfaceHolder;
        _panel = panel;
    }

    public void setRunning(boolean run) {
        _run = run;
    }

    @Override
    public void run() {
        Canvas c;
        while (_run) {
            c = _surfaceHolder.lockCanvas(null);
            if (c != null) {
                try {
                    synchronized (_surfaceHolder) {
                        _panel.onDraw(c);
                    }
                } finally {
                    // In finally, so the canvas is handed back even when onDraw throws.
                    _surfaceHolder.unlockCanvasAndPost(c);
                }
            }
        }
    }
}
