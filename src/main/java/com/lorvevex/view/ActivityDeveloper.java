/*
 * Shows a toolbar titled from a string resource and one text built from a format resource filled
 * with the app name and the version name; the screen has no controls of its own.
 */
package com.lorvevex.view;

import android.os.Bundle;
import android.widget.TextView;

import com.lorvevex.R;

/**
 * About screen: the app's name and version and who made it.
 */
public class ActivityDeveloper extends BaseActivity {

    @Override
    public void initListeners() {

        // The toolbar's back icon, set up in initViews, is this screen's only control.
    }

    @Override
    public void initViews() {

        initToolbar(R.string.about_us);
        TextView developerView = findViewById(R.id.tvDeveloper);
        // developer_text takes two arguments in this order: the app name, then the version name.
        developerView.setText(getString(R.string.developer_text, getString(R.string.app_name), getVersionName()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The layout must be set before super.onCreate, which calls initViews.
        setContentView(R.layout.activity_developer);
        super.onCreate(savedInstanceState);
    }
}
