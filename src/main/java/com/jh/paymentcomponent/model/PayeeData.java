/*
 * Holds a payee's name and id plus the strings payEndsActivity and notifyUrl, each set through its
 * own setter; being Serializable, it can travel whole in an intent extra.
 */
package com.jh.paymentcomponent.model;

import java.io.Serializable;

/**
 * A gold payment, from the page's JSON, with its payee.
 */
public class PayeeData implements Serializable {
	private String payeeName;
	private String payeeId;
	private String payEndsActivity;
	private String notifyUrl;

	public void setPayeeName(String payeeName) {
		this.payeeName = payeeName;
	}

	public void setPayeeId(String payeeId) {
		this.payeeId = payeeId;
	}

	public void setPayEndsActivity(String payEndsActivity) {
		this.payEndsActivity = payEndsActivity;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}
}
