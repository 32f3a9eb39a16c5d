/*
 * Declares an activity whose static starter opens it with a plain intent and no extras.
 */
package com.jinher.gold;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class GoldMainActivity extends Activity {

	public static void startGoldApp(Context context) {
		context.startActivity(new Intent(context, GoldMainActivity.class));
	}
}
