package com.jh.common.about.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;

/**
 * Holds a list; a pull up past the end of the list calls the footer listener, once until
 * onFooterRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private OnFooterRefreshListener footerListener;
	private boolean refreshing;
	private float downY;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** This view has no pull-down refresh at the head to turn off; only its footer loads more. */
	public void setNoRefresh(boolean noRefresh) {
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	public void onFooterRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE
				&& downY - event.getY() > ViewConfiguration.get(getContext()).getScaledTouchSlop()
				&& !refreshing && footerListener != null && atListEnd()) {
			refreshing = true;
			footerListener.onFooterRefresh(this);
		}
		return false;
	}

	private boolean atListEnd() {
		AdapterView<?> list = (AdapterView<?>) getChildAt(0);
		int count = list.getCount();
		return count == 0 || (list.getLastVisiblePosition() == count - 1
				&& list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight());
	}
}
