package com.daltedex.smartinput5.devconsole;

import android.app.Activity;

/** The developer options screen. */
public class DevOptionActivity extends Activity {
}
