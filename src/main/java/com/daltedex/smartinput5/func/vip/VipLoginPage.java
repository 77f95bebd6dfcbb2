package com.daltedex.smartinput5.func.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.daltedex.smartinput5.func.TAccountManager;
import com.daltedex.smartinput5.net.login.TLoginActivity;

/** Asks the user to sign in for premium; a signed-in user goes on to the premium screen. */
public class VipLoginPage extends Activity {
    boolean dialogConfirmed = false;
    private VipDialogController dialogController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogController = new VipDialogController(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        new AccountLoginCallback(this).onLoginResult(TAccountManager.getInstance().isLoggedIn());
    }

    void onLoginSucceeded() {
        startActivity(new Intent(this, PurchaseVipActivity.class));
        finish();
    }

    void onLoginFailed() {
        dialogConfirmed = false;
        dialogController.show();
    }

    /** A confirmed dialog leads to the sign-in page; a dismissed one leaves. */
    void onDialogClosed() {
        if (dialogConfirmed) {
            startActivity(new Intent(this, TLoginActivity.class));
        } else {
            finish();
        }
    }
}
