/*
 * Shows one column's news list and reports loading to the host HomePaperActivity through Loading
 * and loadFinish. Each load runs on a background thread shared by every instance, saves the
 * fetched page through PartListDBHelper, and then replaces the list on the main thread. Tapping a
 * row hands the news item and its column to a LimitReadManager. After fragmentExit, a load that
 * finishes changes nothing, and key or new-news reloads are refused.
 */
package com.jh.news.imageandtest.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.exception.JHException;
import com.jh.news.imageandtest.bean.SideiItemDto;
import com.jh.news.limit.LimitReadManager;
import com.jh.news.limit.impl.NewsLimitReadCallbackImpl;
import com.jh.news.news.adapter.NewsSearchAdapter;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.v4.HomePaperActivity;
import com.jh.news.v4.HttpRequestUtil;
import com.jh.news.v4.PartListDBHelper;
import com.jh.news.v4.PartListDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The news of one column: loaded from the server, kept in PartListDBHelper and opened through
 * LimitReadManager.
 */
public class BaseFragment extends Fragment {
	/**
	 * Static with one thread, so the loads of all columns run one after another in queue order.
	 */
	private static final ConcurrenceExcutor excutor = new ConcurrenceExcutor(1);
	/**
	 * Backs the adapter, and changes only on the main thread, inside success.
	 */
	private final List<ReturnNewsDTO> newsList = new ArrayList<ReturnNewsDTO>();
	private SideiItemDto part;
	private NewsSearchAdapter adapter;
	private boolean exited;

	public static BaseFragment newInstance(SideiItemDto part) {
		BaseFragment fragment = new BaseFragment();
		fragment.part = part;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		adapter = new NewsSearchAdapter(getActivity(), newsList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A new manager for each tap, with a read callback bound to the host activity.
				LimitReadManager manager = new LimitReadManager(getActivity());
				manager.setNewsLimitReadCallback(new NewsLimitReadCallbackImpl(getActivity()));
				manager.clickToReadNews(newsList.get(position), part);
			}
		});
		// Each new view starts a load.
		load();
		return listView;
	}

	private void load() {
		// The host has to be a HomePaperActivity, or the cast fails. It is captured here, so the
		// callbacks report to the same activity that was told Loading.
		final HomePaperActivity activity = (HomePaperActivity) getActivity();
		activity.Loading();
		excutor.addTask(new BaseTask() {
			private PartListDTO dto;

			@Override
			public void doTask() throws JHException {
				dto = HttpRequestUtil.getPartListDTO(part.getPartId(), part.getOrderStatus());
				// A null page becomes a failure, so success can rely on dto being set.
				if (dto == null) {
					throw new JHException("get pageContent error");
				}
				// The page is stored before it is shown, and a failure to store it also ends in
				// fail.
				PartListDBHelper.getInstance().insertPartList(dto);
			}

			@Override
			public void success() {
				// Skipped after fragmentExit, so a late result touches neither the list nor the
				// activity.
				if (!exited) {
					newsList.clear();
					newsList.addAll(dto.getNewsInfoDTOs());
					adapter.notifyDataSetChanged();
					// Passes true when the column has no news.
					activity.loadFinish(newsList.isEmpty());
				}
			}

			@Override
			public void fail(String errorMessage) {
				if (!exited) {
					// A failure reports true, the same signal as a column without news.
					activity.loadFinish(true);
				}
			}
		});
	}

	/** The refresh key reloads the column. */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Fragments get no key events from the framework, so this runs only when something calls
		// it; true means the key was handled.
		if (keyCode == KeyEvent.KEYCODE_REFRESH && !exited) {
			load();
			return true;
		}
		return false;
	}

	/** After this, a load still running shows nothing. */
	public void fragmentExit() {
		exited = true;
	}

	/** The column has new news: it is loaded again. */
	public void hasNews(String partId) {
		// Notices for other columns are ignored.
		if (part.getPartId().equals(partId) && !exited) {
			load();
		}
	}
}
