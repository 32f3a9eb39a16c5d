/*
 * An activity that adds nothing to the platform Activity.
 */
package com.jh.market.activity;

import android.app.Activity;

public class MarketMainActivity extends Activity {
}
