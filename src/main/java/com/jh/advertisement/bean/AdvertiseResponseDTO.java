/*
 * Holds an ad's id and URL, read through the two getters.
 */
package com.jh.advertisement.bean;

public class AdvertiseResponseDTO {
	private String adId;
	private String url;

	public String getADId() {
		return adId;
	}

	public String getURL() {
		return url;
	}
}
