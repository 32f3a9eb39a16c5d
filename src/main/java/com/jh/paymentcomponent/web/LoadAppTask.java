/*
 * Posts the app id to the BTPAddress base's GetAppDownloadUrl method and takes the JSON string
 * answer as the download URL, which success queues with the system DownloadManager. When no
 * address comes back, doTask throws JHException, and fail tells ILoadFail about it without passing
 * the message on.
 */
package com.jh.paymentcomponent.web;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.exception.JHException;
import com.jh.net.NetworkUtils;
import com.jh.util.GsonUtil;

import java.io.IOException;
import java.util.Collections;

/**
 * Asks the server for the app's download address and hands it to DownloadManager.
 */
public class LoadAppTask extends BaseTask {

	public interface ILoadFail {
		void appLoadFail();
	}

	private final Context context;
	private final String appId;
	private final ILoadFail loadFail;
	private String url;

	public LoadAppTask(Context context, String appId, ILoadFail loadFail) {
		this.context = context;
		this.appId = appId;
		this.loadFail = loadFail;
	}

	@Override
	public void doTask() throws JHException {
		try {
			url = GsonUtil.parseMessage(NetworkUtils.post(AddressConfig.getInstance().getAddress("BTPAddress")
					+ "GetAppDownloadUrl", Collections.singletonMap("appId", appId)), String.class);
		} catch (IOException e) {
		}
		// Null covers an IOException, unparseable JSON and a JSON null alike.
		if (url == null) {
			throw new JHException("no download address");
		}
	}

	@Override
	public void success() {
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		// Only the URL is set on the request; a URL without an http or https scheme makes the
		// Request constructor throw IllegalArgumentException.
		manager.enqueue(new DownloadManager.Request(Uri.parse(url)));
	}

	@Override
	public void fail(String errorMessage) {
		loadFail.appLoadFail();
	}
}
