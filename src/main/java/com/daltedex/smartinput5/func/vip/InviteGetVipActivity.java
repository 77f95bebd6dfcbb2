package com.daltedex.smartinput5.func.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smartinput5.func.TAccountManager;

/** Invite friends for premium: a signed-in user shares the invitation, others sign in first. */
public class InviteGetVipActivity extends Activity {
    private TextView inviteInfo;
    private View signInButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_invite);
        inviteInfo = (TextView) findViewById(R.id.vip_invite_info);
        signInButton = findViewById(R.id.vip_sign_in);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InviteGetVipActivity.this, VipLoginPage.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        inviteInfo.post(new InviteActivityRefresher(this));
    }

    void refreshInviteInfo() {
        boolean loggedIn = TAccountManager.getInstance().isLoggedIn();
        inviteInfo.setText(loggedIn ? R.string.vip_invite_share : R.string.vip_invite_sign_in);
        signInButton.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
    }
}
