package com.eldedor.android.mediation.loader;

import android.app.Activity;
import android.os.Bundle;

import com.eldedor.android.mediation.utility.Utility;

/**
 * Takes the web links of ad clicks from spaces whose clicks go to the browser, and opens them
 * there.
 */
public class AdUriRedirectActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.tryLaunchByBrowser(getApplicationContext(), getIntent());
        finish();
    }
}
