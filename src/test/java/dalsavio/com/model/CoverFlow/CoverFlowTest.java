/*
 * Checks the two cover-flow adapters. Both first return image views showing the R.drawable.icon
 * placeholder at 48x48, then replace it with pictures loaded in the background: 100x80 reduced to
 * 25x20 for a width of 20. The preloading adapter starts loading on preLoading, the other on the
 * first getView.
 */
package dalsavio.com.model.CoverFlow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import dalsavio.com.model.LocalServer;
import dalsavio.com.solar.free.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoverFlowTest {
    @Rule
    public TemporaryFolder gDir = new TemporaryFolder();

    private final Context gContext = RuntimeEnvironment.getApplication();

    private String[] pictures() throws Exception {
        String vFile = LocalServer.file(gDir.getRoot(), "a.png", LocalServer.png(100, 80, Color.RED, Color.BLUE));
        // The same file twice gives two positions with identical expected sizes.
        return new String[]{vFile, vFile};
    }

    /**
     * Lists the size of the view at each position, each followed by a space, for example "48x48
     * 48x48 ".
     */
    private static String sizes(BaseAdapter pAdapter) {
        StringBuilder vSizes = new StringBuilder();
        for (int i = 0; i < pAdapter.getCount(); i++) {
            vSizes.append(LocalServer.shown((ImageView) pAdapter.getView(i, null, null))).append(' ');
        }
        return vSizes.toString();
    }

    private static String loaded(BaseAdapter pAdapter, String pExpected) throws Exception {
        // Loading finishes on other threads, so this polls up to 500 times, 10 ms apart (about 5
        // s), running main-looper work each time. The final sizes are returned so that a timeout
        // fails showing the actual text.
        for (int i = 0; i < 500 && !sizes(pAdapter).equals(pExpected); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return sizes(pAdapter);
    }

    @Test
    public void preloadedAdapterShowsLoadingImagesThenTheLoadedOnes() throws Exception {
        MyGalleryCoverFlowAdapter vAdapter = new MyGalleryCoverFlowAdapter(gContext, Arrays.asList(pictures()), 20, 0, R.drawable.icon);
        vAdapter.preLoading();
        assertEquals("48x48 48x48 ", sizes(vAdapter));
        assertEquals("25x20 25x20 ", loaded(vAdapter, "25x20 25x20 "));
    }

    @Test
    public void adapterWithoutPreloadMakesEachViewOnFirstRequestAndReusesIt() throws Exception {
        MyGalleryCoverFlowAdapterForNoPreload vAdapter = new MyGalleryCoverFlowAdapterForNoPreload(gContext, pictures(), 20, 0, R.drawable.icon);
        ImageView vFirst = (ImageView) vAdapter.getView(0, null, null);
        assertEquals("48x48", LocalServer.shown(vFirst));
        // Later calls for a position return the same view object, both before and after its
        // picture arrives.
        assertSame(vFirst, vAdapter.getView(0, null, null));
        assertEquals("25x20 25x20 ", loaded(vAdapter, "25x20 25x20 "));
        assertSame(vFirst, vAdapter.getView(0, null, null));
    }
}
