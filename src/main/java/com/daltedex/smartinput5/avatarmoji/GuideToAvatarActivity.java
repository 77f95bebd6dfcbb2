package com.daltedex.smartinput5.avatarmoji;

import android.os.Bundle;
import android.widget.TextView;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smartinput5.func.resource.ui.TouchPalCustomizeActivity;

/** Leads a new user from the setup wizard to creating an avatar for the keyboard's stickers. */
public class GuideToAvatarActivity extends TouchPalCustomizeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_next_page);
        ((TextView) findViewById(R.id.page_title)).setText(R.string.avatar_guide_title);
        ((TextView) findViewById(R.id.page_content)).setText(R.string.avatar_guide_content);
    }
}
