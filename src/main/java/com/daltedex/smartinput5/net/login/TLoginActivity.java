package com.daltedex.smartinput5.net.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smartinput5.func.TAccountManager;
import com.daltedex.smartinput5.func.resource.ui.TouchPalCustomizeActivity;

/** The sign-in page the setup wizard offers to users who are not signed in: sign in, or later. */
public class TLoginActivity extends TouchPalCustomizeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_next_page);
        ((TextView) findViewById(R.id.page_title)).setText(R.string.login_title);
        ((TextView) findViewById(R.id.page_content)).setText(R.string.login_content);
        Button button = (Button) findViewById(R.id.page_button);
        button.setText(R.string.login_later);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button signIn = (Button) findViewById(R.id.page_second_button);
        signIn.setText(R.string.login_title);
        signIn.setVisibility(View.VISIBLE);
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TAccountManager.getInstance().login()) {
                    finish();
                }
            }
        });
    }
}
