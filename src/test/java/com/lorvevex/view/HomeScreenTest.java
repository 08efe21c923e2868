/*
 * Exercises the home activity as the launcher starts it: seeding on first start, the list of
 * active zones, selecting and clearing a zone on the main clock, confirmation before a long-press
 * delete, the overflow menu and the two-press back exit. Zones are switched on through the real
 * zone list activity. The home screen is then paused and resumed so it reloads them, as it would
 * when the user comes back.
 */
package com.lorvevex.view;

import static com.lorvevex.view.ZoneListTest.row;
import static com.lorvevex.view.ZoneListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.db.TimeZoneDatabase;
import app.db.TourPreferences;

import com.imankur.analogclockview.AnalogClock;
import com.lorvevex.R;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Kept so tests can cycle the home activity through pause and resume.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity home;
    private RecyclerView rows;
    private AnalogClock clock;

    @Before
    public void start() {
        // Robolectric gives every test a new application with empty storage, so each test starts
        // as a first launch.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = controller.get();
        rows = home.findViewById(R.id.rvTimezone);
        clock = home.findViewById(R.id.analog_clock);
    }

    /** Switches zones on in the zone list that the + button opens, then comes back home. */
    private void addInZoneList(int... positions) {
        home.findViewById(R.id.fab).performClick();
        // Robolectric records the started activity without running it, so the test builds the list
        // from the recorded intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        ListTimeZoneActivity list = Robolectric.buildActivity(ListTimeZoneActivity.class, intent).setup().get();
        RecyclerView listRows = list.findViewById(R.id.rvTimezone);
        for (int position : positions) {
            // Positions count in the list's unfiltered order; tapping a row's icon switches that
            // zone on.
            row(listRows, position).findViewById(R.id.fab).performClick();
        }
        list.onBackPressed();
        // Pausing and resuming home imitates coming back from the list, which is when home reloads
        // the active zones.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertShowsDeviceZone() {
        // With nothing selected, the main clock and zone label fall back to the device's default
        // zone and the close button stays hidden.
        String device = TimeZone.getDefault().getID();
        assertEquals(device, clock.getTimeZone().getID());
        assertEquals(device, home.zoneNameView.getText().toString());
        assertEquals(View.GONE, home.closeButton.getVisibility());
    }

    @Test
    public void firstStartSeedsZonesOnceAndShowsTheDeviceZone() {
        // The first start marks the tour as shown and seeds the database with all 60 zones.
        assertTrue(new TourPreferences(home).isTourShown());
        assertEquals(60, new TimeZoneDatabase(home).getAllTimeZones().size());
        // A second start must not seed again: the count stays at 60 instead of doubling.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(60, new TimeZoneDatabase(home).getAllTimeZones().size());

        assertEquals("World Clock", ((TextView) home.findViewById(R.id.tvTitle)).getText().toString());
        // The date line uses day, short month name and four-digit year, compared against the
        // current date.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()), home.dateView.getText().toString());
        assertShowsDeviceZone();
        // With no active zones the empty-state text shows and the list is gone.
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt).getVisibility());
        assertEquals(View.GONE, rows.getVisibility());
    }

    @Test
    public void activeZonesShowOnReturnEachWithItsClock() {
        // Positions 0 and 1 of the zone list become the two home rows in the same order, so home
        // row 1 is the second zone.
        addInZoneList(0, 1);
        assertEquals(View.GONE, home.findViewById(R.id.txt).getVisibility());
        assertEquals(2, rows.getAdapter().getItemCount());
        View argentina = row(rows, 1);
        assertEquals("Argentina", text(argentina, R.id.tvcountryName));
        // The row label shows the zone ID with spaces in place of underscores, while the row's
        // clock uses the real ID.
        assertEquals("America/Argentina/Buenos Aires", text(argentina, R.id.tvzoneName));
        AnalogClock rowClock = argentina.findViewById(R.id.analog_clock);
        assertEquals("America/Argentina/Buenos_Aires", rowClock.getTimeZone().getID());
    }

    @Test
    public void tappingARowOrItsTextsSelectsTheZoneAndCloseClearsIt() {
        addInZoneList(1);
        // View.NO_ID marks the row itself; the other two entries tap the country and zone texts,
        // and all three must select the same zone.
        for (int id : new int[]{View.NO_ID, R.id.tvcountryName, R.id.tvzoneName}) {
            View row = row(rows, 0);
            (id == View.NO_ID ? row : row.findViewById(id)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("America/Argentina/Buenos_Aires", clock.getTimeZone().getID());
            assertEquals("America/Argentina/Buenos_Aires", home.zoneNameView.getText().toString());
            assertEquals(View.VISIBLE, home.closeButton.getVisibility());

            // Close brings back the device zone, so each pass of the loop starts from the same
            // state.
            home.closeButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertShowsDeviceZone();
        }
    }

    /** Holds a finger on the view, lifts it, checks no tap fired and answers the dialog. */
    private void longPress(View view, int button) {
        // ACTION_DOWN at 1,1 with down time 0. Idling one second passes the long-press timeout, so
        // the long click fires before the up event; the check after the up event also shows that
        // lifting the finger did not select the zone.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertShowsDeviceZone();
        // The confirmation is the most recent dialog; its message must match sure_message before
        // the chosen button is tapped.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.sure_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void longPressAsksBeforeRemovingAZone() {
        addInZoneList(0, 1);
        TimeZoneDatabase database = new TimeZoneDatabase(home);
        // Cancel keeps both rows in the list and both zones active in the database.
        longPress(row(rows, 0), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(2, database.getActiveTimeZones().size());

        // Long-pressing the country text works like long-pressing the row. Confirming removes the
        // first zone and leaves Argentina, and the removed zone's status in the full list goes
        // back to "0".
        longPress(row(rows, 0).findViewById(R.id.tvcountryName), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Argentina", database.getActiveTimeZones().get(0).getCountryName());
        assertEquals("0", database.getAllTimeZones().get(0).getTimezoneStatus());
        // One zone is left, so the empty-state text stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.txt).getVisibility());

        longPress(row(rows, 0).findViewById(R.id.tvzoneName), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, database.getActiveTimeZones().size());
        // Removing the last zone brings the empty-state text back.
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt).getVisibility());
    }

    private Intent menu(int itemId) {
        // Dispatches the menu click to the activity and returns the intent it started, or null if
        // it started none.
        shadowOf(home).clickMenuItem(itemId);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void menuOpensStoreShareFeedbackAndAboutUs() {
        Intent update = menu(R.id.check_for_update);
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        // Check for update opens the app's own store page with a VIEW intent on a market URI.
        assertEquals(Uri.parse("market://details?id=com.lorvevex"), update.getData());
        Intent share = menu(R.id.share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Share sends plain text that starts with the download line.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Download World Clock app"));
        assertEquals("market", menu(R.id.other_apps).getData().getScheme());
        // Other apps only has to use a market scheme; feedback starts ActivityFeedback by class
        // name.
        assertEquals(ActivityFeedback.class.getName(), menu(R.id.feedback).getComponent().getClassName());

        Intent about = menu(R.id.about_us);
        ActivityDeveloper developer = Robolectric.buildActivity(ActivityDeveloper.class, about).setup().get();
        String shown = ((TextView) developer.findViewById(R.id.tvDeveloper)).getText().toString();
        // The about text starts with the app name and then the version name, in the order the
        // format fills them.
        assertTrue(shown, shown.startsWith("World Clock 1.0"));
        // The toolbar back icon finishes the about screen.
        developer.findViewById(R.id.iviBack).performClick();
        assertTrue(developer.isFinishing());
    }

    @Test
    public void storeItemsWithoutAStoreAppSaySoInsteadOfCrashing() {
        // With activity checking on, Robolectric throws when no activity matches an intent, as
        // happens with no store app installed; the test expects a toast instead of a crash.
        shadowOf(home.getApplication()).checkActivities(true);
        // Nothing was started, so menu returns null for both store items.
        assertNull(menu(R.id.check_for_update));
        assertNull(menu(R.id.other_apps));
        // One toast for each store item.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("No app store found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backLeavesOnlyOnASecondPressWithinTwoSeconds() {
        // The first press only shows the warning.
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // After 2001 ms the two-second window has closed, so the next press counts as a first
        // press again and only warns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // This press comes within the window of the one before, so it finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
