package com.lorvevex.view;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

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

    /** The versionName of this app's package, or "" if the package cannot be read. */
    public String getVersionName() {

        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
