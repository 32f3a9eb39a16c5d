/*
 * Takes the voice recognizer's answer to SearchEditText.VOICE_REQUEST and writes the best match
 * into the EditText from setEditText, which must be set before such a result arrives.
 */
package com.jh.news.more.activity;

import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.EditText;

import com.jh.common.search.view.SearchEditText;
import com.jh.news.com.activity.NewsBaseActivity;

import java.util.List;

/**
 * Puts the first voice search result into the search text.
 */
public class SearchEditTextActivity extends NewsBaseActivity {
	private EditText editText;

	public void setEditText(EditText editText) {
		this.editText = editText;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SearchEditText.VOICE_REQUEST && resultCode == RESULT_OK && data != null) {
			List<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			if (results != null && !results.isEmpty()) {
				// Recognizer results are ordered by confidence, so index 0 is the likeliest
				// phrase; a missing or empty list leaves the text unchanged.
				editText.setText(results.get(0));
			}
		}
	}
}
