/*
 * Posts the signed-in user's id to the given URL, reads a JSON boolean back and turns it into a
 * code that success passes to the IHasPwdCallBack. setCallBack must be called before success runs.
 */
package com.jh.paymentcomponent.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.net.NetworkUtils;
import com.jh.paymentcomponent.manager.IHasPwdCallBack;
import com.jh.util.GsonUtil;

import java.io.IOException;
import java.util.Collections;

/**
 * Asks whether the signed-in user has a gold pay password: 0 yes, 1 no, -1 when it can't be asked.
 */
public class HasPwdTask extends BaseTask {
	private final String url;
	private IHasPwdCallBack callBack;
	private int code;

	public HasPwdTask(String url, Context context) {
		this.url = url;
	}

	public void setCallBack(IHasPwdCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void doTask() {
		try {
			Boolean has = GsonUtil.parseMessage(NetworkUtils.post(url,
					Collections.singletonMap("userId", ContextDTO.getUserId())), Boolean.class);
			// true gives 0 and false gives 1; a JSON null or unparseable text gives -1, and so
			// does an IOException below.
			code = has == null ? -1 : has ? 0 : 1;
		} catch (IOException e) {
			code = -1;
		}
	}

	@Override
	public void success() {
		callBack.doTaskBasisPwdCode(code);
	}
}
