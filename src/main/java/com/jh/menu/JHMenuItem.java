/*
 * A menu item whose fields Gson fills from menu.json by field name. The fields are read through
 * getters only.
 */
package com.jh.menu;

import java.util.Map;

/**
 * An item of the bottom menu, read from menu.json.
 */
public class JHMenuItem {
	private String id;
	private String name;
	private String icon;
	private String url;
	/**
	 * Arbitrary extra values of the item; for this Object type Gson gives JSON numbers as Double.
	 */
	private Map<String, Object> customValues;
	private String moreentry;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getURL() {
		return url;
	}

	public Map<String, Object> getCustomValues() {
		return customValues;
	}

	public String getMoreentry() {
		return moreentry;
	}
}
