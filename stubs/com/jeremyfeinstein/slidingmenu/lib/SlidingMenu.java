/*
 * Stand-in for the SlidingMenu library: the menu (behind) and the content (above). showMenu shows
 * the menu beside the content, showContent hides it; the shadow shows at the menu's edge. With
 * TOUCHMODE_FULLSCREEN a sideways drag past the touch slop opens (right) or closes (left) the menu;
 * taps and vertical drags reach the content. As in the library, whose sliding has its own switch,
 * setEnabled does not stop the drag.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int TOUCHMODE_NONE = 2;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public final FrameLayout behind;
	public final FrameLayout above;
	private int behindWidth;
	private int touchMode;
	private float downX;
	private float downY;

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
		touchMode = mode;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return drag(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return drag(event) || touchMode == TOUCHMODE_FULLSCREEN || super.onTouchEvent(event);
	}

	/** Whether the event is part of a sideways drag, which then opens or closes the menu. */
	private boolean drag(MotionEvent event) {
		if (touchMode != TOUCHMODE_FULLSCREEN) {
			return false;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
			return false;
		}
		float dx = event.getX() - downX;
		if (event.getActionMasked() != MotionEvent.ACTION_MOVE || Math.abs(dx) <= ViewConfiguration.get(getContext())
				.getScaledTouchSlop() || Math.abs(dx) <= Math.abs(event.getY() - downY)) {
			return false;
		}
		if (dx > 0) {
			showMenu(true);
		} else if (isMenuShowing()) {
			showContent(true);
		}
		return true;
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
