/*
 * Holds the fields of one ad report as final values that only the constructor sets. The class has
 * no getters or setters, so an instance never changes after it is built.
 */
package com.jh.advertisement.bean;

/**
 * A click on an ad, as reported to the ad server.
 */
public class AdsSubmitRequestDTO {
	private final String deviceId;
	private final String adId;
	private final String appId;
	private final int type;
	private final String userId;
	private final boolean anonymous;
	private final String authorId;
	private final int count;

	public AdsSubmitRequestDTO(String deviceId, String adId, String appId, int type, String userId,
			boolean anonymous, String authorId, int count) {
		this.deviceId = deviceId;
		this.adId = adId;
		this.appId = appId;
		this.type = type;
		this.userId = userId;
		this.anonymous = anonymous;
		this.authorId = authorId;
		this.count = count;
	}
}
