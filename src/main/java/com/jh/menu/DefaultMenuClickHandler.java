package com.jh.menu;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.net.URISyntaxException;

public class DefaultMenuClickHandler {

	/** Opens what the item's URL names; true when it opened something. */
	public boolean click(Context context, JHMenuItem menuItem) {
		if (TextUtils.isEmpty(menuItem.getURL())) {
			return false;
		}
		try {
			context.startActivity(Intent.parseUri(menuItem.getURL(), Intent.URI_INTENT_SCHEME));
			return true;
		} catch (URISyntaxException e) {
			return false;
		}
	}
}
