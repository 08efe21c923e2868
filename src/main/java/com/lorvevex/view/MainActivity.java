/*
 * Home screen that shows the date, a large analog clock for the selected zone, and the list of
 * zones that TimeZoneDatabase returns as active. On first launch, while the tour flag in
 * TourPreferences is unset, it fills the database from the bundled timezone.json asset. The
 * selected zone is kept in TimeZonePreferences; when it is empty, the clock and label use the
 * device's default zone. Changes made elsewhere reach this screen through a refresh broadcast. The
 * receiver is registered in onResume and unregistered in onPause, and it reapplies the selection
 * and rebuilds the list.
 */
package com.lorvevex.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.BroadcastUtils;
import app.db.TimeZoneDatabase;
import app.db.TimeZonePreferences;
import app.db.TourPreferences;
import app.model.TimeZoneInfo;

import com.lorvevex.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.imankur.analogclockview.AnalogClock;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    private Activity activity = this;
    private ArrayList<TimeZoneInfo> zones = new ArrayList<>();
    private TimeZoneDatabase zoneDatabase;
    private ZoneAdapter adapter;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private AnalogClock clock;
    private TourPreferences settings;
    private TimeZonePreferences zoneStore;
    ImageView closeButton;
    private IntentFilter intentFilter;
    private BroadcastReceiver receiver;
    private TextView emptyView;
    TextView zoneNameView;
    TextView dateView;

    /**
     * The first back press sets this, and a delayed task clears it two seconds later; a second
     * press while it is true exits.
     */
    boolean backPressedOnce = false;


    /**
     * Day, abbreviated month name and four-digit year joined by hyphens, in the default locale. It
     * is read once, when the views are set up.
     */
    private String getCurrentDate() {

        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = simpleDateFormat.format(date);
        return formattedDate;
    }

    /**
     * Gson maps each element of the "zones" array onto a TimeZoneInfo, and one database row is
     * inserted per element. The tour flag is set only after the loop ends, so a JSONException
     * leaves it unset and the load runs again on the next launch.
     */
    private void loadZones() {

        try {
            JSONObject obj = new JSONObject(readTimezoneJson());
            JSONArray zoneArray = obj.getJSONArray("zones");
            Gson gson = new Gson();
            TimeZoneInfo zoneInfo = new TimeZoneInfo();
            for (int i = 0; i < zoneArray.length(); i++) {
                zoneInfo = gson.fromJson(zoneArray.get(i).toString(), TimeZoneInfo.class);
                zoneDatabase.insertTimeZone(zoneInfo.getCountryName(), zoneInfo.getZoneName(), zoneInfo.getGmtOffset(), zoneInfo.getTimestamp(), zoneInfo.getCountryCode());
            }
            settings.setTourShown(true);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh ZoneAdapter over the newly read list. The adapter and this.zones then share
     * one list object, so a removal inside the adapter shows up when updateEmptyState counts
     * zones.
     */
    private void refreshZoneList() {

        if (zones.size() > 0) {
            zones.clear();
        }
        zones = zoneDatabase.getActiveTimeZones();
        adapter = new ZoneAdapter(activity, zones);
        recyclerView.setAdapter(adapter);
        // Called last so the empty check counts the list just loaded.
        updateEmptyState();
    }


    @Override
    public void initListeners() {

        // A non-empty stored zone takes priority over the device default. The close button shows
        // only when there is a selection to clear.
        if (!zoneStore.getTimeZone().isEmpty()) {
            clock.setTimeZone(zoneStore.getTimeZone());
            closeButton.setVisibility(View.VISIBLE);

            zoneNameView.setText(zoneStore.getTimeZone());
        } else {
            //get the default timezone set on mobile
            closeButton.setVisibility(View.GONE);
            TimeZone timeZone = TimeZone.getDefault();
            clock.setTimeZone(timeZone.getID());	//set current timezone to the clock
            zoneNameView.setText(timeZone.getID());
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the preference and then broadcasting makes the receiver fall back to
                // the device's default zone and hide this button.
                zoneStore.clear();
                BroadcastUtils.sendBroadcastFlag(activity, "com.softwisdom.VirtualUniversity.REFRESH_SELECT", false);
            }
        });

        // The floating button opens the full zone list, where zones are added or removed. onResume
        // reloads this screen's list when it returns.
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this, ListTimeZoneActivity.class);
                startActivity(i);
            }
        });

    }

    @Override
    public void initViews() {

        // The three stores are created first because loadZones and refreshZoneList use them.
        settings = new TourPreferences(activity);
        zoneStore = new TimeZonePreferences(activity);
        zoneDatabase = new TimeZoneDatabase(activity);

        // Loading comes before refreshZoneList below, so the first list already holds the loaded
        // rows.
        if (!settings.isTourShown()) {
            //Load our default time zones to database
            loadZones();
        }

        TextView titleView = findViewById(R.id.tvTitle);

        closeButton = findViewById(R.id.imageview_close);
        toolbar = findViewById(R.id.appbar_home);
        emptyView = findViewById(R.id.txt);
        ImageView searchButton = findViewById(R.id.ivSearch);
        // The shared toolbar's search icon has no use on this screen.
        searchButton.setVisibility(View.GONE);
        dateView = findViewById(R.id.textview_date);
        zoneNameView = findViewById(R.id.textview_zone_name);
        titleView.setText(getString(R.string.app_name));
        dateView.setText(getCurrentDate());
        clock = findViewById(R.id.analog_clock);
        recyclerView = findViewById(R.id.rvTimezone);

        GridLayoutManager layoutManager = new GridLayoutManager(activity, 1);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        refreshZoneList();
    }

    @Override
    public void onBackPressed() {

        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }
        // Example: a press at 0 s shows the toast, and a press at 1.5 s exits. A press at 2.5 s
        // comes after the reset has run, so it shows the toast again.
        backPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The layout is set before super.onCreate because BaseActivity.onCreate runs initViews,
        // which looks up views in it.
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
        initViews();
        initListeners();

        // The toolbar field was bound in initViews, so it is ready to become the action bar here.
        setSupportActionBar(toolbar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_dash_board, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {

            case R.id.check_for_update:
                try {
                    // No installed app may handle the store link; the catch turns that into a
                    // toast instead of a crash.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +
                            getPackageName())));//View an Activity
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "No app store found", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.share:

                // Plain-text send intent; the system chooser decides which app shares the text.
                Intent iShare = new Intent();
                iShare.setAction(Intent.ACTION_SEND);
                iShare.setType("text/plain");
                iShare.putExtra(Intent.EXTRA_TEXT, "Download World Clock app from Play Store. " +
                        "Android: http://link.example/worldclock");
                startActivity(iShare);
                break;

            case R.id.feedback:
                Intent intent = new Intent(MainActivity.this, ActivityFeedback.class);
                startActivity(intent);
                break;

            case R.id.other_apps:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Apps+Studio")));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "No app store found", Toast.LENGTH_SHORT).show();
                }

                break;


            case R.id.about_us:
                Intent aboutIntent = new Intent(MainActivity.this, ActivityDeveloper.class);
                startActivity(aboutIntent);
                break;
        }
        // Every branch, handled or not, returns the superclass's result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {

        // receiver stays null until the first onResume. Each onResume registers a new receiver and
        // each onPause removes it, so only one is registered at a time.
        if (receiver != null) {
            this.unregisterReceiver(this.receiver);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Reloads because the list screen may have changed zone statuses in the database while
        // this one was paused.
        refreshZoneList();
        registerRefreshReceiver();
    }

    public String readTimezoneJson() {

        String json = null;
        try {

            // The whole asset is read in one call into a buffer sized by available() and decoded
            // as UTF-8. An IOException returns null instead of text.
            InputStream is = activity.getAssets().open("timezone.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    public void registerRefreshReceiver() {

        // This is the same action that the close button and ZoneAdapter send through
        // BroadcastUtils.
        intentFilter = new IntentFilter("com.softwisdom.VirtualUniversity.REFRESH_SELECT");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Same branching as the start of initListeners, followed by a list rebuild so the
                // rows match the database.
                if (intent.getAction().equals("com.softwisdom.VirtualUniversity.REFRESH_SELECT")) {
                    if (!zoneStore.getTimeZone().isEmpty()) {
                        clock.setTimeZone(zoneStore.getTimeZone());
                        closeButton.setVisibility(View.VISIBLE);

                        zoneNameView.setText(zoneStore.getTimeZone());

                    } else {
                        //get the default timezone set on mobile
                        closeButton.setVisibility(View.GONE);
                        TimeZone timeZone = TimeZone.getDefault();
                        clock.setTimeZone(timeZone.getID());	//set current timezone to the clock
                        zoneNameView.setText(timeZone.getID());
                    }
                    refreshZoneList();
                }
            }
        };
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Called from refreshZoneList and from ZoneAdapter after a removal. An empty list hides the
     * recycler and shows the empty text.
     */
    void updateEmptyState() {

        if (zones.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }
}
