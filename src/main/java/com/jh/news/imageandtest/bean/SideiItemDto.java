/*
 * A PartDTO with an order status, which BaseFragment sends along with the part id when it fetches
 * a column's news.
 */
package com.jh.news.imageandtest.bean;

import com.jh.news.v4.PartDTO;

/**
 * A first-level column of the slide menu.
 */
public class SideiItemDto extends PartDTO {
	private int orderStatus;

	public SideiItemDto(String partId, String partName, int orderStatus) {
		// partId and partName are fields inherited from PartDTO.
		this.partId = partId;
		this.partName = partName;
		this.orderStatus = orderStatus;
	}

	public int getOrderStatus() {
		return orderStatus;
	}
}
