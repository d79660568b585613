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
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(vLauncher.get().isFinishing());
        return shadowOf(vLauncher.get()).getNextStartedActivity();
    }

    static void collect(View pView, List<View> pViews) {
        pViews.add(pView);
        if (pView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) {
                collect(((ViewGroup) pView).getChildAt(i), pViews);
            }
        }
    }

    static drawCanvas canvasOf(Activity pMain) {
        List<View> vViews = new ArrayList<>();
        collect(pMain.getWindow().getDecorView(), vViews);
        for (View v : vViews) if (v instanceof drawCanvas) return (drawCanvas) v;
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
        assertTrue(vIntent.hasExtra("barHeight"));
        assertEquals("YOUR_ADMOB_PUBLISHER_ID", vIntent.getStringExtra("admobKeyword"));

        mainProgram vMain = Robolectric.buildActivity(mainProgram.class, vIntent).setup().get();
        List<View> vViews = new ArrayList<>();
        collect(vMain.getWindow().getDecorView(), vViews);
        List<Class<?>> vKinds = new ArrayList<>();
        for (View v : vViews) vKinds.add(v.getClass());
        assertTrue(vKinds.contains(drawCanvas.class));
        assertTrue(vKinds.contains(drawArrow.class));
        assertTrue(vKinds.contains(AdView.class));
        assertTrue(vKinds.contains(android.widget.ImageView.class));
    }
}
