/*
 * Shows the basic settings screen: it finds its views, wires the click handlers and fills in the
 * current cache size. Taps then lead to login or account management, image-loading settings, cache
 * clearing behind a confirm dialog, notification settings, a real-name certification web page, or
 * closing the screen. initDatas writes to the views that buildComponents looked up, so it must
 * come after it.
 */
package com.jh.news.more.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.cache.FileCache;
import com.jh.common.image.ImageLoader;
import com.jh.common.image.MemoryCache;
import com.jh.common.login.ILoginService;
import com.jh.news.R;
import com.jh.news.com.activity.NewsBaseActivity;
import com.jh.news.com.utils.NewsApplication;
import com.jh.news.news.activity.NewsDialog;
import com.jh.news.news.activity.SettingNotificationActivity;
import com.jh.news.usercenter.model.User;
import com.jh.util.Base64Util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 基础设置页
 */
public class AppSettingActivity extends NewsBaseActivity implements
		View.OnClickListener {

	private TextView cacheSize_tv; // 缓存
	/**
	 * Shown both after clearing and when the computed size is under 0.10. onClick compares the
	 * label with it to decide whether there is anything to clear.
	 */
	private final String CLEARAFTER = "0M"; // 清理后显示

	private TextView titleTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appsetting);
		buildComponents();
		bindListeners();
		initDatas();
	}

	// 初始化组件
	private void buildComponents() {
		cacheSize_tv = (TextView) findViewById(R.id.setting_cache_size);
		titleTextView = (TextView) this
				.findViewById(R.id.include_nav_textview_title);
	}

	private void bindListeners() {
		findViewById(R.id.setting_account_manage).setOnClickListener(this);
		findViewById(R.id.setting_photo_load_manage).setOnClickListener(this);
		findViewById(R.id.setting_clear_cache).setOnClickListener(this);
		findViewById(R.id.setting_notification).setOnClickListener(this);
		findViewById(R.id.include_nav_button_return).setOnClickListener(this);
	}

	private void initDatas() {
		// The file size is cut to an int before the sum, and the total is divided by 1024 twice;
		// for example, 52428800 + 0 gives 50 and the label "50M".
		double memorySize = MemoryCache.getInstance(this).getMemoryCacheSize();
		double fileSize = (int) FileCache.getInstance(this).getFileCacheSize();
		double size = (fileSize + memorySize) / 1024 / 1024;
		// Locale.US fixes '.' as the decimal separator so Double.parseDouble can read the
		// formatted string back. "#.##" keeps at most two decimals and drops trailing zeros.
		DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
		String sStr = df.format(size);
		// A total of 51200 gives 0.05 after division, which is below 0.10, so the label shows "0M"
		// rather than "0.05M".
		if (Double.parseDouble(sStr) < 0.10) {
			cacheSize_tv.setText(CLEARAFTER);
		} else {
			sStr += "M";
			cacheSize_tv.setText(sStr);
		}
		titleTextView.setText(R.string.app_setting);
		// Opens only for a logged-in user; otherwise the tap does nothing. The URL is the
		// configured "CSSAddress" base plus a fixed path, with the last user id Base64-encoded as
		// the userId parameter, and it is handed to whatever handles ACTION_VIEW.
		this.findViewById(R.id.realname).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(ILoginService.getIntance().isUserLogin()){
					Uri uri = Uri.parse(AddressConfig.getInstance().getAddress(
							"CSSAddress")
							+ "WapPersonalCertification/Wap_Start.htm?userId="
							+ Base64Util.encode(ILoginService.getIntance()
									.getLastUserId().getBytes()));
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					AppSettingActivity.this.startActivity(intent);
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.setting_account_manage) { // 账号
			NewsApplication.getInstance().getUser_2();
			if (User.isLogined()) {
				User.accountManage(this);
			} else {
				User.login(this);
			}
		} else if (id == R.id.setting_photo_load_manage) { // 图片加载设置
			show(PhotoLoadManagerActivity.class);
		} else if (id == R.id.setting_clear_cache) { // 清理缓存
			if (CLEARAFTER.equals(cacheSize_tv.getText())) {
				showToastShort(getString(R.string.no_cache));
			} else {
				final NewsDialog newsdialog = new NewsDialog(this,
						getString(R.string.clear_cache), true);
				newsdialog.setLeftButtonOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only the confirming left button clears the cache. The label is then set
						// to CLEARAFTER so it matches the check above on the next tap.
						new ImageLoader(AppSettingActivity.this).clearCache();
						cacheSize_tv.setText(CLEARAFTER);
						showToastShort(getString(R.string.clear_cache_success));
						newsdialog.dismiss();
					}
				});
				newsdialog.setRightButtonOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						newsdialog.dismiss();
					}
				});
				newsdialog.show();
			}
		} else if (id == R.id.setting_notification) {
			show(SettingNotificationActivity.class);
		} else if (id == R.id.include_nav_button_return) {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity here, and the event is still passed on to the superclass
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
