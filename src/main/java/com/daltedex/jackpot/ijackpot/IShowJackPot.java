/*
 * Host hooks for creation and destruction with a Context, and for finishing with an Activity.
 */
package com.daltedex.jackpot.ijackpot;

import android.app.Activity;
import android.content.Context;

public interface IShowJackPot {

	void onCreate(Context context);

    void onDestroy(Context context);

    void onFinish(Activity activity);
}
