/*
 * The server is bound and started in the constructor, takes pages through put and must be closed,
 * which the tests do with try-with-resources. The static helpers make PNG bytes, write them to
 * files and report what an ImageView shows.
 */
package dalsavio.com.model;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

/** An HTTP server on 127.0.0.1 that serves what a test puts in it (404 for the rest), and test pictures. */
public class LocalServer implements AutoCloseable {
    private final HttpServer gServer;
    private final Map<String, byte[]> gPages = new HashMap<>();

    public LocalServer(int pPort) throws IOException {
        // Port 0 binds any free port, so url() reads the real one back; a backlog of 0 leaves the
        // queue length to the system default.
        gServer = HttpServer.create(new InetSocketAddress("127.0.0.1", pPort), 0);
        gServer.createContext("/", exchange -> {
            String vQuery = exchange.getRequestURI().getRawQuery();
            // Pages are keyed by the raw path plus "?" and the raw query. A put key must therefore
            // match that exact encoded form, for example "/results?q=nasa+Mars".
            byte[] vBody = gPages.get(exchange.getRequestURI().getRawPath() + (vQuery == null ? "" : "?" + vQuery));
            // A length of -1 means no body follows, which suits the 404.
            exchange.sendResponseHeaders(vBody == null ? 404 : 200, vBody == null ? -1 : vBody.length);
            try (OutputStream o = exchange.getResponseBody()) {
                if (vBody != null) o.write(vBody);
            }
        });
        gServer.start();
    }

    public LocalServer put(String pPath, byte[] pBody) {
        gPages.put(pPath, pBody);
        return this;
    }

    public String url(String pPath) {
        return "http://127.0.0.1:" + gServer.getAddress().getPort() + pPath;
    }

    public void close() {
        // Stops at once, without waiting for exchanges in progress.
        gServer.stop(0);
    }

    /** A PNG of pWidth x pHeight, its top half pTop and its bottom half pBottom. */
    public static byte[] png(int pWidth, int pHeight, int pTop, int pBottom) {
        Bitmap b = Bitmap.createBitmap(pWidth, pHeight, Bitmap.Config.ARGB_8888);
        // Rows with y below pHeight / 2 take pTop. With an odd height such as 5, rows 0 and 1 are
        // top and rows 2 to 4 are bottom.
        for (int y = 0; y < pHeight; y++) for (int x = 0; x < pWidth; x++) b.setPixel(x, y, y < pHeight / 2 ? pTop : pBottom);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        // PNG is lossless, so decoding gives the exact colours back; the quality value is ignored
        // for PNG.
        b.compress(Bitmap.CompressFormat.PNG, 100, o);
        return o.toByteArray();
    }

    /** The size of the bitmap that pView shows, or "none". */
    public static String shown(ImageView pView) {
        // Expects a BitmapDrawable whenever a drawable is set.
        Bitmap b = pView.getDrawable() == null ? null : ((BitmapDrawable) pView.getDrawable()).getBitmap();
        return b == null ? "none" : b.getWidth() + "x" + b.getHeight();
    }

    /**
     * Writes pData to pDir/pName, replacing any file already there, and returns the path for the
     * code under test.
     */
    public static String file(File pDir, String pName, byte[] pData) throws IOException {
        File f = new File(pDir, pName);
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(pData);
        }
        return f.getPath();
    }
}
