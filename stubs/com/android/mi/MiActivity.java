// Stand-in for the ad SDK's base activity (com.android.mi.MiActivity): a plain Activity.
package com.android.mi;

import android.app.Activity;

public class MiActivity extends Activity {
}
