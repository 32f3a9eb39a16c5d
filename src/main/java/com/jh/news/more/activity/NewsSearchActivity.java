/*
 * Runs a news search by keyword or by tag and lists the results with pull-up paging. A tag passed
 * in the starting intent triggers an immediate tag search, and any later edit of the text box
 * switches searches to keywords. doSearch picks the task from isTag. Each task's callbacks replace
 * newsList for a new search or append to it for a pull-up, then refresh the adapter, hide loading
 * and move the cursor to the end of the text. Tapping a result sends it through LimitReadManager,
 * whose callback opens the atlas or article screen.
 */
package com.jh.news.more.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.app.util.MaxnumTextWatcher;
import com.jh.common.about.view.PullToRefreshView;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.search.view.SearchEditText;
import com.jh.net.NetworkUtils;
import com.jh.news.R;
import com.jh.news.favor.controller.IAddResult;
import com.jh.news.imageandtest.activity.AtlasContentActivity;
import com.jh.news.limit.LimitReadManager;
import com.jh.news.limit.impl.NewsLimitReadCallbackImpl;
import com.jh.news.news.activity.NewsContentActivity;
import com.jh.news.news.adapter.NewsSearchAdapter;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.news.model.ReturnNewsListDTO;
import com.jh.news.praise.controller.NewsSearchTask;
import com.jh.news.praise.controller.NewsSearchTaskByTag;
import com.jh.news.v4.PartDTO;
import com.jh.news.v4.PartListDBHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新闻搜索页面
 */
public class NewsSearchActivity extends SearchEditTextActivity {

	private NewsSearchAdapter adapter;
	private NewsSearchTask newsSearchTask;
	private NewsSearchTaskByTag newsSearchTaskByTag;
	/**
	 * Set by the footer pull-up and reset in every success and fail callback. It decides whether
	 * results are appended or replace the list, and whether the footer must be told its refresh is
	 * complete.
	 */
	private boolean addMore = false;
	private LinearLayout include_nav_return_layout;
	private EditText searchNewsEditText;
	private ProgressDialog dialog;
	/**
	 * The list given to the adapter; it is only changed in place with clear and addAll, never
	 * reassigned.
	 */
	private List<ReturnNewsDTO> newsList = new ArrayList<ReturnNewsDTO>();
	private PullToRefreshView refreshView;
	private List<ReturnNewsDTO> tempList = new ArrayList<ReturnNewsDTO>();

	private String searchContent;
	private String lastSearchContent;
	/**
	 * Next page for keyword search. It is reset to 1 by the search button and raised by one only
	 * after a non-empty result, so an empty or failed page is requested again on the next pull-up.
	 */
	private int countPageIndex = 1;

	private String tag;
	/**
	 * Stays true only while the text box still holds the intent's tag, because the text watcher
	 * clears it on any change.
	 */
	private boolean isTag = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_search);
		tag = getIntent().getStringExtra("tag");
		include_nav_return_layout = (LinearLayout) findViewById(R.id.activity_news_search_titlebar);
		if (include_nav_return_layout != null) {
			initTitleBar(include_nav_return_layout);
		}
		ImageView voiceBtn = (ImageView) findViewById(R.id.activity_news_search_voice);
		searchNewsEditText = (EditText) findViewById(R.id.activity_news_search_text);
		Button search = (Button) findViewById(R.id.activity_news_search_save);
		ListView listView = (ListView) findViewById(R.id.activity_news_search_list);
		refreshView = (PullToRefreshView) findViewById(R.id.addmore);
		refreshView.setVisibility(View.VISIBLE);
		refreshView.setNoRefresh(true);
		listView.setVisibility(View.VISIBLE);
		// The tag is put into the box before the text watcher is attached below, so this setText
		// does not clear isTag and the first search goes by tag.
		if (!TextUtils.isEmpty(tag)) {
			if (NetworkUtils.isNetworkAvailable(this)) {
				showWaitingDialog();
				isTag = true;
				searchNewsEditText.setText(tag);
				searchContent = tag;
				doSearch(tag);
			} else {
				showToast("网络连接失败，请检查网络");
			}
		}

		if (adapter == null) {
			adapter = new NewsSearchAdapter(this, newsList);
		}
		listView.setAdapter(adapter);
		refreshView
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						// A pull-up reuses searchContent, the text of the last submitted search,
						// not what is currently typed.
						addMore = true;
						if (NetworkUtils.isNetworkAvailable(NewsSearchActivity.this)) {
							doSearch(searchContent);
						}else{
							showToast("网络连接失败，请检查网络");
						}
					}
				});

		search.setVisibility(View.VISIBLE);
		// Any text change, typed or set by code, turns isTag off, so the next search uses
		// keywords.
		searchNewsEditText.addTextChangedListener(new MaxnumTextWatcher(50,
				this) {
			@Override
			public void afterTextChanged(Editable s) {
				super.afterTextChanged(s);
				isTag = false;
			}
		});
		this.setEditText(searchNewsEditText);
		voiceBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SearchEditText.getInstance(NewsSearchActivity.this).startSoundSearch();

			}
		});

		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NetworkUtils.isNetworkAvailable(NewsSearchActivity.this)) {
					searchContent = searchNewsEditText.getText().toString()
							.trim();
					// Input is trimmed first, so a box holding only spaces counts as empty.
					if ("".equals(searchContent)) {
						Toast.makeText(NewsSearchActivity.this,
								"搜索内容不能为空", Toast.LENGTH_SHORT).show();
					} else {
						showWaitingDialog();
						// The page index goes back to 1 so the keyword task fetches the first page
						// again.
						countPageIndex = 1;
						doSearch(searchContent);
					}
				}else{
					showToast("网络连接失败，请检查网络");
				}

			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				List<ReturnNewsDTO> allNews = new ArrayList<ReturnNewsDTO>();
				ReturnNewsDTO returnNewsDTO = newsList.get(position);
				allNews.add(returnNewsDTO);
		// newsState 2 opens AtlasContentActivity; any other state opens the article screen.
		if (returnNewsDTO.getNewsState() == 2) {// 如果是图集
					
					// The override runs only when LimitReadManager calls gotoNewsContent after
					// clickToReadNews; the atlas screen then gets a one-item list at index 0.
					LimitReadManager manager = new LimitReadManager(
							NewsSearchActivity.this);
					NewsLimitReadCallbackImpl impl = new NewsLimitReadCallbackImpl(
							NewsSearchActivity.this) {
						@Override
						public void gotoNewsContent(ReturnNewsDTO dto, PartDTO part) {
							List<ReturnNewsDTO> dtos = new ArrayList<ReturnNewsDTO>();
							dtos.add(dto);
							AtlasContentActivity.ShowAtlasContentActivity(
									NewsSearchActivity.this, 0, dtos, false, 0,
									AtlasContentActivity.AtlasType.Image, 0,
									null, -1);
						}
					};
					manager.setNewsLimitReadCallback(impl);
					manager.clickToReadNews(returnNewsDTO, null);
				} else {
					LimitReadManager manager = new LimitReadManager(
							NewsSearchActivity.this);
					NewsLimitReadCallbackImpl callback = new NewsLimitReadCallbackImpl(
							NewsSearchActivity.this){
						@Override
						public void gotoNewsContent(ReturnNewsDTO dto, PartDTO part) {
							List<ReturnNewsDTO> returnNewsDTOs = new ArrayList<ReturnNewsDTO>();
							returnNewsDTOs.add(dto);

							NewsContentActivity.startNewsContentActivity(
									NewsSearchActivity.this, returnNewsDTOs, 0,
									"详情", "fromsearch", 100);

							// After the article screen is started, the item is set to status 4 in
							// memory and its id is passed to
							// PartListDBHelper.updateNewsStatusType.
							dto.setStatus(4);
							PartListDBHelper.getInstance().updateNewsStatusType(
									dto.getNewsId());
						}
					};
					manager.setNewsLimitReadCallback(callback);
					manager.clickToReadNews(returnNewsDTO, null);
				
				}
			}
		});

	}

	private void gotoNewsContent() {

	}

	/**
	 * 按标签或关键字搜索
	 * 
	 * @param searchCon
	 */
	private void doSearch(String searchCon) {
		// The choice is made on each call, so a pull-up follows whatever mode the last text change
		// left.
		if (isTag){
			searchByTag(searchCon);
		}else{
			searchByKeyword(searchCon);
		}
	}

	/**
	 * 根据标签搜索
	 * 
	 * @param searchCon
	 */
	private void searchByTag(String searchCon) {
		// The first page passes no time and newOld "0". A pull-up with results already shown
		// passes the last item's creation date and "1"; for example, with 20 items listed it uses
		// item 20's date.
		Date lastTime = null;
		String newOld = "0";
		if (addMore && newsList != null && !newsList.isEmpty()) {
			lastTime = newsList.get(newsList.size() - 1).getCreatedDate();
			newOld = "1";
		}
		// The task is given the tag field; searchCon is not used in this method.
		newsSearchTaskByTag = new NewsSearchTaskByTag(this, lastTime, newOld,
				tag, new IAddResult() {

					@Override
					public void success(Object object) {
						ReturnNewsListDTO returnNewsListDTO = (ReturnNewsListDTO) object;
						dialog.dismiss();
						tempList = returnNewsListDTO.getNewsInfoDTOs();
						// Pull-up results are appended, and an empty page only shows a toast. For
						// a new search, an empty result still clears the old list so stale items
						// disappear.
						if (addMore) {
							refreshView.onFooterRefreshComplete();
							addMore = false;
							if (tempList.size() == 0)
								showToast("没有更多文章了...");
							else
								newsList.addAll(tempList);
						} else {
							if (tempList.size() == 0) {
								showToast(getString(R.string.no_news));
								newsList.clear();
							} else {
								newsList.clear();
								newsList.addAll(tempList);
							}
						}
						adapter.notifyDataSetChanged();
						hideLoading();
						selectCursor();
					}

					@Override
					public void fail(Object object) {
						if (addMore) {
							refreshView.onFooterRefreshComplete();
							addMore = false;
						}
						showNetError();
						hideLoading();
						dialog.dismiss();
						selectCursor();
					}
				});
		excuteTask(newsSearchTaskByTag);
	}

	/**
	 * 设置文本框光标在末端
	 */
	private void selectCursor() {
		// Only a Spannable text can take a selection; setting it to text.length() puts the cursor
		// after the last character.
		CharSequence text = searchNewsEditText.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
	}

	/**
	 * 根据关键字查询
	 * 
	 * @param searchCon
	 */
	private void searchByKeyword(String searchCon) {
		// On a pull-up the box is refilled with the searched text, which also fires the text
		// watcher and keeps isTag false.
		if (addMore) {
			searchNewsEditText.setText(searchCon);
		}
		newsSearchTask = new NewsSearchTask(this, searchCon, new IAddResult() {

			@Override
			public void success(Object object) {
				ReturnNewsListDTO returnNewsListDTO = (ReturnNewsListDTO) object;
				// A pull-up before any search comes with no dialog.
				if (dialog != null)
					dialog.dismiss();
				tempList = returnNewsListDTO.getNewsInfoDTOs();
				if (addMore) {
					refreshView.onFooterRefreshComplete();
					addMore = false;
					if (tempList.size() == 0)
						showToast("没有更多文章了...");
					else {
						newsList.addAll(tempList);
						countPageIndex++;
					}
				} else {
					if (tempList.size() == 0) {
						showToast(getString(R.string.no_news));
						newsList.clear();
					} else {
						newsList.clear();
						newsList.addAll(tempList);
						countPageIndex++;
					}
				}
				adapter.notifyDataSetChanged();
				hideLoading();
				selectCursor();
			}

			@Override
			public void fail(Object object) {
				if (addMore) {
					refreshView.onFooterRefreshComplete();
					addMore = false;
				}
				showNetError();
				hideLoading();
				if (dialog != null)
					dialog.dismiss();
				selectCursor();
			}
		}, countPageIndex);
		excuteTask(newsSearchTask);
	}

	private void showWaitingDialog() {
		// A new dialog is created on each call and stored in dialog, replacing the reference to
		// any earlier one.
		dialog = new ProgressDialog(this, getString(R.string.is_loading), true);
		dialog.show();
	}

	private void initTitleBar(View view) {
		TextView title = (TextView) view
				.findViewById(R.id.include_nav_textview_title);
		final Button leftBtn = (Button) view
				.findViewById(R.id.include_nav_button_return);
		title.setText(getString(R.string.news_search));
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keyboard is hidden using the back button's window token before the screen
				// closes.
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(leftBtn.getWindowToken(), 0);
				finish();
			}
		});
	}

	@Override
	public void showNetError() {
		Toast.makeText(this, getString(R.string.network_error),
				Toast.LENGTH_SHORT).show();
	}

}
