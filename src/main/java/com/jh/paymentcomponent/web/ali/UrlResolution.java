/*
 * Splits a URL's query into a map from name to value, with no URL-decoding.
 */
package com.jh.paymentcomponent.web.ali;

import java.util.HashMap;
import java.util.Map;

public class UrlResolution {

	/** The query parameters of the URL, by name. */
	public static Map<String, String> URLRequest(String url) {
		Map<String, String> parameters = new HashMap<String, String>();
		int start = url.indexOf('?');
		if (start < 0) {
			return parameters;
		}
		for (String pair : url.substring(start + 1).split("&")) {
			// A limit of 2 keeps any later '=' in the value, pairs with an empty name are skipped,
			// and a repeated name keeps its last value: "a?x=1&y=b=c&z" gives x=1, y=b=c, z="".
			String[] nameValue = pair.split("=", 2);
			if (nameValue[0].length() > 0) {
				parameters.put(nameValue[0], nameValue.length > 1 ? nameValue[1] : "");
			}
		}
		return parameters;
	}
}
