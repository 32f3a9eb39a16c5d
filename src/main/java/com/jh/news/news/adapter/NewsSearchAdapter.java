/*
 * Shows news items in the platform's one-line list layout, putting each item's title in its row.
 */
package com.jh.news.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jh.news.news.model.ReturnNewsDTO;

import java.util.List;

/**
 * One row a news item: its title.
 */
public class NewsSearchAdapter extends ArrayAdapter<ReturnNewsDTO> {

	public NewsSearchAdapter(Context context, List<ReturnNewsDTO> list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// simple_list_item_1's root is a TextView, so the cast holds, and the title replaces the
		// text the superclass set.
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).getTitle());
		return view;
	}
}
