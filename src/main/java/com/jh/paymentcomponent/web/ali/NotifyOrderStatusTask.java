/*
 * Posts an order id, app id and status as a map of strings to the BTPAddress base's
 * NotifyOrderStatus method, and success passes the integer answer on to the callback. Each task
 * carries one order, fixed when it is built.
 */
package com.jh.paymentcomponent.web.ali;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.net.NetworkUtils;
import com.jh.util.GsonUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends an order's status; the server answers 1 for paid, 2 for unpaid (0 when it can't be asked).
 */
public class NotifyOrderStatusTask extends BaseTask {

	public interface INotifyOrderStatusCallback {
		void notifyCashPay(int code);
	}

	private final Map<String, String> request = new HashMap<String, String>();
	private final INotifyOrderStatusCallback callback;
	private int code;

	public NotifyOrderStatusTask(String orderId, String appId, String status, INotifyOrderStatusCallback callback) {
		request.put("orderId", orderId);
		request.put("appId", appId);
		request.put("status", status);
		this.callback = callback;
	}

	@Override
	public void doTask() {
		try {
			Integer answer = GsonUtil.parseMessage(NetworkUtils.post(
					AddressConfig.getInstance().getAddress("BTPAddress") + "NotifyOrderStatus", request), Integer.class);
			// A JSON null, unparseable text or the IOException below all give 0, so 0 stands for
			// any failure; an answer such as 2 passes through unchanged, and a server answer of 0
			// cannot be told apart from a failure.
			code = answer == null ? 0 : answer;
		} catch (IOException e) {
			code = 0;
		}
	}

	@Override
	public void success() {
		callback.notifyCashPay(code);
	}
}
