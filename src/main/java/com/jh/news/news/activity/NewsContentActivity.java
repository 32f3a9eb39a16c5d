/*
 * Starts itself for a result, with the list, position, title and origin tag under the extras
 * "news", "position", "title" and "from"; the context must be an Activity because it is cast to
 * one.
 */
package com.jh.news.news.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jh.news.news.model.ReturnNewsDTO;

import java.util.ArrayList;
import java.util.List;

public class NewsContentActivity extends Activity {

	public static void startNewsContentActivity(Context context, List<ReturnNewsDTO> news, int position,
			String title, String from, int requestCode) {
		Intent intent = new Intent(context, NewsContentActivity.class);
		// Copying into an ArrayList makes the extra Serializable whatever List type the caller
		// passed.
		intent.putExtra("news", new ArrayList<ReturnNewsDTO>(news));
		intent.putExtra("position", position);
		intent.putExtra("title", title);
		intent.putExtra("from", from);
		((Activity) context).startActivityForResult(intent, requestCode);
	}
}
