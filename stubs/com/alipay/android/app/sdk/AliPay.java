/*
 * Billing stand-in for the Alipay SDK: every payment answers unpaid (6001, cancelled) unless a
 * test's own call sets another result status.
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {
	public static String testResultStatus = "6001";

	public AliPay(Activity activity, Handler handler) {
	}

	public String pay(String orderInfo) {
		return "resultStatus={" + testResultStatus + "};memo={};result={}";
	}
}
