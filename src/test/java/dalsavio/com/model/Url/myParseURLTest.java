/*
 * Checks myParseURL against the local server. getContentFromHtml fetches a page either as-is or
 * with each line trimmed and joined, and turns failures into text starting with "Error: ". The
 * parse methods return the text between a start marker and an end marker.
 */
package dalsavio.com.model.Url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import dalsavio.com.model.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class myParseURLTest {
    /**
     * Lines padded with spaces and a % sign show both the trimming and how % comes back.
     */
    private static final String PAGE = "<b>List</b>\n  <p>one</p>  \n  <p>two%</p>\n";

    @Test
    public void pageTextComesThroughHttpClientOrTrimmedThroughTheConnection() throws Exception {
        myParseURL vParser = new myParseURL();
        try (LocalServer s = new LocalServer(0).put("/page", PAGE.getBytes("UTF-8"))) {
            assertEquals(PAGE, vParser.getContentFromHtml(s.url("/page"), true).toString());
            // Each line is trimmed, and the lines are joined with no separator.
            assertEquals("<b>List</b><p>one</p><p>two%</p>", vParser.getContentFromHtml(s.url("/page"), false).toString());
            String vMissing = vParser.getContentFromHtml(s.url("/missing"), true).toString();
            // The first form reports the HTTP failure with its status code; the second returns its
            // own fixed not-found message.
            assertTrue(vMissing, vMissing.startsWith("Error: ") && vMissing.contains("404"));
            assertTrue(vParser.getContentFromHtml(s.url("/missing"), false).toString().startsWith("Error: 網頁不存在"));

            // A system proxy carries the request: the server here answers for any host.
            System.setProperty("http.proxyHost", "127.0.0.1");
            // s.url("") ends with a colon and the port; removing everything through the last colon
            // leaves just the port.
            System.setProperty("http.proxyPort", s.url("").replaceAll(".*:", ""));
            try {
                // The .invalid domain never resolves, so getting the page back shows the request
                // went through the proxy.
                assertEquals("<b>List</b><p>one</p><p>two%</p>", vParser.getContentFromHtml("http://proxied.invalid/page", false).toString());
            } finally {
                // Cleared in finally, so later tests do not try a proxy that no longer exists.
                System.clearProperty("http.proxyHost");
                System.clearProperty("http.proxyPort");
            }
        }
        LocalServer vClosed = new LocalServer(0);
        vClosed.close();
        // Once the server is closed, nothing listens on the port, and the failed connection gives
        // a different fixed message.
        assertEquals("Error: 網路不通", vParser.getContentFromHtml(vClosed.url("/page"), false).toString());
    }

    @Test
    public void partsBetweenMarkers() throws Exception {
        myParseURL vParser = new myParseURL();
        try (LocalServer s = new LocalServer(0).put("/page", PAGE.getBytes("UTF-8"))) {
            // Starting at index 0 with the markers dropped, the first match is "one".
            assertEquals("one", vParser.parseContentFromHtml(s.url("/page"), false, "<p>", "</p>", 0, false, false));
            // The list form collects every match; the page's half-width % comes back as the
            // full-width ％.
            assertEquals(Arrays.asList("one", "two％"), vParser.parseContentListFromHtml(s.url("/page"), false, "<p>", "</p>", 0, false, false));
        }
        StringBuilder vText = new StringBuilder("x<p>one</p><p>two%</p><p>3");
        assertEquals("<p>one</p>", vParser.parseContentFromHtml(vText, "<p>", "</p>", 0, true, true));
        // When either marker is not found, the result is null.
        assertNull(vParser.parseContentFromHtml(vText, "<p>", "</q>", 0, false, false));
        assertNull(vParser.parseContentFromHtml(vText, "<q>", "</p>", 0, false, false));
        // Starting at index 5, inside "one", skips the first pair, and the unclosed "<p>3" at the
        // end yields nothing.
        assertEquals(Arrays.asList("<p>two％</p>"), vParser.parseContentListFromHtml(vText, "<p>", "</p>", 5, true, true));
    }
}
