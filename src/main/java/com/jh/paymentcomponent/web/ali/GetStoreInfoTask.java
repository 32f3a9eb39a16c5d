/*
 * Posts WebSpUtil's app id to the BTPAddress base's GetStoreOwner method and passes the parsed
 * StoreOwnerInfo to the callback in success. A network error, unparseable JSON or a JSON null all
 * reach the callback as null. The app id has to be stored in WebSpUtil before doTask.
 */
package com.jh.paymentcomponent.web.ali;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.net.NetworkUtils;
import com.jh.paymentcomponent.web.WebSpUtil;
import com.jh.util.GsonUtil;

import java.io.IOException;
import java.util.Collections;

/**
 * Asks for the owner of WebSpUtil's store: null when there is none.
 */
public class GetStoreInfoTask extends BaseTask {

	public interface IGetStoreInfoCallback {
		void saveStoreInfo(StoreOwnerInfo dto);
	}

	private final IGetStoreInfoCallback callback;
	private StoreOwnerInfo owner;

	public GetStoreInfoTask(IGetStoreInfoCallback callback) {
		this.callback = callback;
	}

	@Override
	public void doTask() {
		try {
			owner = GsonUtil.parseMessage(NetworkUtils.post(AddressConfig.getInstance().getAddress("BTPAddress")
					+ "GetStoreOwner", Collections.singletonMap("appId", WebSpUtil.getInstance().getCustom_appId())),
					StoreOwnerInfo.class);
		} catch (IOException e) {
			// Set to null so that success reports the failure the same way as an empty answer.
			owner = null;
		}
	}

	@Override
	public void success() {
		callback.saveStoreInfo(owner);
	}
}
