package com.daltedex.smartinput5;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smartinput5.func.resource.ui.TouchPalCustomizeActivity;

import java.util.Locale;

/**
 * Offers the keyboard in the device's language. It shows once, to users whose device is not in
 * English, until they confirm their choice.
 */
public class UserLanguageSelectorActivity extends TouchPalCustomizeActivity {
    private static final String STORE = "language_selector";
    private static final String KEY_CHOSEN = "chosen";

    public static boolean shouldShow(Context context) {
        return !Locale.ENGLISH.getLanguage().equals(Locale.getDefault().getLanguage())
                && !context.getSharedPreferences(STORE, Context.MODE_PRIVATE)
                        .getBoolean(KEY_CHOSEN, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_next_page);
        ((TextView) findViewById(R.id.page_title)).setText(R.string.language_selector_title);
        ((TextView) findViewById(R.id.page_content)).setText(
                Locale.getDefault().getDisplayLanguage());
        Button button = (Button) findViewById(R.id.page_button);
        button.setText(R.string.language_selector_confirm);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSharedPreferences(STORE, MODE_PRIVATE).edit().putBoolean(KEY_CHOSEN, true).apply();
                finish();
            }
        });
    }
}
