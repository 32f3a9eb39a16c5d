package com.jh.paymentcomponent.web.ali;

/**
 * An order to pay with Alipay, from the page's JSON.
 */
public class AlipayDTOWithAppId extends AlipayDTO {
	private String appId;
	private String subject;
	private String body;
	private String price;

	public String getAppId() {
		return appId;
	}

	public String getSubject() {
		return subject;
	}

	public String getBody() {
		return body;
	}

	public String getPrice() {
		return price;
	}
}
