package com.lorvevex.view;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvevex.R;

/**
 * Subclasses find their views in initViews, and initListeners then attaches handlers to those
 * views.
 */
public abstract class BaseActivity extends AppCompatActivity {


    public abstract void initListeners();

    public abstract void initViews();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        initViews();
        initListeners();
    }

    /**
     * Sets up the shared toolbar of a screen without search: the title, and the back icon that
     * leaves the screen.
     */
    public void initToolbar(int titleId) {

        TextView titleView = findViewById(R.id.tvTitle);
        titleView.setText(titleId);
        findViewById(R.id.ivSearch).setVisibility(View.GONE);
        findViewById(R.id.iviBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
    }

    /** The versionName of this app's package, or "" if the package cannot be read. */
    public String getVersionName() {

        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
