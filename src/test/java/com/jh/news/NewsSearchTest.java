/*
 * Tests the news search page, which searches by typed keyword or, when opened with a tag extra, by
 * that tag at once. Results come from the stub server two at a time, newest first, into one list;
 * pulling up on the addmore view requests the next page. The tests also cover blank and failed
 * searches, row clicks that open atlas or news pages and mark news read, voice input and the title
 * bar.
 */
package com.jh.news;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.news.imageandtest.activity.AtlasContentActivity;
import com.jh.news.more.activity.NewsSearchActivity;
import com.jh.news.news.activity.NewsContentActivity;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.v4.HttpRequestUtil;
import com.jh.news.v4.PartListDBHelper;
import com.jh.stub.StubServer;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class NewsSearchTest extends AppRun {
	/**
	 * Expected rows, one title a line as texts() gives them: the first page, then both pages.
	 */
	private static final String PAGE_ONE = "会员专享：城市规划解读\n图集：城市夜景\n";
	private static final String PAGES = PAGE_ONE + "城市公园完成改造\n城市地铁新线今日开通\n";
	private NewsSearchActivity page;

	/**
	 * A null tag opens the page in keyword mode.
	 */
	private void open(String tag) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsSearchActivity.class);
		page = Robolectric.buildActivity(NewsSearchActivity.class, intent.putExtra("tag", tag)).setup().get();
	}

	private EditText box() {
		return page.findViewById(R.id.activity_news_search_text);
	}

	private void search(String text) {
		box().setText(text);
		page.findViewById(R.id.activity_news_search_save).performClick();
	}

	private String rows() {
		return texts(page.findViewById(R.id.activity_news_search_list));
	}

	private void pullUp() {
		// Upward drag from y 300 to 100, the pull-up that loads the next page.
		drag(page.findViewById(R.id.addmore), 10, 300, 10, 100);
	}

	private String startedClass() {
		return started().getComponent().getClassName();
	}

	/** Pages of two, newest first; the page index moves on only after a page with news. */
	@Test
	public void keywordSearchShowsPagesAndLoadsMoreOnPullUp() throws Exception {
		open(null);
		search("城市");
		// A progress dialog shows while the request runs and closes with the result.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		waitFor(() -> rows().equals(PAGE_ONE));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		pullUp();
		waitFor(() -> rows().equals(PAGES));
		// The third page is empty, giving a toast and an unchanged list; once a fifth match is
		// added, the next pull-up asks for that page again and shows it.
		pullUp();
		waitFor(() -> "没有更多文章了...".equals(toast()));
		assertEquals(PAGES, rows());
		StubServer.data.getAsJsonArray("news").add(JsonParser.parseString(
				"{'newsId':'n6','title':'城市旧闻','createdDate':'2026-01-01 00:00:00','tags':[]}"));
		pullUp();
		waitFor(() -> rows().equals(PAGES + "城市旧闻\n"));
	}

	@Test
	public void noMatchSaysSoAndEmptiesTheList() throws Exception {
		open(null);
		// A pull-up before any search fills the list; a search with no match then toasts and
		// empties it.
		pullUp();
		waitFor(() -> !rows().isEmpty());
		search("城市");
		waitFor(() -> rows().equals(PAGE_ONE));
		search("足球");
		waitFor(() -> page.getString(R.string.no_news).equals(toast()));
		assertEquals("", rows());
	}

	@Test
	public void blankQueryIsRefused() {
		open(null);
		// Whitespace-only text is refused before any request, so no progress dialog is made.
		search("  ");
		assertEquals("搜索内容不能为空", toast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void tagSearchStartsAtOnceAndPagesByDateUntilTheTextIsEdited() throws Exception {
		// The tag fills the box and its search runs on creation without a click; once new text is
		// searched, results follow the keyword.
		open("交通");
		assertEquals("交通", box().getText().toString());
		waitFor(() -> rows().equals("图集：城市夜景\n城市公园完成改造\n"));
		pullUp();
		waitFor(() -> rows().equals("图集：城市夜景\n城市公园完成改造\n城市地铁新线今日开通\n"));
		search("长跑");
		waitFor(() -> rows().equals("冬季长跑比赛周末举行\n"));
	}

	@Test
	public void noNetworkAndFailedRequestSaySo() throws Exception {
		open(null);
		// Empty stub data fails the request with an error toast and the dialog closed; without a
		// network both keyword and tag searches toast at once.
		StubServer.data = new JsonObject();
		search("城市");
		waitFor(() -> page.getString(R.string.network_error).equals(toast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		networkOff();
		search("城市");
		assertEquals("网络连接失败，请检查网络", toast());
		open("交通");
		assertEquals("网络连接失败，请检查网络", toast());
	}

	@Test
	public void rowsOpenAtlasOrNewsAndMarkNewsRead() throws Exception {
		// Seeds the stored p-city column from the stub, whose n5 row the last assertion finds
		// marked.
		PartListDBHelper.getInstance().insertPartList(HttpRequestUtil.getPartListDTO("p-city"));
		open(null);
		search("城市");
		waitFor(() -> rows().equals(PAGE_ONE));
		ListView list = page.findViewById(R.id.activity_news_search_list);
		// Row 1 is an atlas and opens without sign-in; row 0 needs a signed-in user, then opens
		// the news page and marks n5 read, status 4, in both the adapter item and table_news.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(AtlasContentActivity.class.getName(), startedClass());
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(LoginActivity.class.getName(), startedClass());
		ILoginService.getIntance().signIn("user-1");
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(NewsContentActivity.class.getName(), startedClass());
		assertEquals(4, ((ReturnNewsDTO) list.getItemAtPosition(0)).getStatus());
		assertEquals(1, DatabaseUtils.queryNumEntries(PartListDBHelper.getInstance().getReadableDatabase(),
				"table_news", "newsId = 'n5' and status = '4'"));
	}

	@Test
	public void voiceFillsTheBoxWhichKeepsFiftyCharacters() {
		open(null);
		page.findViewById(R.id.activity_news_search_voice).performClick();
		Intent asked = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
		// Only the first recognition result fills the box.
		shadowOf(page).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
				RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList("城市", "程式"))));
		assertEquals("城市", box().getText().toString());
		// Sixty characters are set and fifty kept.
		box().setText("城市".repeat(30));
		assertEquals(50, box().length());
	}

	@Test
	public void titleBarShowsTheTitleAndReturns() {
		open(null);
		assertEquals(page.getString(R.string.news_search),
				((TextView) page.findViewById(R.id.include_nav_textview_title)).getText().toString());
		page.findViewById(R.id.include_nav_button_return).performClick();
		assertTrue(page.isFinishing());
	}
}
