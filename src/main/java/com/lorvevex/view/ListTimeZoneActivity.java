/*
 * Lists every time zone from TimeZoneDatabase through a CountryAdapter, under a toolbar that can
 * swap to a search bar. Each change to the search text is passed to the adapter's filter. Back
 * first closes an open search bar and clears its text, and only leaves the screen when no search
 * is open. initViews must bind the views and build the adapter before initListeners attaches
 * handlers to them.
 */
package com.lorvevex.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.TimeZoneDatabase;
import app.model.TimeZoneInfo;

import com.lorvevex.R;

import java.util.ArrayList;

public class ListTimeZoneActivity extends BaseActivity {

    private Activity activity = this;
    /**
     * initViews replaces this with the database list, and the adapter then holds the same list
     * object.
     */
    private ArrayList<TimeZoneInfo> zones = new ArrayList<>();
    private TimeZoneDatabase zoneDatabase;
    private CountryAdapter adapter;
    private LinearLayout searchLayout;
    private LinearLayout toolbarLayout;
    private ImageView backButton;
    private ImageView searchButton;
    private TextView titleView;
    private EditText searchEditText;
    private Toolbar toolbar;

    @Override
    public void initListeners() {

        //back To Main Activity
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        // Hides the title bar and shows the search bar, then focuses the field and asks for the
        // soft keyboard so the user can type at once.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                searchLayout.setVisibility(View.VISIBLE);
                toolbarLayout.setVisibility(View.GONE);
                searchEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs on every change, deletions included, so the list always follows the field's
                // current text.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initViews() {

        zoneDatabase = new TimeZoneDatabase(activity);
        // The adapter built below receives this same list object, so status changes made in the
        // adapter update these items.
        zones = zoneDatabase.getAllTimeZones();

        searchLayout = findViewById(R.id.lnrOpen);
        toolbarLayout = findViewById(R.id.lnrtool);
        searchEditText = findViewById(R.id.etSearch);
        backButton = findViewById(R.id.iviBack);
        searchButton = findViewById(R.id.ivSearch);
        titleView = findViewById(R.id.tvTitle);

        // This title comes from a literal string rather than a resource, unlike the screen that
        // uses BaseActivity.initToolbar.
        titleView.setText("Country List ");
        //toolbar and Title
        toolbar = findViewById(R.id.toolbar);

        RecyclerView recyclerView = findViewById(R.id.rvTimezone);

        // One column makes the grid a plain vertical list.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(activity, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new CountryAdapter(activity, zones);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onBackPressed() {

        // While searching, back only closes the search bar. Setting the text to empty also fires
        // onTextChanged, which passes the empty text to the filter.
        if (searchLayout.getVisibility() == View.VISIBLE) {
            //Hide the search bar and show the toolbar again
            searchLayout.setVisibility(View.GONE);
            searchEditText.setText("");
            toolbarLayout.setVisibility(View.VISIBLE);
        } else {
            // On press of backButtton this method is called
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The layout is set before super.onCreate because BaseActivity.onCreate calls initViews,
        // whose findViewById calls need the layout in place.
        setContentView(R.layout.activity_list_time_zone);
        super.onCreate(savedInstanceState);
        initViews();
        initListeners();


        // Runs after initViews, so the toolbar field is already bound when it becomes the action
        // bar.
        setupToolbar();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow enabled in setupToolbar finishes the screen directly and skips the
            // search-bar check in onBackPressed.
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);

        }
        // Returning true reports the home item as handled.
        return true;
    }

    public void setupToolbar() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
