/*
 * Builds a dialog from the news_dialog layout and shows the given message in it. Callers attach
 * click listeners to its left and right buttons, and cancelable decides whether the user can
 * cancel it.
 */
package com.jh.news.news.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jh.news.R;

/**
 * A message with two buttons.
 */
public class NewsDialog extends Dialog {

	public NewsDialog(Context context, String message, boolean cancelable) {
		super(context);
		// The layout has to be set first, or the findViewById calls that follow find nothing.
		setContentView(R.layout.news_dialog);
		setCancelable(cancelable);
		((TextView) findViewById(R.id.news_dialog_message)).setText(message);
	}

	public void setLeftButtonOnClickListener(View.OnClickListener listener) {
		findViewById(R.id.news_dialog_left).setOnClickListener(listener);
	}

	public void setRightButtonOnClickListener(View.OnClickListener listener) {
		findViewById(R.id.news_dialog_right).setOnClickListener(listener);
	}
}
