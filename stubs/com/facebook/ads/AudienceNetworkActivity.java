// Stand-in for the Facebook Audience Network SDK (not served): the screen its full-screen ads use.
package com.facebook.ads;

import android.app.Activity;

public class AudienceNetworkActivity extends Activity {
}
