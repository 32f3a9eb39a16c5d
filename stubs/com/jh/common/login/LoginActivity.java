/*
 * Sign-in stand-in: the host's sign-in page.
 */
package com.jh.common.login;

import android.app.Activity;

public class LoginActivity extends Activity {
}
