/*
 * Declares an activity that adds nothing to the platform Activity.
 */
package com.jinher.gold;

import android.app.Activity;

public class RechargeActivityNew extends Activity {
}
