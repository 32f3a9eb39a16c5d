/*
 * Builds a horizontal bar from menu.json when the view is constructed: one weighted view per item.
 * Each click passes its item to the handler that MenuBinder holds at that moment.
 */
package com.jh.menu.view.linear;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jh.menu.JHMenuItem;
import com.jh.menu.MenuBinder;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The bottom menu: one view per item of menu.json, its clicks sent to MenuBinder's handler.
 */
public class MainMenuView extends LinearLayout {

	public MainMenuView(Context context) {
		this(context, null);
	}

	public MainMenuView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MainMenuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The JSON has to be an array of item objects, and it is read again for every new view.
		JHMenuItem[] items = new Gson().fromJson(
				new InputStreamReader(MainMenuView.class.getResourceAsStream("/menu.json"), StandardCharsets.UTF_8),
				JHMenuItem[].class);
		for (final JHMenuItem item : items) {
			View view = getItemView(item);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The handler is looked up on each click, so a setHandler call after
					// construction still takes effect.
					MenuBinder.getInstance(getContext()).getHandler().click(getContext(), item);
				}
			});
			// Width 0 with weight 1 gives each item an equal share of the bar, since LinearLayout
			// is horizontal by default.
			addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	/**
	 * Subclasses can override this to draw items another way; the default is a centered label with
	 * the item's name.
	 */
	protected View getItemView(JHMenuItem item) {
		TextView view = new TextView(getContext());
		view.setText(item.getName());
		view.setGravity(Gravity.CENTER);
		return view;
	}
}
