/*
 * Checks the Youtube helpers: thumbnail URLs built from a video id, and the play prefix chosen by
 * whether the YouTube app is installed. It also checks the view intent that play starts and the
 * parsing of a search results page into ids and titles.
 */
package dalsavio.com.model.Youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import dalsavio.com.model.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class YoutubeTest {
    @Test
    public void thumbnailsPlayPrefixWithAndWithoutTheAppAndPlay() {
        assertEquals("http://i.ytimg.com/vi/abc/2.jpg", Youtube.getSmallThumb("abc"));
        assertEquals("http://i.ytimg.com/vi/abc/0.jpg", Youtube.getBigThumb("abc"));
        Activity vActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // With no YouTube app installed, the prefix is the web watch address.
        assertEquals("http://www.youtube.com/watch?v=", Youtube.getPlayPrefix(vActivity));
        PackageInfo vApp = new PackageInfo();
        vApp.packageName = "com.google.android.youtube";
        // Installing a package with the app's package name in the shadow package manager is enough
        // to switch to the app scheme.
        shadowOf(vActivity.getPackageManager()).installPackage(vApp);
        String vPrefix = Youtube.getPlayPrefix(vActivity);
        assertEquals("vnd.youtube://", vPrefix);
        Youtube.play(vActivity, vPrefix, "abc");
        Intent vPlay = shadowOf(vActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, vPlay.getAction());
        // play joins the prefix and the id into the intent's data.
        assertEquals("vnd.youtube://abc", vPlay.getDataString());
    }

    @Test
    public void videosOfAResultsPageAndNoneWhenTheFetchFails() throws Exception {
        // m.youtube.com is this machine here (src/test/resources/hosts).
        String vPage = "<ul><li class=\"videoListItem\"><a href=\"/watch?v=abc123\"> First film </a></li>"
                + "<li class=\"other\"><a href=\"/watch?v=zzz\">Error</a></li>"
                + "<li class=\"videoListItem\"><a href=\"/watch?v=def456\">Second</a></li>"
                + "<li class=\"videoListItem\"><a href=\"/watch?v=g7\"></a></li></ul>";
        // Port 80, so that a request to the mapped host with no port reaches this server; the page
        // key carries the query with + as sent.
        try (LocalServer s = new LocalServer(80).put("/results?q=nasa+Mars", vPage.getBytes("UTF-8"))) {
            List<List<String>> vVideos = Youtube.getVideoFromUrl("nasa+Mars");
            // Only items of class videoListItem count. Titles are trimmed, an empty anchor gives
            // "", and ids and titles come back as two parallel lists.
            assertEquals(Arrays.asList(Arrays.asList("abc123", "def456", "g7"), Arrays.asList("First film", "Second", "")), vVideos);
            // A query with no page gets a 404, and the result is an empty list rather than an
            // exception.
            assertTrue(Youtube.getVideoFromUrl("nothing").isEmpty());
        }
    }
}
