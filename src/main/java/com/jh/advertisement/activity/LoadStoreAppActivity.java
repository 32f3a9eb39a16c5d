/*
 * An activity that adds nothing to the platform Activity.
 */
package com.jh.advertisement.activity;

import android.app.Activity;

public class LoadStoreAppActivity extends Activity {
}
