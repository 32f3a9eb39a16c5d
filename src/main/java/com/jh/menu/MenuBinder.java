package com.jh.menu;

import android.content.Context;

/**
 * Holds the handler that the bottom menu's clicks go to.
 */
public class MenuBinder {
	private static final MenuBinder instance = new MenuBinder();
	private DefaultMenuClickHandler handler = new DefaultMenuClickHandler();

	public static MenuBinder getInstance(Context context) {
		return instance;
	}

	public void setHandler(DefaultMenuClickHandler handler) {
		this.handler = handler;
	}

	public DefaultMenuClickHandler getHandler() {
		return handler;
	}
}
