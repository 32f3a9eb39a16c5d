/*
 * Stand-in for the SlidingMenu library: the menu (behind) and the content (above). showMenu shows
 * the menu beside the content, showContent hides it. Touch gestures, which setEnabled would turn
 * off, are not tracked; the shadow shows at the menu's edge.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int TOUCHMODE_NONE = 2;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public final FrameLayout behind;
	public final FrameLayout above;
	private int behindWidth;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(behind, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		behind.setVisibility(View.GONE);
	}

	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int mode) {
	}

	public void setShadowDrawable(int resId) {
		behind.setForeground(getResources().getDrawable(resId, null));
		behind.setForegroundGravity(Gravity.RIGHT | Gravity.FILL_VERTICAL);
	}

	public void setShadowWidthRes(int resId) {
	}

	public void setBehindWidth(int width) {
		behindWidth = width;
		behind.getLayoutParams().width = width;
	}

	public boolean isMenuShowing() {
		return behind.getVisibility() == View.VISIBLE;
	}

	public void showMenu(boolean animate) {
		behind.setVisibility(View.VISIBLE);
		above.setTranslationX(behindWidth);
	}

	public void showContent(boolean animate) {
		behind.setVisibility(View.GONE);
		above.setTranslationX(0);
	}
}
