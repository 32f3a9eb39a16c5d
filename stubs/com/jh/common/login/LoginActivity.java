package com.jh.common.login;

import android.app.Activity;

/**
 * Sign-in stand-in: the host's sign-in page.
 */
public class LoginActivity extends Activity {
}
