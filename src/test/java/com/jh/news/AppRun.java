/*
 * Base for the app's Robolectric tests: the stub server starts once per class and is restarted
 * after each test, with the user signed out and the AliPay test status reset, so tests share no
 * data. Subclasses launch or build activities, then use the static helpers to pump the main looper
 * until background work shows, find views and texts, simulate drags, and read started intents and
 * toasts.
 */
package com.jh.news;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.jh.common.login.ILoginService;
import com.jh.stub.StubServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Runs the app under Robolectric against the stub server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {

	/** Up before the application starts, which is before @Before; @After restores its data. */
	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	/**
	 * Tests replace StubServer.data, sign users in and change the payment result; undoing all
	 * three here keeps each test independent of the order tests run in.
	 */
	@After
	public void reset() throws Exception {
		StubServer.start();
		ILoginService.getIntance().signIn(null);
		AliPay.testResultStatus = "6001";
	}

	public static Activity launch() throws Exception {
		// The launcher activity is found through the package manager, so the test follows
		// whichever activity the manifest marks as launcher; setup() takes it through create,
		// start and resume.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.jh.news");
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, main).setup().get();
	}

	/** Runs the main looper until the condition holds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls every 20 ms for up to 10 s, idling the main looper each time so results posted
		// from background threads get handled; past the deadline the assertion fails with "timed
		// out".
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean();) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * For checks that something did not happen: about 600 ms of sleeping and idling in three
	 * rounds, with no condition to end early.
	 */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 3; i++) {
			Thread.sleep(200);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public static ListView list(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		// Depth-first in child order, so the first ListView found wins; null when the tree has
		// none.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView list = list(((ViewGroup) view).getChildAt(i));
			if (list != null) {
				return list;
			}
		}
		return null;
	}

	public static void drag(View view, float fromX, float fromY, float toX, float toY) {
		// A down followed by one move and no up, which is enough for the swipe and pull-up
		// handlers driven by these tests.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, toY, 0));
	}

	public static Intent started() {
		// Removes and returns the next started intent, so each call sees a new one; null when none
		// was started.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static void networkOff() {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null);
	}

	/** The shown texts under the view, one a line. */
	public static String texts(View view) {
		StringBuilder texts = new StringBuilder();
		if (view instanceof TextView && view.isShown()) {
			texts.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts.toString();
	}
}
