/*
 * Checks connectivity, and posts objects as JSON over HttpURLConnection, returning the response
 * body as a string. post blocks, so it runs on a worker thread, such as inside a BaseTask's
 * doTask.
 */
package com.jh.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.jh.common.bean.ContextDTO;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtils {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, which counts as unavailable.
		return info != null && info.isConnected();
	}

	/**
	 * Posts the request as JSON with the ApplicationContext header and returns the body.
	 */
	public static String post(String url, Object request) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Connecting may take up to 5 seconds, and each read up to 10 seconds, before a timeout
		// exception.
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(10000);
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		// This throws UnInitiateException before any connection is made when no app id is
		// configured.
		connection.setRequestProperty("ApplicationContext", ContextDTO.getEncodedString());
		OutputStream out = connection.getOutputStream();
		out.write(new Gson().toJson(request).getBytes("UTF-8"));
		out.close();
		// Any status but 200, including other 2xx codes, ends in an IOException that names the
		// code.
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + connection.getResponseCode());
		}
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Copies the body in 4096-byte chunks until read reports the end of the stream.
		for (int n; (n = in.read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		in.close();
		return body.toString("UTF-8");
	}
}
