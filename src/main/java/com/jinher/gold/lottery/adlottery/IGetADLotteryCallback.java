/*
 * Callback through which a caller is handed a new lottery message object.
 */
package com.jinher.gold.lottery.adlottery;

public interface IGetADLotteryCallback {
	void notifyNewGameMessage(GoldLotteryDTO data);
}
