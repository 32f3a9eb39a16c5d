/*
 * Serializable holder of an order id, read through its getter.
 */
package com.jh.paymentcomponent.web.ali;

import java.io.Serializable;

public class AlipayDTO implements Serializable {
	private String orderId;

	public String getOrderId() {
		return orderId;
	}
}
