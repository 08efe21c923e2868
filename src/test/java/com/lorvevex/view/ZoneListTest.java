/*
 * Opens the zone list from the home screen's + button, as a user would, and checks its rows, its
 * search, the ways out, the add icon and choosing a zone. The static helpers row and text are
 * shared with HomeScreenTest for reading RecyclerView rows.
 */
package com.lorvevex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.db.TimeZoneDatabase;
import app.db.TimeZonePreferences;
import app.model.TimeZoneInfo;

import com.imankur.analogclockview.AnalogClock;
import com.lorvevex.MainLooper;
import com.lorvevex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The zone list as the home screen's + button opens it. */
@RunWith(RobolectricTestRunner.class)
public class ZoneListTest {

    private ListTimeZoneActivity list;
    private RecyclerView rows;

    @Before
    public void openFromHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.fab).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The + button must start exactly this activity.
        assertEquals(ListTimeZoneActivity.class.getName(), intent.getComponent().getClassName());
        // The list is built from the intent home recorded, so anything home puts in it reaches the
        // list.
        list = Robolectric.buildActivity(ListTimeZoneActivity.class, intent).setup().get();
        rows = list.findViewById(R.id.rvTimezone);
    }

    /** Lays the list out again, as the next frame would, and gives the row at that position. */
    static View row(RecyclerView rows, int position) {
        // Runs pending adapter updates first; measuring at the current size and laying out again
        // binds the rows, as the next frame would.
        shadowOf(Looper.getMainLooper()).idle();
        rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
        rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
        // findViewHolderForAdapterPosition gives null for a position that is not laid out on
        // screen, so only visible positions can be read.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int flagIcon(int position) {
        // The icon is the row's background drawable. Its shadow reports the resource it was
        // created from, which tells ic_add from ic_done.
        return shadowOf(row(rows, position).findViewById(R.id.fab).getBackground()).getCreatedFromResId();
    }

    @Test
    public void listsEveryZoneWithCountryOnFirstRowOfEachRun() {
        // All 60 seeded zones are listed, unfiltered.
        assertEquals(60, rows.getAdapter().getItemCount());
        View argentina = row(rows, 1);
        assertEquals("Argentina", text(argentina, R.id.tvcountryName));
        assertEquals("America/Argentina/Buenos Aires", text(argentina, R.id.tvzoneName));
        View sydney = row(rows, 2);
        View adelaide = row(rows, 3);
        // Rows 2 and 3 are both Australian, and the country label shows only on the first row of
        // each run of one country.
        assertEquals(View.VISIBLE, sydney.findViewById(R.id.tvcountryName).getVisibility());
        assertEquals("Australia", text(sydney, R.id.tvcountryName));
        assertEquals(View.GONE, adelaide.findViewById(R.id.tvcountryName).getVisibility());
        assertEquals("Australia/Adelaide", text(adelaide, R.id.tvzoneName));
        // An inactive zone shows the add icon.
        assertEquals(R.drawable.ic_add, flagIcon(3));
        // The title resource ends with a space.
        assertEquals("Country List ", ((TextView) list.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void searchFiltersByZoneOrCountryAndBackClosesItThenLeaves() throws Exception {
        View searchBar = list.findViewById(R.id.lnrOpen);
        View toolbarBar = list.findViewById(R.id.lnrtool);
        EditText search = list.findViewById(R.id.etSearch);
        // The search icon hides the toolbar bar and shows the search bar.
        list.findViewById(R.id.ivSearch).performClick();
        assertEquals(View.VISIBLE, searchBar.getVisibility());
        assertEquals(View.GONE, toolbarBar.getVisibility());

        search.setText("tokyo");
        // The filtered count arrives asynchronously, so the test waits for it. Matching ignores
        // case: lowercase text still finds Asia/Tokyo.
        MainLooper.idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Asia/Tokyo", text(row(rows, 0), R.id.tvzoneName));
        // A single match is the first row of its run, so its country shows.
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.tvcountryName).getVisibility());
        search.setText("united");
        // Matching also covers country names, as eight rows match this text.
        MainLooper.idleUntil(() -> rows.getAdapter().getItemCount() == 8);

        // The first back only closes the search: it clears the text, restores all 60 rows and
        // brings the toolbar back without leaving.
        list.onBackPressed();
        MainLooper.idleUntil(() -> rows.getAdapter().getItemCount() == 60);
        assertEquals(View.GONE, searchBar.getVisibility());
        assertEquals(View.VISIBLE, toolbarBar.getVisibility());
        assertEquals("", search.getText().toString());
        assertFalse(list.isFinishing());
        // A back press leaves only when search is closed.
        list.onBackPressed();
        assertTrue(list.isFinishing());
    }

    @Test
    public void upArrowAndBackIconLeave() {
        shadowOf(list).clickMenuItem(android.R.id.home);
        assertTrue(list.isFinishing());
        // A second activity is needed because the first is already finishing. It is built without
        // home's intent, so the back icon also works when the list is started directly.
        ListTimeZoneActivity other = Robolectric.buildActivity(ListTimeZoneActivity.class).setup().get();
        other.findViewById(R.id.iviBack).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void addIconFlipsTheZoneStatus() {
        TimeZoneDatabase database = new TimeZoneDatabase(list);
        // Tapping the icon switches the zone on at once in the database, stored under its real ID.
        row(rows, 1).findViewById(R.id.fab).performClick();
        assertEquals(R.drawable.ic_done, flagIcon(1));
        assertEquals(1, database.getActiveTimeZones().size());
        assertEquals("America/Argentina/Buenos_Aires", database.getActiveTimeZones().get(0).getZoneName());

        // A second tap switches it off again. Afterwards every zone reads status "0", so no other
        // zone changed.
        row(rows, 1).findViewById(R.id.fab).performClick();
        assertEquals(R.drawable.ic_add, flagIcon(1));
        assertEquals(0, database.getActiveTimeZones().size());
        for (TimeZoneInfo zone : database.getAllTimeZones()) {
            assertEquals("0", zone.getTimezoneStatus());
        }
    }

    @Test
    public void tappingAZoneNameStoresItAndOpensHomeWithIt() {
        // Tapping the zone name saves the zone in preferences and starts home.
        row(rows, 1).findViewById(R.id.tvzoneName).performClick();
        assertEquals("America/Argentina/Buenos_Aires", new TimeZonePreferences(list).getTimeZone());
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        // Home built from that intent shows the chosen zone on the main clock, with the close
        // button visible.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        AnalogClock clock = home.findViewById(R.id.analog_clock);
        assertEquals("America/Argentina/Buenos_Aires", clock.getTimeZone().getID());
        assertEquals("America/Argentina/Buenos_Aires", home.zoneNameView.getText().toString());
        assertEquals(View.VISIBLE, home.closeButton.getVisibility());
    }
}
