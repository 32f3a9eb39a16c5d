/*
 * Has getters only and is filled by parsing JSON; Gson matches the keys aliPayPartnerId,
 * aliPaySeller and aliPayPrivateKey to the fields by name.
 */
package com.jh.paymentcomponent.web.ali;

/**
 * A store's Alipay partner info.
 */
public class AlipaySDTO {
	private String aliPayPartnerId;
	private String aliPaySeller;
	private String aliPayPrivateKey;

	public String getAliPayPartnerId() {
		return aliPayPartnerId;
	}

	public String getAliPaySeller() {
		return aliPaySeller;
	}

	public String getAliPayPrivateKey() {
		return aliPayPrivateKey;
	}
}
