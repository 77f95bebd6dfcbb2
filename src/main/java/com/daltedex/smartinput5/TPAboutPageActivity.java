package com.daltedex.smartinput5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.TPApplication;
import com.daltedex.smartinput5.func.resource.ui.TouchPalCustomizeActivity;

/** The about page: the app's name and version. */
public class TPAboutPageActivity extends TouchPalCustomizeActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, TPAboutPageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_next_page);
        ((TextView) findViewById(R.id.page_title)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.page_content)).setText(
                getResString(R.string.about_version, TPApplication.getCurVersionCode()));
    }
}
