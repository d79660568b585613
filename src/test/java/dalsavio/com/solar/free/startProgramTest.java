/*
 * Robolectric tests of the launcher, plus helpers used by the other test classes. launch() starts
 * startProgram, lets the main looper run, checks that the launcher finished and returns the intent
 * it started for mainProgram. views() flattens a view tree, and shows() and canvasOf() search that
 * list. The test checks the launcher's extras, and that a normal start shows an ad while test mode
 * does not.
 */
package dalsavio.com.solar.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class startProgramTest {
    /** Starts the app at its launcher and returns the intent it hands to mainProgram. */
    static Intent launch() {
        ActivityController<startProgram> vLauncher = Robolectric.buildActivity(startProgram.class).setup();
        // Pending main-looper tasks run before the checks, so any hand-off the launcher posts has
        // already happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(vLauncher.get().isFinishing());
        return shadowOf(vLauncher.get()).getNextStartedActivity();
    }

    /**
     * Depth-first, with each parent added before its children, into the list that was passed in,
     * which is also returned.
     */
    static List<View> views(View pView, List<View> pViews) {
        pViews.add(pView);
        if (pView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) views(((ViewGroup) pView).getChildAt(i), pViews);
        }
        return pViews;
    }

    static boolean shows(Activity pActivity, Class<?> pKind) {
        // Matches the exact class only, so a subclass of pKind does not count.
        for (View v : views(pActivity.getWindow().getDecorView(), new ArrayList<>())) if (v.getClass() == pKind) return true;
        return false;
    }

    static drawCanvas canvasOf(Activity pMain) {
        // Returns the first drawCanvas found, or null when there is none.
        for (View v : views(pMain.getWindow().getDecorView(), new ArrayList<>())) if (v instanceof drawCanvas) return (drawCanvas) v;
        return null;
    }

    @Test
    public void launcherOpensMainScreenWithItsExtras() {
        Intent vIntent = launch();
        assertEquals(mainProgram.class.getName(), vIntent.getComponent().getClassName());
        assertTrue(vIntent.getBooleanExtra("havePayVersion", false));
        assertEquals("dalsavio.com.solar", vIntent.getStringExtra("paymentPackage"));
        assertFalse(vIntent.getBooleanExtra("appPayment", true));
        assertFalse(vIntent.getBooleanExtra("appTestMode", true));
        assertEquals("YOUR_ADMOB_PUBLISHER_ID", vIntent.getStringExtra("admobKeyword"));

        mainProgram vMain = Robolectric.buildActivity(mainProgram.class, vIntent).setup().get();
        assertTrue(shows(vMain, drawArrow.class) && shows(vMain, ImageView.class) && shows(vMain, AdView.class));
        // The screen less the title bar and the ad strip (a tenth, at least 50 px).
        int vHeight = vMain.getResources().getDisplayMetrics().heightPixels - vIntent.getIntExtra("barHeight", -1);
        // For example, 800 px of height less a 40 px bar is 760; the strip is max(50, 76) = 76, so
        // the canvas gets 684, while at 400 px it gets 360 - 50 = 310.
        assertEquals(vHeight - Math.max(50, vHeight / 10), canvasOf(vMain).getLayoutParams().height);

        // putExtra changes vIntent itself, which is safe here only because vIntent is not used
        // again.
        mainProgram vTestMode = Robolectric.buildActivity(mainProgram.class, vIntent.putExtra("appTestMode", true)).setup().get();
        assertTrue(shows(vTestMode, ImageView.class) && !shows(vTestMode, AdView.class));
    }
}
