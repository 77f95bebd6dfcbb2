package com.daltedex.smartinput5.func;

import android.content.Context;

import com.daltedex.smartinput5.Guide;

/** Moves between the app's guide screens. */
public class GuideNavigator {

    /** The guide after the current one: the setup wizard picks the next step from its state. */
    public static void startNextGuide(Context context) {
        Guide.launch(context);
    }
}
