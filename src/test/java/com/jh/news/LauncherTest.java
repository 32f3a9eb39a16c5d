package com.jh.news;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jh.news.v4.HomePaperActivity;

import org.junit.Test;

public class LauncherTest extends AppRun {

	@Test
	public void launcherShowsTheServersColumnsInTheSlideMenu() throws Exception {
		Activity home = launch();
		assertTrue(home instanceof HomePaperActivity);
		home.findViewById(R.id.slidmenubut).performClick();
		waitFor(() -> texts(home.findViewById(R.id.menu_frame)).contains("要闻\n城市\n图片\n"));
	}
}
