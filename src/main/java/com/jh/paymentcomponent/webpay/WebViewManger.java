/*
 * A WebViewClient and a WebChromeClient pass four page events straight to the callback, and an
 * anonymous object with seven script methods is registered under JS_NAME. Each call reads the
 * callback field when it happens, so setCallback must come before the first event, and a later
 * setCallback redirects every path that is already wired.
 */
package com.jh.paymentcomponent.webpay;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sends a WebView's page events to the callback, and lets the page's script reach it as
 * window.jsInterface; the script's calls run on the main thread.
 */
public class WebViewManger {
	public static final String JS_NAME = "jsInterface";
	/**
	 * Tied to the main looper because the WebView calls script methods on a background thread, not
	 * the UI thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private WebViewJsInterfaceImpl callback;

	public void setCallback(WebViewJsInterfaceImpl callback) {
		this.callback = callback;
	}

	public void initWebView(WebView webView) {
		// JavaScript has to be on, or the page's script cannot reach the interface at all.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The callback's answer decides the navigation: false lets the WebView load the
				// URL itself, true leaves it to the callback.
				return callback.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				callback.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				callback.onPageFinished(view, url);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				callback.onProgressChanged(view, newProgress);
			}
		});
		// On API 17 and later the page sees only the @JavascriptInterface methods, and the object
		// appears to scripts from the next page load.
		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void update() {
				// Posting returns at once, so the script never waits for the callback; the
				// parameters are final so that the Runnable can capture them.
				mainHandler.post(new Runnable() {
					public void run() {
						callback.update();
					}
				});
			}

			@JavascriptInterface
			public void loadApp(final String appId) {
				mainHandler.post(new Runnable() {
					public void run() {
						callback.loadApp(appId);
					}
				});
			}

			@JavascriptInterface
			public void cashPay(final String orderId, final String appId) {
				mainHandler.post(new Runnable() {
					public void run() {
						callback.cashPay(orderId, appId);
					}
				});
			}

			@JavascriptInterface
			public void goldPay(final String objectJson) {
				mainHandler.post(new Runnable() {
					public void run() {
						callback.goldPay(objectJson);
					}
				});
			}

			@JavascriptInterface
			public void gotoRecharge(final String notifyUrl) {
				mainHandler.post(new Runnable() {
					public void run() {
						callback.gotoRecharge(notifyUrl);
					}
				});
			}

			@JavascriptInterface
			public void storeAlipay(final String objectJson) {
				mainHandler.post(new Runnable() {
					public void run() {
						callback.storeAlipay(objectJson);
					}
				});
			}

			@JavascriptInterface
			public String getUserId_2() {
				// Unlike the other methods, this one runs on the WebView's background thread,
				// because the script needs the value back synchronously, so the callback's
				// getUserId_2 is called off the main thread.
				return callback.getUserId_2();
			}
		}, JS_NAME);
	}
}
