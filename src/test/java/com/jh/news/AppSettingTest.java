package com.jh.news;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.widget.TextView;

import com.jh.common.cache.FileCache;
import com.jh.common.image.MemoryCache;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.news.more.activity.AppSettingActivity;
import com.jh.news.more.activity.PhotoLoadManagerActivity;
import com.jh.news.news.activity.SettingNotificationActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Checks the settings page: the cache size it shows, the confirm dialog that clears the file and
 * memory caches, the account, photo, notification and real-name entries, and closing by button or
 * back key. Each test calls open first, which seeds the image cache folder and the memory cache
 * and only then creates the activity, so the size shown reflects that seed.
 */
public class AppSettingTest extends AppRun {
	private AppSettingActivity page;

	/**
	 * Writes fileBytes zero bytes to cache/images/a.jpg, overwriting it on repeated calls, and
	 * clears the memory cache so bitmaps from earlier calls don't add to the size.
	 */
	private void open(int fileBytes, Bitmap inMemory) throws Exception {
		File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images");
		folder.mkdirs();
		Files.write(new File(folder, "a.jpg").toPath(), new byte[fileBytes]);
		MemoryCache.getInstance(null).clear();
		if (inMemory != null) {
			MemoryCache.getInstance(null).put("a", inMemory);
		}
		page = Robolectric.setupActivity(AppSettingActivity.class);
	}

	private String size() {
		return ((TextView) page.findViewById(R.id.setting_cache_size)).getText().toString();
	}

	private void click(int id) {
		page.findViewById(id).performClick();
	}

	@Test
	public void showsTheTitleAndTheCacheSizeOfFilesAndMemory() throws Exception {
		// 1048576 + 10486 file bytes plus a 256 × 256 × 4 = 262144-byte bitmap give 1321206 bytes,
		// which is 1.26 MB.
		open(1048576 + 10486, Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888));
		assertEquals(page.getString(R.string.app_setting),
				((TextView) page.findViewById(R.id.include_nav_textview_title)).getText().toString());
		assertEquals("1.26M", size());
	}

	/** At most two decimals; the rounded text decides the 0.10 threshold. */
	@Test
	public void sizeRoundsToTwoDecimalsAndShowsNoneUnderATenth() throws Exception {
		// 1572864 bytes is 1.5 MB exactly and shows with no trailing zero; 104333 bytes is about
		// 0.0995 MB, which rounds up to 0.10 and so shows; 52429 bytes rounds to 0.05, under a
		// tenth, so shows 0M.
		int[] bytes = { 1572864, 104333, 52429 };
		String[] shown = { "1.5M", "0.1M", "0M" };
		// Germany's locale writes a decimal comma, so the expected dots show the size text does
		// not follow the default locale.
		Locale.setDefault(Locale.GERMANY);
		for (int i = 0; i < bytes.length; i++) {
			open(bytes[i], null);
			assertEquals(shown[i], size());
		}
	}

	@Test
	public void clearCacheAsksThenEmptiesBothCaches() throws Exception {
		open(1048576, Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888));
		click(R.id.setting_clear_cache);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(page.getString(R.string.clear_cache), 
				((TextView) dialog.findViewById(R.id.news_dialog_message)).getText().toString());
		// The right button cancels: the dialog closes and 1048576 + 262144 = 1310720 bytes still
		// show as 1.25M.
		dialog.findViewById(R.id.news_dialog_right).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("1.25M", size());
		click(R.id.setting_clear_cache);
		dialog = ShadowDialog.getLatestDialog();
		// The left button confirms the clearing.
		dialog.findViewById(R.id.news_dialog_left).performClick();
		assertEquals("0M", size());
		assertEquals(page.getString(R.string.clear_cache_success), toast());
		assertEquals(0, FileCache.getInstance(page).getFileCacheSize() + MemoryCache.getInstance(page).getMemoryCacheSize());
		// With both caches empty the button only shows a toast; the latest dialog is still the old
		// one, so no new dialog opened.
		click(R.id.setting_clear_cache);
		assertEquals(page.getString(R.string.no_cache), toast());
		assertSame(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void accountOpensSignInOrAccountChange() throws Exception {
		open(0, null);
		// Without a signed-in user the entry opens the sign-in page without the changeAccount
		// flag; signed in, the started intent carries changeAccount true.
		click(R.id.setting_account_manage);
		Intent intent = started();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		assertFalse(intent.getBooleanExtra("changeAccount", false));
		ILoginService.getIntance().signIn("user-1");
		click(R.id.setting_account_manage);
		assertTrue(started().getBooleanExtra("changeAccount", false));
	}

	@Test
	public void photoLoadingAndNotificationsOpenTheirPages() throws Exception {
		open(0, null);
		click(R.id.setting_photo_load_manage);
		assertEquals(PhotoLoadManagerActivity.class.getName(), started().getComponent().getClassName());
		click(R.id.setting_notification);
		assertEquals(SettingNotificationActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void realNameOpensTheCertificationPageForASignedInUser() throws Exception {
		open(0, null);
		// Without a signed-in user nothing starts; signed in, a view intent opens the
		// certification page with a userId query.
		click(R.id.realname);
		assertNull(started());
		ILoginService.getIntance().signIn("user-1");
		click(R.id.realname);
		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://127.0.0.1:18080/css/WapPersonalCertification/Wap_Start.htm?userId=dXNlci0x",
				intent.getDataString());
	}

	@Test
	public void returnButtonAndBackKeyClose() throws Exception {
		open(0, null);
		click(R.id.include_nav_button_return);
		assertTrue(page.isFinishing());
		// A fresh activity is needed since the first one is finishing.
		open(0, null);
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());
	}
}
