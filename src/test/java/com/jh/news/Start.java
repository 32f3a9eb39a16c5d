/*
 * Launches the app and prints the window's text three times: at once, after the content frame
 * shows any text, and after a click on the menu button fills the menu frame.
 */
package com.jh.news;

import android.app.Activity;

import org.junit.Test;

/** Not a test (its name misses surefire's patterns): the README's start command runs it. */
public class Start extends AppRun {

	@Test
	public void start() throws Exception {
		Activity home = launch();
		System.out.println("Launched " + home.getClass().getName() + "; loading:");
		System.out.print(texts(home.getWindow().getDecorView()));
		waitFor(() -> texts(home.findViewById(R.id.content_frame)).length() > 0);
		System.out.println("Home screen:");
		System.out.print(texts(home.getWindow().getDecorView()));
		home.findViewById(R.id.slidmenubut).performClick();
		// Only the menu frame is printed here, so the content's text stays out.
		waitFor(() -> texts(home.findViewById(R.id.menu_frame)).length() > 0);
		System.out.println("Slide menu opened:");
		System.out.print(texts(home.findViewById(R.id.menu_frame)));
	}
}
