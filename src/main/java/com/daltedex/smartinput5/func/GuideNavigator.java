package com.daltedex.smartinput5.func;

import android.content.Context;
import android.content.Intent;

import com.daltedex.smartinput5.Guide;
import com.daltedex.smartinput5.net.login.TLoginActivity;

/** Moves between the app's guide screens. */
public class GuideNavigator {

    /** The guide after the current one: the setup wizard picks the next step from its state. */
    public static void startNextGuide(Context context) {
        Guide.launch(context);
    }

    /** The sign-in page. */
    public static void openLogin(Context context) {
        context.startActivity(new Intent(context, TLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The account page: the app's account is shown and signed into on its sign-in page. */
    public static void openAccount(Context context) {
        openLogin(context);
    }
}
