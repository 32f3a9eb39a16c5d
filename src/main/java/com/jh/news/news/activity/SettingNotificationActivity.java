/*
 * Activity that adds no code, keeping every default behavior of Activity.
 */
package com.jh.news.news.activity;

import android.app.Activity;

public class SettingNotificationActivity extends Activity {
}
