/*
 * Checks MirrorImage.getMirrorBitmap, which returns a picture with an upside-down, fading copy
 * below it. It is tested from a Bitmap, a file path and a resource, by reading the sizes and
 * pixels of the result.
 */
package dalsavio.com.model.Mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import dalsavio.com.model.LocalServer;
import dalsavio.com.solar.free.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MirrorImageTest {
    @Rule
    public TemporaryFolder gDir = new TemporaryFolder();

    /**
     * 40x20, with a red top half and a blue bottom half; decoded once into gBitmap for the bitmap
     * form.
     */
    private final byte[] gPicture = LocalServer.png(40, 20, Color.RED, Color.BLUE);
    private final Bitmap gBitmap = BitmapFactory.decodeByteArray(gPicture, 0, gPicture.length);

    private static String size(Bitmap b) {
        return b.getWidth() + "x" + b.getHeight();
    }

    @Test
    public void reflectionIsThePictureUpsideDownAndFadingBelowTheGap() {
        // A ratio of 1 and a gap of 4 give 20 + 4 + 20 rows, so 40x44. The gap rows are
        // transparent. The reflection starts with blue, the picture's bottom, and ends with red,
        // losing alpha as it goes down.
        Bitmap m = MirrorImage.getMirrorBitmap(gBitmap, 0, 0, 1f, 0, 4);
        assertEquals("40x44", size(m));
        assertEquals(Color.RED, m.getPixel(5, 2));
        assertEquals(Color.BLUE, m.getPixel(5, 18));
        assertEquals(0, Color.alpha(m.getPixel(5, 22)));
        int vNear = m.getPixel(5, 25), vFar = m.getPixel(5, 38);
        assertTrue(Color.blue(vNear) > 0 && Color.red(vNear) == 0);
        assertTrue(Color.red(vFar) > 0 && Color.blue(vFar) == 0);
        assertTrue(Color.alpha(vNear) > Color.alpha(vFar) && Color.alpha(vNear) < 255);

        // A negative gap overlaps the reflection with the picture: 20 + 10 - 5 = 25 rows, and row
        // 17 stays blue.
        Bitmap vOverlap = MirrorImage.getMirrorBitmap(gBitmap, 0, 0, 0.5f, 0, -5);
        assertEquals("40x25", size(vOverlap));
        assertEquals(Color.BLUE, vOverlap.getPixel(5, 17));
    }

    @Test
    public void sizeRulesAndTheFileAndResourceForms() throws Exception {
        // A 30x30 box scales the picture to 30x30 and adds half of that height, giving 30x45.
        assertEquals("30x45", size(MirrorImage.getMirrorBitmap(gBitmap, 30, 30, 0.5f, 0, 0)));
        // Width 20 alone and height 10 alone both give a 20x10 picture plus 5 rows. The ratio 5f
        // is expected to give the same 20x15 as 0.5f.
        assertEquals("20x15", size(MirrorImage.getMirrorBitmap(gBitmap, 20, 0, 5f, 0, 0)));
        assertEquals("20x15", size(MirrorImage.getMirrorBitmap(gBitmap, 0, 10, 0.5f, 0, 0)));
        String vFile = LocalServer.file(gDir.getRoot(), "p.png", gPicture);
        // The file form with no size keeps 40x20 and adds 10 rows for a ratio of 0.5.
        assertEquals("40x30", size(MirrorImage.getMirrorBitmap(vFile, 0, 0, 0.5f, 0, 0)));
        assertEquals("64x76", size(MirrorImage.getMirrorBitmap(RuntimeEnvironment.getApplication().getResources(), R.drawable.star1, 10f, 0, 2)));
    }
}
