package com.daltedex.smartinput5.func.resource.ui;

import android.preference.PreferenceActivity;

import com.daltedex.smartinput5.func.resource.TouchPalResources;

/** Base of the app's preference pages: a page title and texts from the app's resources. */
public class BasePreferenceActivity extends PreferenceActivity {

    public void setPageTitle(String title) {
        setTitle(title);
    }

    public String getResString(int id) {
        return TouchPalResources.getString(this, id);
    }
}
