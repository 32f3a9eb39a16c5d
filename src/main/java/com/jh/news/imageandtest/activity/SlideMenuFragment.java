/*
 * Lists the first-level columns stored by OneLevelColumnHelper. Choosing one, by tap or as the
 * default after loading, makes the host HomePaperActivity show that column's BaseFragment and
 * title. A set of column ids marks which rows show a red dot; RemoveHews changes it and getRedDot
 * reads it.
 */
package com.jh.news.imageandtest.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.news.imageandtest.bean.SideiItemDto;
import com.jh.news.imageandtest.db.OneLevelColumnHelper;
import com.jh.news.v4.HomePaperActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The slide menu: the stored first-level columns; choosing one shows its news.
 */
public class SlideMenuFragment extends Fragment {
	private final List<SideiItemDto> columns = new ArrayList<SideiItemDto>();
	/**
	 * Ids of the columns whose rows get a trailing dot.
	 */
	private final Set<String> redDots = new HashSet<String>();
	private ArrayAdapter<SideiItemDto> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		adapter = new ArrayAdapter<SideiItemDto>(getActivity(), android.R.layout.simple_list_item_1, columns) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = (TextView) super.getView(position, convertView, parent);
				SideiItemDto column = getItem(position);
				// Example: a column named Sports whose id is in redDots shows as "Sports ●"; any
				// other column shows its name alone.
				view.setText(column.getPartName() + (redDots.contains(column.getPartId()) ? " ●" : ""));
				return view;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				choose(columns.get(position));
			}
		});
		// Runs after the adapter is set, because loadData notifies it.
		loadData();
		return listView;
	}

	private void choose(SideiItemDto column) {
		// The host has to be a HomePaperActivity, or the cast fails.
		HomePaperActivity activity = (HomePaperActivity) getActivity();
		activity.switchRightFragment(BaseFragment.newInstance(column));
		activity.setHomePaperTitle(column.getPartName());
	}

	/** Lists the stored columns and shows the first one's news; with none, the load failure. */
	public void loadData() {
		columns.clear();
		// Reads the database on the calling thread.
		columns.addAll(OneLevelColumnHelper.getInstance().query());
		adapter.notifyDataSetChanged();
		if (!columns.isEmpty()) {
			// The first stored column is shown by default.
			choose(columns.get(0));
		} else {
			((HomePaperActivity) getActivity()).displayLoadFailLayout();
		}
	}

	/** Removes, or with remove false sets, the red dot of the column. */
	public void RemoveHews(String parentId, String partId, boolean remove) {
		if (remove) {
			redDots.remove(partId);
		} else {
			redDots.add(partId);
		}
		// Each change redraws the rows, so the dot appears or goes away at once.
		adapter.notifyDataSetChanged();
	}

	/** Whether any column has a red dot. */
	public boolean getRedDot() {
		return !redDots.isEmpty();
	}

	public void exit() {
		redDots.clear();
	}
}
