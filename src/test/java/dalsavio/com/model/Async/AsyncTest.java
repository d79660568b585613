/*
 * Checks the image loaders under Robolectric with native graphics. myUrlImage.getUrlImage fetches
 * and scales a picture from the local HTTP server. myAsyncTaskToShowImage loads from a URL or a
 * file in the background, then, on the main looper, sets the result on an ImageView or
 * ImageSwitcher. It also writes progress to a status array and the bitmap to a cache array at the
 * given position.
 */
package dalsavio.com.model.Async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import dalsavio.com.model.LocalServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AsyncTest {
    @Rule
    public TemporaryFolder gDir = new TemporaryFolder();

    private final Context gContext = RuntimeEnvironment.getApplication();
    /**
     * A 60x40 picture, red on top and blue below, shared by the URL and reflection tests.
     */
    private final byte[] gPicture = LocalServer.png(60, 40, Color.RED, Color.BLUE);

    /**
     * get() waits only for the background part; idling the main looper then runs the step that
     * touches the view.
     */
    private static void run(myAsyncTaskToShowImage pTask, int pPosition) throws Exception {
        pTask.execute(pPosition).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void urlImageIsScaledToWidthOrBothSidesAndNullWhenItFails() throws Exception {
        try (LocalServer s = new LocalServer(0).put("/p.png", gPicture)) {
            // A height of 0 keeps the aspect: 60x40 asked for width 30 gives 30x20, while 30 and
            // 10 give exactly 30x10.
            Bitmap b = myUrlImage.getUrlImage(s.url("/p.png"), 30, 0);
            assertEquals("30x20", b.getWidth() + "x" + b.getHeight());
            b = myUrlImage.getUrlImage(s.url("/p.png"), 30, 10);
            assertEquals("30x10", b.getWidth() + "x" + b.getHeight());
            // An unknown path answers 404, and the loader returns null instead of throwing.
            assertNull(myUrlImage.getUrlImage(s.url("/missing.png"), 30, 0));
        }
    }

    @Test
    public void fileImageIsReducedByPowersOfTwoAndShownWithStatusAndCache() throws Exception {
        String vFile = LocalServer.file(gDir.getRoot(), "p.png", LocalServer.png(100, 80, Color.RED, Color.BLUE));
        int[] vStatus = new int[2];
        Bitmap[] vCache = new Bitmap[2];
        ImageView vView = new ImageView(gContext);
        myAsyncTaskToShowImage vTask = new myAsyncTaskToShowImage(vView, null, vFile, 20, 0, 0, vStatus, vCache);
        vTask.execute(1).get();
        // Between the background work and the main-looper step, the status for position 1 is 1;
        // after idling it is 2.
        assertEquals(1, vStatus[1]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, vStatus[1]);
        // 100x80 asked for width 20 is reduced by 4 to 25x20, since one more halving would fall
        // under 20. The bitmap shown is the very object kept in the cache.
        assertEquals("25x20", LocalServer.shown(vView));
        assertSame(vCache[1], ((BitmapDrawable) vView.getDrawable()).getBitmap());
    }

    @Test
    public void urlImageWithReflectionGoesIntoAnImageSwitcher() throws Exception {
        ImageSwitcher vSwitcher = new ImageSwitcher(gContext);
        vSwitcher.setFactory(() -> new ImageView(gContext));
        try (LocalServer s = new LocalServer(0).put("/p.png", gPicture)) {
            // Width 30 gives 30x20, and a reflection of 0.5 with a gap of -2 adds 10 - 2 rows,
            // giving 30x28.
            run(new myAsyncTaskToShowImage(vSwitcher, null, s.url("/p.png"), 30, 0.5f, -2), 0);
        }
        assertEquals("30x28", LocalServer.shown((ImageView) vSwitcher.getCurrentView()));
    }

    @Test
    public void positionOutOfSightIsNotShownAndACachedEntryIsNotReplaced() throws Exception {
        String vFile = LocalServer.file(gDir.getRoot(), "p.png", gPicture);
        int[] vStatus = new int[1];
        Bitmap[] vCache = new Bitmap[1];
        ImageView vView = new ImageView(gContext);
        // An empty ListView has no visible position 0, so nothing is set on the view. The task
        // still finishes with status 2 and fills the cache.
        run(new myAsyncTaskToShowImage(vView, new ListView(gContext), vFile, 20, 0, 0, vStatus, vCache), 0);
        assertEquals("none", LocalServer.shown(vView));
        assertEquals(2, vStatus[0]);
        Bitmap vKept = vCache[0];
        // A second task for the same position leaves the cached bitmap in place, stops at status 1
        // and shows nothing.
        run(new myAsyncTaskToShowImage(vView, null, vFile, 20, 0, 0, vStatus, vCache), 0);
        assertSame(vKept, vCache[0]);
        assertEquals(1, vStatus[0]);
        assertEquals("none", LocalServer.shown(vView));
    }
}
