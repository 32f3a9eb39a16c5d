package com.jh.news.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jh.news.R;

/**
 * A labelled button of the bottom menu, with a red point that can be shown.
 */
public class HomeButtonView extends TextView {

	public HomeButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows the red point for VISIBLE, hides it for anything else. */
	public void setVisiblePoint(int visibility) {
		setCompoundDrawablesWithIntrinsicBounds(0, 0, visibility == VISIBLE ? R.drawable.red_point : 0, 0);
	}
}
