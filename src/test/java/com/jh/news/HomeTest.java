/*
 * Drives the launcher activity against the stub server: the first load of columns and news, load
 * failure and retry, the sliding column menu, back-to-exit, the lottery red point on the gold
 * item, the bottom menu and the callbacks the fragments make. Loading runs in NewsApplication and
 * reports through its static flags, so tests wait for the application's own startup load, clear or
 * reset those flags and rerun the application's onCreate to control what the activity sees.
 * Failures are forced by replacing StubServer.data with an empty object, which AppRun undoes after
 * each test.
 */
package com.jh.news;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jh.advertisement.activity.CustomHtmlUrlActivity;
import com.jh.common.login.LoginActivity;
import com.jh.market.activity.MarketMainActivity;
import com.jh.menu.JHMenuItem;
import com.jh.menu.MenuBinder;
import com.jh.news.com.utils.ForegroundService;
import com.jh.news.com.utils.NewsApplication;
import com.jh.news.imageandtest.db.OneLevelColumnHelper;
import com.jh.news.more.activity.AppSettingActivity;
import com.jh.news.news.activity.NewsContentActivity;
import com.jh.news.v4.HomePaperActivity;
import com.jh.news.v4.PartListDBHelper;
import com.jh.paymentcomponent.web.WebSpUtil;
import com.jh.stub.StubServer;
import com.jh.util.GsonUtil;
import com.jinher.gold.GoldMainActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HomeTest extends AppRun {
	private HomePaperActivity home;

	private void start() throws Exception {
		// Ready once the first column's first news title is in the content frame.
		home = (HomePaperActivity) launch();
		waitFor(() -> texts(view(R.id.content_frame)).contains("冬季长跑比赛周末举行"));
	}

	/** The activity waits for NewsApplication's load, which load() starts. */
	private void launchWhileLoading() throws Exception {
		// Waits for the startup load so it cannot finish during the test, then clears its flag so
		// the launched activity shows loading until load() runs.
		waitFor(() -> NewsApplication.finish_firstParts);
		NewsApplication.finish_firstParts = false;
		home = (HomePaperActivity) launch();
	}

	private void load() {
		// Reruns the application's startup load against the current stub data.
		NewsApplication.getInstance().onCreate();
	}

	private View view(int id) {
		return home.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private void failFirstLoad() throws Exception {
		launchWhileLoading();
		// With empty stub data the load fails and the activity shows the load-fail layout.
		StubServer.data = new JsonObject();
		load();
		waitFor(() -> view(R.id.loadFailLayout).isShown());
	}

	private void back() {
		// A full press: down then up.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private int storedNews() {
		// Counts rows in table_news, the stored news.
		return (int) android.database.DatabaseUtils.queryNumEntries(PartListDBHelper.getInstance().getReadableDatabase(),
				"table_news");
	}

	@Test
	public void launcherShowsTheNameAndLoadingThenTheServersColumnsAndTheFirstColumnsNews() throws Exception {
		launchWhileLoading();
		// Before the load ends, the title bar shows the app name with the animated loading view.
		assertEquals(home.getString(R.string.app_name), text(R.id.defaultpapertitle));
		assertTrue(view(R.id.InLoading_ll).isShown());
		assertTrue(view(R.id.custom_content_loading_image).getAnimation().hasStarted());
		load();
		// Only the first column's two titles show, and the title switches to the column name.
		waitFor(() -> texts(view(R.id.content_frame)).equals("冬季长跑比赛周末举行\n城市地铁新线今日开通\n"));
		assertEquals("要闻", text(R.id.defaultpapertitle));
		assertFalse(view(R.id.InLoading_ll).isShown());
		// The gold item shows after a delay; a non-null right compound drawable (index 2) is the
		// lottery red point.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		waitFor(() -> view(R.id.gold_iv).isShown() && ((TextView) view(R.id.gold_iv)).getCompoundDrawables()[2] != null);
	}

	@Test
	public void openedAfterAFailedLoadShowsLoadFailWhoseRetryStoresTheColumnsAndShowsTheFirstList() throws Exception {
		waitFor(() -> NewsApplication.finish_firstParts);
		// Empty stub data plus an emptied column table make the startup load fail with no stored
		// columns either.
		StubServer.data = new JsonObject();
		OneLevelColumnHelper.getInstance().inserts(new java.util.ArrayList<>());
		load();
		waitFor(() -> NewsApplication.finish_firstParts);
		home = (HomePaperActivity) launch();
		assertTrue(view(R.id.loadFailLayout).isShown());
		// Restarting the stub restores its data, so the retry click succeeds: loading shows, then
		// two news are stored and listed.
		StubServer.start();
		view(R.id.loadFailLayout).performClick();
		assertTrue(view(R.id.InLoading_ll).isShown());
		waitFor(() -> storedNews() == 2 && texts(view(R.id.content_frame)).contains("冬季长跑比赛周末举行"));
		assertTrue(view(R.id.slidmenubut).isClickable() && home.getSlidingMenu().isEnabled());
		// A drag from x 10 to 300 opens the sliding menu, which lists the three columns.
		drag(home.getSlidingMenu(), 10, 300, 300, 300);
		waitFor(() -> texts(view(R.id.menu_frame)).equals("要闻\n城市\n图片\n"));
	}

	@Test
	public void homeItemRetriesUnlessLoadingAndRetryWithoutNetworkOnlySaysSo() throws Exception {
		failFirstLoad();
		networkOff();
		// While loading, the home item ignores clicks and shows no toast; after loading_finish a
		// click tries again and, without a network, only toasts and keeps the fail layout.
		home.Loading();
		view(R.id.home_iv).performClick();
		assertNull(toast());
		home.loading_finish(view(R.id.InLoading_ll));
		view(R.id.home_iv).performClick();
		assertEquals("网络连接不可用", toast());
		assertTrue(view(R.id.loadFailLayout).isShown());
	}

	/** The first column's orderStatus: 0, 2 and 3 load its list, others nothing; no columns: no data. */
	@Test
	public void levelOneBranches() throws Exception {
		start();
		// Status 3 stores two news and hides loading; status 7 stores none and leaves loading
		// shown.
		for (int status : new int[] { 3, 7 }) {
			StubServer.data.getAsJsonObject("parts").getAsJsonArray("news-app-1").get(0).getAsJsonObject()
					.addProperty("orderStatus", status);
			// Emptying the stored news first makes the count show only what this retry loaded.
			PartListDBHelper.getInstance().getWritableDatabase().delete("table_news", null, null);
			view(R.id.loadFailLayout).performClick();
			settle();
			assertEquals(status == 3 ? 2 : 0, storedNews());
			assertEquals(status == 7, view(R.id.InLoading_ll).isShown());
		}
		// An empty column list leads to the no-data view.
		StubServer.data.getAsJsonObject("parts").add("news-app-1", new JsonArray());
		view(R.id.loadFailLayout).performClick();
		waitFor(() -> view(R.id.netnotdate).isShown());
	}

	@Test
	public void nullLevelTwoListEndsTheSecondPartsAndFailedRetryShowsLoadFail() throws Exception {
		start();
		// Without news in the stub the level-two request gets no list; the second parts finish
		// with the success flag false.
		StubServer.data.remove("news");
		NewsApplication.finish_secondParts = false;
		NewsApplication.isSecondPartsSuccess = false;
		view(R.id.loadFailLayout).performClick();
		waitFor(() -> NewsApplication.finish_secondParts);
		assertFalse(NewsApplication.isSecondPartsSuccess);
		StubServer.data = new JsonObject();
		// loading_finish lets the next click retry; with empty data the retry ends on the
		// load-fail layout.
		home.loading_finish(view(R.id.loadFailLayout));
		view(R.id.loadFailLayout).performClick();
		waitFor(() -> view(R.id.loadFailLayout).isShown());
	}

	@Test
	public void slideMenuOpensClosesAndChoosesAColumn() throws Exception {
		start();
		view(R.id.slidmenubut).performClick();
		assertTrue(home.getSlidingMenu().isMenuShowing());
		view(R.id.slidmenubut).performClick();
		assertFalse(home.getSlidingMenu().isMenuShowing());
		view(R.id.slidmenubut).performClick();
		// Back with the menu open is consumed: it closes the menu and the activity stays.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(home.getSlidingMenu().isMenuShowing() || home.isFinishing());
		view(R.id.slidmenubut).performClick();
		waitFor(() -> texts(view(R.id.menu_frame)).length() > 0);
		ListView menu = list(view(R.id.menu_frame));
		// Row 1 of the menu switches the content to the second column's news, renames the title
		// and closes the menu.
		menu.performItemClick(menu.getChildAt(1), 1, 1);
		waitFor(() -> texts(view(R.id.content_frame)).equals("会员专享：城市规划解读\n城市公园完成改造\n"));
		assertEquals("城市", text(R.id.defaultpapertitle));
		assertFalse(home.getSlidingMenu().isMenuShowing());
		ListView news = list(view(R.id.content_frame));
		// Row 1 opens the news page, while row 0 sends the signed-out user to sign in.
		news.performItemClick(news.getChildAt(1), 1, 1);
		assertEquals(NewsContentActivity.class.getName(), started().getComponent().getClassName());
		news.performItemClick(news.getChildAt(0), 0, 0);
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		start();
		// Coming to the foreground stops the foreground service; exiting starts it again.
		assertEquals(ForegroundService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		back();
		assertEquals(home.getString(R.string.press_again_shut_down), toast());
		// After 2001 ms the earlier press no longer counts, so this back counts as a first press;
		// the next back within two seconds finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
		back();
		assertFalse(home.isFinishing());
		back();
		assertTrue(home.isFinishing());
		assertEquals(ForegroundService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void noLotteryMessageNoRedPoint() throws Exception {
		// An empty lottery object leaves the gold item without its right drawable.
		StubServer.data.add("lottery", new JsonObject());
		start();
		settle();
		assertNull(((TextView) view(R.id.gold_iv)).getCompoundDrawables()[2]);
	}

	@Test
	public void bottomMenuItemsShowTheirLabelsAndOpenTheirPagesButACustomOneWithoutRelation() throws Exception {
		start();
		assertEquals("首页", text(R.id.home_iv));
		// Each item shows its label and opens its page; the custom item also stores its relation
		// store-1 as the custom app id.
		int[] ids = { R.id.revelations_iv, R.id.custom_iv, R.id.gold_iv, R.id.more_iv };
		String[] labels = { "爆料", "商城", "金币", "更多" };
		Class<?>[] pages = { MarketMainActivity.class, CustomHtmlUrlActivity.class, GoldMainActivity.class,
				AppSettingActivity.class };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(labels[i], text(ids[i]));
			view(ids[i]).performClick();
			assertEquals(pages[i].getName(), started().getComponent().getClassName());
		}
		assertEquals("store-1", WebSpUtil.getInstance().getCustom_appId());
		// A custom item whose customValues lack a relation opens nothing.
		JHMenuItem noRelation = GsonUtil.parseMessage("{'id':'custom','name':'x','url':'http://127.0.0.1/',"
				+ "'customValues':{}}", JHMenuItem.class);
		MenuBinder.getInstance(home).getHandler().click(home, noRelation);
		assertNull(started());
	}

	@Test
	public void fragmentCallsReachTheContentAndTheMenu() throws Exception {
		start();
		// The refresh key reloads: loading shows and then ends.
		home.onKeyUp(KeyEvent.KEYCODE_REFRESH, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_REFRESH));
		assertTrue(view(R.id.InLoading_ll).isShown());
		waitFor(() -> !view(R.id.InLoading_ll).isShown());
		// hasNews with p-city leaves loading hidden; with p-top it shows loading.
		home.hasNews("p-city");
		assertFalse(view(R.id.InLoading_ll).isShown());
		home.hasNews("p-top");
		assertTrue(view(R.id.InLoading_ll).isShown());
		// RemovehasNew with false marks p-city: the red dot turns on and the menu shows its name
		// with a dot; true clears the red dot.
		home.RemovehasNew("", "p-city", false);
		assertTrue(home.getRedDot());
		view(R.id.slidmenubut).performClick();
		waitFor(() -> texts(view(R.id.menu_frame)).contains("城市 ●"));
		home.RemovehasNew("", "p-city", true);
		assertFalse(home.getRedDot());
	}
}
