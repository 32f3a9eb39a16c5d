package com.jinher.gold.lottery.adlottery;

/**
 * The lottery message of an app.
 */
public class GoldLotteryDTO {
	private String message;

	public String getMessage() {
		return message;
	}
}
