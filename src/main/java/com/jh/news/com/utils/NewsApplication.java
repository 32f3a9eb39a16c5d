/*
 * At startup, fetches the first-level columns on a one-thread background executor and stores them
 * with OneLevelColumnHelper. Then, on the main thread, it records the outcome in static flags and
 * passes it to the registered IAddResult. A screen that registers after the load has ended gets no
 * callback, and can read finish_firstParts and isFirstPartsSuccess instead.
 */
package com.jh.news.com.utils;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.application.PublicApplication;
import com.jh.common.login.ILoginService;
import com.jh.exception.JHException;
import com.jh.news.R;
import com.jh.news.favor.controller.IAddResult;
import com.jh.news.imageandtest.bean.PaperDto;
import com.jh.news.imageandtest.bean.SideiItemDto;
import com.jh.news.imageandtest.db.OneLevelColumnHelper;
import com.jh.news.usercenter.model.User;
import com.jh.news.v4.HttpRequestUtil;

import java.util.List;

/**
 * Loads the first-level columns at start and tells the registered IAddResult.
 */
public class NewsApplication extends PublicApplication {
	/**
	 * True once the first-part load has ended, whether it succeeded or failed.
	 */
	public static boolean finish_firstParts;
	/**
	 * True only when both the fetch and the store succeeded.
	 */
	public static boolean isFirstPartsSuccess;
	public static boolean finish_secondParts;
	public static boolean isSecondPartsSuccess;
	private static NewsApplication instance;
	private IAddResult fristPartNewsAddResult;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the task is queued, so OneLevelColumnHelper.getInstance sees this application
		// on the worker thread.
		instance = this;
		finish_firstParts = false;
		isFirstPartsSuccess = false;
		// A new executor with one daemon thread; no reference to it is kept, so this is the only
		// task it runs.
		new ConcurrenceExcutor(1).addTask(new BaseTask() {
			private List<SideiItemDto> list;

			@Override
			public void doTask() throws JHException {
				PaperDto paper = new PaperDto();
				paper.setPaperId(AppSystem.getInstance().getAppId());
				list = HttpRequestUtil.GetOneLevelPartDto(paper);
				// Any Exception from the fetch or the store reaches fail, since BaseTask catches
				// it.
				OneLevelColumnHelper.getInstance().inserts(list);
			}

			@Override
			public void success() {
				finish_firstParts = true;
				isFirstPartsSuccess = true;
				// The listener is read when the result arrives, so one registered while the load
				// runs is still told.
				if (fristPartNewsAddResult != null) {
					fristPartNewsAddResult.success(list);
				}
			}

			@Override
			public void fail(String errorMessage) {
				finish_firstParts = true;
				if (fristPartNewsAddResult != null) {
					fristPartNewsAddResult.fail(errorMessage);
				}
			}
		});
	}

	public static NewsApplication getInstance() {
		return instance;
	}

	public void setFristPartNewsAddResult(IAddResult result) {
		fristPartNewsAddResult = result;
	}

	public IAddResult getFristPartNewsAddResult() {
		return fristPartNewsAddResult;
	}

	public static String getDefaultNewspaperName() {
		// Needs onCreate to have run first, because that is where instance is set.
		return instance.getString(R.string.app_name);
	}

	/** The signed-in user, or null. */
	public User getUser_2() {
		ILoginService login = ILoginService.getIntance();
		// Builds a new User from the login id on every call.
		return login.isUserLogin() ? new User(login.getLoginUserId()) : null;
	}
}
