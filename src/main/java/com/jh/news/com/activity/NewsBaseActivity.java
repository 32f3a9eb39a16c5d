package com.jh.news.com.activity;

import android.content.Intent;
import android.widget.Toast;

import com.jh.app.util.BaseToastV;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.news.R;

public class NewsBaseActivity extends BaseCollectActivity {

	public void show(Class<?> activity) {
		startActivity(new Intent(this, activity));
	}

	public void showToastShort(String message) {
		BaseToastV.getInstance(this).showToastShort(message);
	}

	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	/** The news pages show loading in a dialog of their own; there is no loading view here. */
	public void hideLoading() {
	}

	public void showNetError() {
		showToastShort(getString(R.string.network_error));
	}
}
