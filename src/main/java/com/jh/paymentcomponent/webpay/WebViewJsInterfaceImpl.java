package com.jh.paymentcomponent.webpay;

import android.webkit.WebView;

/**
 * What a payment page and its script ask of the app; override what the page uses.
 */
public class WebViewJsInterfaceImpl {

	public void onProgressChanged(WebView view, int newProgress) {
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	}

	public void onPageFinished(WebView view, String url) {
	}

	public void update() {
	}

	public void loadApp(String appId) {
	}

	public void cashPay(String orderId, String appId) {
	}

	public void goldPay(String objectJson) {
	}

	public void gotoRecharge(String notifyUrl) {
	}

	public void storeAlipay(String objectJson) {
	}

	public String getUserId_2() {
		return "";
	}
}
