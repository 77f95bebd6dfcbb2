// Stand-in for Google Mobile Ads (not served): the screen its ads open.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
