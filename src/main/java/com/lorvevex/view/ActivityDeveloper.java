package com.lorvevex.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvevex.R;

/**
 * About screen: the app's name and version and who made it.
 */
public class ActivityDeveloper extends BaseActivity {

    private ImageView backButton;

    @Override
    public void initListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
    }

    @Override
    public void initViews() {

        TextView titleView = findViewById(R.id.tvTitle);
        titleView.setText(R.string.about_us);
        findViewById(R.id.ivSearch).setVisibility(View.GONE);
        backButton = findViewById(R.id.iviBack);
        TextView developerView = findViewById(R.id.tvDeveloper);
        developerView.setText(getString(R.string.developer_text, getString(R.string.app_name), getVersionName()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The layout must be set before super.onCreate, which calls initViews.
        setContentView(R.layout.activity_developer);
        super.onCreate(savedInstanceState);
    }
}
