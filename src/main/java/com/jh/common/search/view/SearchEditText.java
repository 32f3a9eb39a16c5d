/*
 * Starts the platform speech recognizer in free-form mode for an activity.
 */
package com.jh.common.search.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;

import com.jh.app.util.BaseToastV;

/**
 * Voice search: asks the speech recognizer for text for the activity's onActivityResult.
 */
public class SearchEditText {
	/**
	 * The request code that the activity's onActivityResult has to match to pick out the voice
	 * result.
	 */
	public static final int VOICE_REQUEST = 1234;
	private final Activity activity;

	private SearchEditText(Activity activity) {
		this.activity = activity;
	}

	public static SearchEditText getInstance(Activity activity) {
		return new SearchEditText(activity);
	}

	public void startSoundSearch() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		try {
			activity.startActivityForResult(intent, VOICE_REQUEST);
		} catch (ActivityNotFoundException e) {
			BaseToastV.getInstance(activity).showToastShort("未安装语音识别");
		}
	}
}
