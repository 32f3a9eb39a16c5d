/*
 * Cuts the text of an editable field back to the first max characters, and shows a short toast
 * naming the limit each time it cuts.
 */
package com.jh.app.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the text to max characters and says so in a toast.
 */
public class MaxnumTextWatcher implements TextWatcher {
	private final int max;
	private final Context context;

	public MaxnumTextWatcher(int max, Context context) {
		this.max = max;
		this.context = context;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		if (s.length() > max) {
			// Example with max 10 after a 13-character paste: characters 10 to 12 are deleted,
			// leaving 10. The edit calls this watcher again, and then the length equals max, so
			// nothing more happens.
			s.delete(max, s.length());
			BaseToastV.getInstance(context).showToastShort("最多输入" + max + "个字");
		}
	}
}
