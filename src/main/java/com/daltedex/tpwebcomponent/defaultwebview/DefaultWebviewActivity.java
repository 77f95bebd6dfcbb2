package com.daltedex.tpwebcomponent.defaultwebview;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.daltedex.tark.sp.R;
import com.daltedex.tpwebcomponent.TpWebComponent;

/**
 * The web component's page: a TWebView, the first child of the layout R.id.layout, showing the
 * URL of the intent's EXTRA_URL.
 */
public class DefaultWebviewActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tp_default_webview);
        String url = getIntent().getStringExtra(TpWebComponent.EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            ((TWebView) findViewById(R.id.tp_webview)).loadUrl(url);
        }
    }
}
