/*
 * Getter-only holder of a store owner's name and id, filled from JSON.
 */
package com.jh.paymentcomponent.web.ali;

public class StoreOwnerInfo {
	private String name;
	private String ownerId;

	public String getName() {
		return name;
	}

	public String getOwnerId() {
		return ownerId;
	}
}
