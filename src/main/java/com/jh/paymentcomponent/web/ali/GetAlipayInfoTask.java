/*
 * Posts the app id held in WebSpUtil to the BTPAddress base's GetAlipayInfo method and passes the
 * parsed AlipaySDTO to the callback in success. Network and parse failures become a null result,
 * not an exception, so the callback has to treat null as "no info". WebSpUtil's app id must be set
 * before doTask runs.
 */
package com.jh.paymentcomponent.web.ali;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.net.NetworkUtils;
import com.jh.paymentcomponent.web.WebSpUtil;
import com.jh.util.GsonUtil;

import java.io.IOException;
import java.util.Collections;

/**
 * Asks for the Alipay partner info of WebSpUtil's store: null when there is none.
 */
public class GetAlipayInfoTask extends BaseTask {

	public interface IGetAlipayInfoCallback {
		void initAlipayInfo(AlipaySDTO alipay);
	}

	private final IGetAlipayInfoCallback callback;
	private AlipaySDTO alipay;

	public GetAlipayInfoTask(Context context, IGetAlipayInfoCallback callback) {
		this.callback = callback;
	}

	@Override
	public void doTask() {
		try {
			alipay = GsonUtil.parseMessage(NetworkUtils.post(AddressConfig.getInstance().getAddress("BTPAddress")
					+ "GetAlipayInfo", Collections.singletonMap("appId", WebSpUtil.getInstance().getCustom_appId())),
					AlipaySDTO.class);
		} catch (IOException e) {
			// An IOException ends up as the same null that bad JSON or a JSON null gives.
			alipay = null;
		}
	}

	@Override
	public void success() {
		callback.initAlipayInfo(alipay);
	}
}
