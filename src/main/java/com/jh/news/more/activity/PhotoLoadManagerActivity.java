/*
 * Declares an activity that adds nothing to the platform Activity.
 */
package com.jh.news.more.activity;

import android.app.Activity;

public class PhotoLoadManagerActivity extends Activity {
}
