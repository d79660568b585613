/*
 * Checks jpgToGif.jpgToGif, which turns a list of picture files into an animated GIF of a given
 * size and frame delay. The output is read back with the Java ImageIO GIF reader and its metadata
 * tree.
 */
package dalsavio.com.model.Gif;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.w3c.dom.Element;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

import dalsavio.com.model.LocalServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class jpgToGifTest {
    @Rule
    public TemporaryFolder gDir = new TemporaryFolder();

    private ImageReader read(String pGif) throws Exception {
        ImageReader r = ImageIO.getImageReadersByFormatName("gif").next();
        r.setInput(ImageIO.createImageInputStream(new File(pGif)));
        return r;
    }

    private static Element first(Element pTree, String pTag) {
        // The first element with that tag anywhere in the tree, or null when there is none.
        return (Element) pTree.getElementsByTagName(pTag).item(0);
    }

    @Test
    public void filesBecomeOneAnimatedGifAFrameEach() throws Exception {
        String vRed = LocalServer.file(gDir.getRoot(), "red.png", LocalServer.png(40, 20, Color.RED, Color.RED));
        String vBlue = LocalServer.file(gDir.getRoot(), "blue.png", LocalServer.png(40, 20, Color.BLUE, Color.BLUE));
        String vGif = new File(gDir.getRoot(), "out.gif").getPath();
        // The numbers after the output path are width 20, height 10 and a delay of 250 ms, which a
        // GIF stores in hundredths of a second as 25.
        jpgToGif.jpgToGif(new String[]{vRed, vBlue}, vGif, 20, 10, 250);

        ImageReader r = read(vGif);
        // Passing true makes the reader scan the whole stream, so the count is exact: one frame
        // per input file.
        assertEquals(2, r.getNumImages(true));
        BufferedImage vFirst = r.read(0), vSecond = r.read(1);
        assertEquals(20, vFirst.getWidth());
        assertEquals(10, vFirst.getHeight());
        // The mask drops the alpha byte, so only the RGB colour is compared.
        assertEquals(0xff0000, vFirst.getRGB(5, 5) & 0xffffff);
        assertEquals(0x0000ff, vSecond.getRGB(5, 5) & 0xffffff);
        Element vMeta = (Element) r.getImageMetadata(0).getAsTree("javax_imageio_gif_image_1.0");
        assertEquals("25", first(vMeta, "GraphicControlExtension").getAttribute("delayTime"));
        byte[] vLoop = (byte[]) ((javax.imageio.metadata.IIOMetadataNode) first(vMeta, "ApplicationExtension")).getUserObject();
        // The looping extension's data holds the loop count little-endian in bytes 1 and 2; here
        // it must be 1.
        assertEquals(1, vLoop[1] + (vLoop[2] << 8));
    }

    @Test
    public void sizeZeroKeepsThePictureAndAMissingFileStopsQuietly() throws Exception {
        String vRed = LocalServer.file(gDir.getRoot(), "red.png", LocalServer.png(40, 20, Color.RED, Color.RED));
        String vGif = new File(gDir.getRoot(), "own.gif").getPath();
        // A width and height of 0 keep the picture's own 40x20.
        jpgToGif.jpgToGif(new String[]{vRed}, vGif, 0, 0, 100);
        assertEquals(40, read(vGif).read(0).getWidth());
        assertEquals(20, read(vGif).read(0).getHeight());

        // A missing input file must not throw; reaching the end of the test is the check.
        jpgToGif.jpgToGif(new String[]{new File(gDir.getRoot(), "missing.png").getPath()},
                new File(gDir.getRoot(), "none.gif").getPath(), 0, 0, 100);
    }
}
