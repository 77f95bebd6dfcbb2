package com.daltedex.smartinput5.func.search;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.EditText;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smartinput5.func.FuncManager;

/**
 * The web search page the function bar opens: its box starts with the text around the cursor
 * (extra "editText"). The bar's search item closes it again with the close broadcast.
 */
public class WebSearchActivity extends Activity {
    public static final String ACTION_CLOSE = "com.daltedex.smartinput5.func.search.action.intent.close";

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FuncManager.init(this);
        setContentView(R.layout.web_search);
        String text = getIntent().getStringExtra("editText");
        if (text != null) {
            ((EditText) findViewById(R.id.web_search_box)).setText(text);
        }
        registerReceiver(closeReceiver, new IntentFilter(ACTION_CLOSE));
        FuncManager.getInstance().getSearchManager().setSearchOpen(true);
    }

    @Override
    protected void onDestroy() {
        FuncManager.getInstance().getSearchManager().setSearchOpen(false);
        unregisterReceiver(closeReceiver);
        FuncManager.release();
        super.onDestroy();
    }
}
