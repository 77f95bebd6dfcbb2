package com.daltedex.scorpio.ui.main;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.daltedex.scorpio.R;
import com.daltedex.scorpio.utils.StoreConst;

/**
 * The store's main page, opened on the page named by the "page" parameter of its URI (the home
 * page without one).
 */
public class StoreMainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_main);
        Uri uri = getIntent().getData();
        String page = uri != null ? uri.getQueryParameter("page") : null;
        ((TextView) findViewById(R.id.tv_store_page)).setText(page != null ? page : StoreConst.HOME_PAGE_NAME);
    }
}
