/*
 * Declares an activity that adds nothing to the platform Activity.
 */
package com.jh.paymentcomponent;

import android.app.Activity;

public class PaymentInfoActivity extends Activity {
}
