/*
 * Robolectric test of the starInfo activity: it lists nine bodies, and clicking Mars opens a
 * dialog of data lines whose last three items open web views of that body.
 */
package dalsavio.com.solar.free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class starInfoTest {
    @Test
    public void listsBodiesAndOpensDataDialogWithItsLinks() {
        starInfo vInfo = Robolectric.buildActivity(starInfo.class).setup().get();
        // The list is the first child of the content view.
        ListView vList = (ListView) ((ViewGroup) vInfo.findViewById(android.R.id.content)).getChildAt(0);
        StringBuilder vNames = new StringBuilder();
        for (int i = 0; i < vList.getCount(); i++) vNames.append(vList.getItemAtPosition(i)).append(' ');
        assertEquals("Sun Mercury Venus Earth Mars Jupiter Saturn Uranus Neptune ", vNames.toString());

        // Position and id 4 is Mars, counting from the Sun at 0; the dialog icon, star4_thumb,
        // carries the same index.
        vList.performItemClick(null, 4, 4);
        AlertDialog vDialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] vLines = shadowOf(vDialog).getItems();
        assertEquals(15, vLines.length);
        assertEquals(vInfo.getString(R.string.info_name) + ": Mars", vLines[0]);
        assertEquals(vInfo.getString(R.string.info_radius) + ": 3396", vLines[4]);
        assertEquals(R.drawable.star4_thumb, shadowOf(vDialog).getIconId());

        String[] vLinks = {vInfo.getString(R.string.wiki_url) + "Mars", "http://www.google.com/images?q=Mars",
                "http://m.youtube.com/results?q=nasa+Mars"};
        for (int i = 0; i < 3; i++) {
            // Items 12, 13 and 14 each start an ACTION_VIEW intent: the wiki page, an image search
            // and a video search for the body's name.
            shadowOf(vDialog).clickOnItem(12 + i);
            Intent vOpened = shadowOf(vInfo).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, vOpened.getAction());
            assertEquals(vLinks[i], vOpened.getDataString());
        }
    }
}
