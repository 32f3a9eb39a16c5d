/*
 * Posts the app id from AppSystem to the gold address's GetADLottery method and parses a
 * GoldLotteryDTO, which success passes to the callback's notifyNewGameMessage. An IOException
 * becomes a JHException with its message, while an unparseable or null answer is not an error and
 * reaches the callback as null. setCallback must come before success.
 */
package com.jinher.gold.lottery.adlottery;

import android.app.Activity;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.exception.JHException;
import com.jh.net.NetworkUtils;
import com.jh.util.GsonUtil;

import java.io.IOException;
import java.util.Collections;

/**
 * Asks the gold server for the app's lottery message: null when it has none.
 */
public class GetADLotteryTask extends BaseTask {
	private IGetADLotteryCallback callback;
	private GoldLotteryDTO data;

	public GetADLotteryTask(Activity activity) {
	}

	public void setCallback(IGetADLotteryCallback callback) {
		this.callback = callback;
	}

	@Override
	public void doTask() throws JHException {
		try {
			data = GsonUtil.parseMessage(NetworkUtils.post(AddressConfig.getInstance().getGoldAddress()
					+ "GetADLottery", Collections.singletonMap("appId", AppSystem.getInstance().getAppId())),
					GoldLotteryDTO.class);
		} catch (IOException e) {
			throw new JHException(e.getMessage());
		}
	}

	@Override
	public void success() {
		callback.notifyNewGameMessage(data);
	}
}
