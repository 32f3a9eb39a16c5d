/*
 * Opens this activity for a result, with a copy of the news list, the start position and the atlas
 * type as extras.
 */
package com.jh.news.imageandtest.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jh.news.news.model.ReturnNewsDTO;

import java.util.ArrayList;
import java.util.List;

public class AtlasContentActivity extends Activity {

	public enum AtlasType {
		Image
	}

	public static void ShowAtlasContentActivity(Context context, int position, List<ReturnNewsDTO> news,
			boolean fromFavor, int partIndex, AtlasType type, int flag, String partId, int requestCode) {
		// The context has to be an Activity, because it is cast to one for startActivityForResult.
		Intent intent = new Intent(context, AtlasContentActivity.class);
		// Copying into an ArrayList gives a Serializable list for the extra.
		intent.putExtra("news", new ArrayList<ReturnNewsDTO>(news));
		intent.putExtra("position", position);
		intent.putExtra("type", type);
		((Activity) context).startActivityForResult(intent, requestCode);
	}
}
