/*
 * Robolectric tests of the main activity: its options menu and what each item starts or shows,
 * saving the canvas settings to the preference database on destroy and reading them back on the
 * next start, and the dbPreferenceAdapter's row and upgrade operations. Every activity is started
 * with the intent from startProgramTest.launch(), so it gets the extras the launcher really sets.
 * The two helpers build a menu for a given intent and read a database back as one string. The
 * tests share the database named exampledev_solar, which mainProgram writes on destroy, and the
 * static baseModel.gSMarketVersion flag, which is reset in a finally block.
 */
package dalsavio.com.solar.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class mainProgramTest {
    /**
     * Application context, used to open databases by file name.
     */
    private final Context gContext = RuntimeEnvironment.getApplication();

    private static RoboMenu menuOf(Intent pIntent) {
        // The activity is fully set up first, and then onCreateOptionsMenu fills a fresh RoboMenu,
        // so the menu holds only the items that method adds for this intent's extras.
        mainProgram vMain = Robolectric.buildActivity(mainProgram.class, pIntent).setup().get();
        RoboMenu vMenu = new RoboMenu(vMain);
        vMain.onCreateOptionsMenu(vMenu);
        return vMenu;
    }

    /** The rows that pSql selects, columns joined by spaces and rows by ";". */
    private String rows(String pDatabase, String pSql) {
        // Opened at version 32, as everywhere in these tests; the upgrade test relies on this open
        // to bring a version-31 file up to date.
        dbPreferenceAdapter vDB = new dbPreferenceAdapter(gContext, pDatabase, null, 32);
        Cursor c = vDB.select(pSql);
        StringBuilder vRows = new StringBuilder();
        while (c.moveToNext()) {
            // The first column of every row but the first gets a ";" before it, and the other
            // columns get a space, so rows (10,20) and (30,40) read "10 20;30 40"; an empty result
            // gives "".
            for (int i = 0; i < c.getColumnCount(); i++) vRows.append(i == 0 ? (c.isFirst() ? "" : ";") : " ").append(c.getString(i));
        }
        // The cursor is closed before the adapter that produced it.
        c.close();
        vDB.close();
        return vRows.toString();
    }

    @Test
    public void menuOpensStoreAboutAndBackgroundChoice() {
        ActivityController<mainProgram> vController = Robolectric.buildActivity(mainProgram.class, startProgramTest.launch()).setup();
        mainProgram vMain = vController.get();
        // Item 990 opens the store page of the package, and 995 opens a search for the publisher;
        // getNextStartedActivity removes each intent as it reads it, so each assertion sees only
        // the latest one.
        shadowOf(vMain).clickMenuItem(990);
        assertEquals("market://details?id=dalsavio.com.solar", shadowOf(vMain).getNextStartedActivity().getDataString());
        shadowOf(vMain).clickMenuItem(995);
        assertEquals("market://search?q=pub:examplepublisher", shadowOf(vMain).getNextStartedActivity().getDataString());

        shadowOf(vMain).clickMenuItem(1000);
        AlertDialog vAbout = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(vMain.getString(R.string.dialog_title_info), shadowOf(vAbout).getTitle());
        // The test expects every "?" in the about text to read 1.0.
        assertEquals(vMain.getString(R.string.about).replace("?", "1.0"), shadowOf(vAbout).getMessage());
        assertEquals(vMain.getString(R.string.button_ok), vAbout.getButton(AlertDialog.BUTTON_POSITIVE).getText());

        shadowOf(vMain).clickMenuItem(1005);
        AlertDialog vChoice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, shadowOf(vChoice).getItems().length);
        // Item 0 of the two-item choice must turn on FLAG_SHOW_WALLPAPER, and destroying the
        // activity then stores 0 in background_type.
        shadowOf(vChoice).clickOnItem(0);
        assertTrue((vMain.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0);
        vController.destroy();
        assertEquals("0", rows("exampledev_solar", "select background_type from preferenceSetup"));
    }

    @Test
    public void menuLeavesOutDownloadWhenPaidOrNoPaidVersionAndViewAllInSMarket() {
        Intent vLaunch = startProgramTest.launch();
        RoboMenu vFree = menuOf(vLaunch);
        // The free launch intent gives all four items.
        for (int vId : new int[]{990, 995, 1000, 1005}) assertNotNull(vFree.findItem(vId));
        // new Intent(vLaunch) copies the intent, so each extra is tested alone: appPayment true or
        // havePayVersion false each drop item 990.
        assertNull(menuOf(new Intent(vLaunch).putExtra("appPayment", true)).findItem(990));
        assertNull(menuOf(new Intent(vLaunch).putExtra("havePayVersion", false)).findItem(990));
        // The static flag removes item 995 and is cleared in finally, so later tests see it as
        // false even when the assertion fails.
        dalsavio.com.model.baseModel.gSMarketVersion = true;
        try {
            assertNull(menuOf(startProgramTest.launch()).findItem(995));
        } finally {
            dalsavio.com.model.baseModel.gSMarketVersion = false;
        }
    }

    @Test
    public void settingsAreSavedOnDestroyAndRestoredWithOneMoreStart() {
        ActivityController<mainProgram> vFirst = Robolectric.buildActivity(mainProgram.class, startProgramTest.launch()).setup();
        // The two fields are set on the live canvas; destroying the activity writes them to the
        // database.
        startProgramTest.canvasOf(vFirst.get()).angle_xy = 123;
        startProgramTest.canvasOf(vFirst.get()).InOutV = 8;
        vFirst.destroy();
        ActivityController<mainProgram> vSecond = Robolectric.buildActivity(mainProgram.class, startProgramTest.launch()).setup();
        drawCanvas vCanvas = startProgramTest.canvasOf(vSecond.get());
        assertEquals(123, vCanvas.angle_xy);
        // angle_yz was never changed, so the second start shows the 40 that the first start saved.
        assertEquals(40, vCanvas.angle_yz);
        assertEquals(8f, vCanvas.InOutV, 0f);
        vCanvas.speed = 7;
        vSecond.destroy();
        // The columns are angle_xy, angle_yz, zoom, speed, time and background_type, so InOutV 8
        // lands in the third column and speed 7 in the fourth.
        assertEquals("123 40 8 7 2 1", rows("exampledev_solar", "select * from preferenceSetup"));
    }

    @Test
    public void adapterInsertsUpdatesLeavingMinusOneDeletesAndSelects() {
        dbPreferenceAdapter vDB = new dbPreferenceAdapter(gContext, "adapter", null, 32);
        // The first insert into a new database returns 1.
        assertEquals(1, vDB.insert(10, 20, 2f, 5, 1, 1));
        vDB.insert(30, 40, 4f, 6, 2, 0);
        // Each -1 leaves its column as it was, so only the row matching speed=6 changes: angle_yz
        // goes from 40 to 99 and speed from 6 to 9, and the call returns the one row it changed.
        assertEquals(1, vDB.update("speed=6", -1, 99, -1, 9, -1, -1));
        assertEquals("10 20 2 5 1 1;30 99 4 9 2 0", rows("adapter", "select * from preferenceSetup"));
        // Each delete returns the number of rows it removed; passing null removes every remaining
        // row, here just one.
        assertEquals(1, vDB.delete("angle_xy=10"));
        assertEquals("30", rows("adapter", "select angle_xy from preferenceSetup"));
        assertEquals(1, vDB.delete(null));
        vDB.close();
    }

    @Test
    public void upgradeAddsBackgroundTypeFrom31AndRebuildsEmptyFrom0() {
        // A version-31 table is built by hand, without a background_type column, holding one row
        // with time 3.
        SQLiteDatabase vOld = gContext.openOrCreateDatabase("old", 0, null);
        vOld.execSQL("CREATE TABLE preferenceSetup (angle_xy int, angle_yz int, zoom float, speed int, time int)");
        vOld.execSQL("INSERT INTO preferenceSetup VALUES (10, 20, 2, 5, 3)");
        vOld.setVersion(31);
        vOld.close();
        // Opening it through the adapter at version 32 adds background_type, and the old row reads
        // 1 in it.
        assertEquals("3 1", rows("old", "select time, background_type from preferenceSetup"));
        dbPreferenceAdapter vDB = new dbPreferenceAdapter(gContext, "old", null, 32);
        // Upgrading from 0 leaves the table in place but empty, so select * returns no rows rather
        // than failing.
        vDB.upgrade(0, 32);
        vDB.close();
        assertEquals("", rows("old", "select * from preferenceSetup"));
    }
}
