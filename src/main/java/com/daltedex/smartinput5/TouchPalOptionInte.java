package com.daltedex.smartinput5;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smartinput5.func.resource.ui.TouchPalCustomizeActivity;

/** The keyboard's settings entry, opened when the store cannot be. */
public class TouchPalOptionInte extends TouchPalCustomizeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_next_page);
        ((TextView) findViewById(R.id.page_title)).setText(R.string.options_title);
        ((TextView) findViewById(R.id.page_content)).setText(R.string.options_content);
        Button button = (Button) findViewById(R.id.page_button);
        button.setText(R.string.options_input_method_settings);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent("android.settings.INPUT_METHOD_SETTINGS"));
            }
        });
    }
}
