/*
 * Runs the news home screen: a sliding left menu built from first-level columns, and a content
 * frame that shows one column fragment at a time. onCreate installs the menu fragment at once when
 * NewsApplication.finish_firstParts is already true; otherwise it shows a spinner and registers
 * itself as the IAddResult listener, so that success or fail later installs the menu or shows the
 * retry layout. Background tasks run on a ConcurrenceExcutor built with a count of 1 and post
 * their results to the handler. The handler chains the steps on its own thread: level-one result,
 * then insert, then display, plus the second-level fetch. Static fields share the current menu and
 * column fragments with other code.
 */
package com.jh.news.v4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.jh.advertisement.activity.CustomHtmlUrlActivity;
import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.application.PublicApplication;
import com.jh.common.appmanager.AppManager;
import com.jh.common.bean.ContextDTO;
import com.jh.contact.util.AdvertiseSetting;
import com.jh.exception.JHException;
import com.jh.market.activity.MarketMainActivity;
import com.jh.net.NetworkUtils;
import com.jh.menu.DefaultMenuClickHandler;
import com.jh.menu.JHMenuItem;
import com.jh.menu.MenuBinder;
import com.jh.news.R;
import com.jh.news.com.utils.ForegroundService;
import com.jh.news.com.utils.NewsApplication;
import com.jh.news.com.utils.Utils;
import com.jh.news.favor.controller.IAddResult;
import com.jh.news.imageandtest.activity.BaseFragment;
import com.jh.news.imageandtest.activity.SlideMenuFragment;
import com.jh.news.imageandtest.bean.PaperDto;
import com.jh.news.imageandtest.bean.SideiItemDto;
import com.jh.news.imageandtest.db.OneLevelColumnHelper;
import com.jh.news.more.activity.AppSettingActivity;
import com.jh.news.news.view.HomeButtonView;
import com.jh.paymentcomponent.web.CusTomTable;
import com.jinher.gold.GoldMainActivity;
import com.jinher.gold.lottery.adlottery.GetADLotteryTask;
import com.jinher.gold.lottery.adlottery.GoldLotteryDTO;
import com.jinher.gold.lottery.adlottery.IGetADLotteryCallback;

import java.util.List;

public class HomePaperActivity extends SlidingFragmentActivity implements IAddResult, View.OnClickListener {
	/**
	 * These are the message codes the handler reacts to. Level-one results arrive as
	 * GET_LEVELONE_OK, which posts INSERT_LEVELONE, which in turn posts DISPLAY_DATA; the
	 * GET_DATA_ERROR codes report failed fetches.
	 */
	public static final int DISPLAY_DATA = 1092;
	public static final int GET_DATA_ERROR = 1365;
	public static final int GET_DATA_ERROR_SECOND = 1638;
	public static final int GET_LEVELONE_OK = 273;
	public static final int GET_LEVELTWO_OK = 546;
	public static final int INSERT_LEVELONE = 819;
	private View menuView;
	/**
	 * 新聞菜單選項
	 */
	public static SlideMenuFragment menuFragment;
	/**
	 * Static and assigned only in onCreate, so every method that touches it assumes onCreate has
	 * already run.
	 */
	private static SlidingMenu mSlidingMenu;
	/**
	 * Set by the first back press and cleared by the EXITAPPLICATION message 2000 ms later; a
	 * second press inside that window exits.
	 */
	private boolean isExit = false;
	private LinearLayout loadFailLayout;
	public final static int EXITAPPLICATION = 1000;
	/**
	 * Posted 100 ms after a menu or column is installed, so that the menu view, the no-data layout
	 * and the load-fail layout are hidden.
	 */
	private final static int VISIBLEKU = 886;
	/**
	 * The column fragment now in content_frame; it is set by switchRightFragment and receives
	 * onKeyUp and hasNews.
	 */
	public static BaseFragment baseFragment;
	public static String notificationPartID;
	/**
	 * Message code posted by loadFinish; the handler then stops the spinner on its own thread.
	 */
	private int LOADDIALOGMAKE = 100;
	private Animation loadAnimation;
	private TextView defaultpapertitle;
	private ConcurrenceExcutor concurrenceExcutor;
	private LinearLayout inLoading_ll, netnotdate;
	private ImageView slidmenubut;
	private Activity activity;
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	private HomeButtonView home;
	private HomeButtonView revelations;
	private HomeButtonView custom;
	private HomeButtonView gold;
	private HomeButtonView more;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is set, so this call
		// comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		((PublicApplication)getApplication()).setRootActivity(this);
		// 设置首页
		AdvertiseSetting.getInstance(this).setHomePaper(HomePaperActivity.this.getClass().getName());
		AppManager.getInstance().setRootActivity(this);

		// 设置左滑菜单界面，如果不想滑动，那设置为 MenuSlidingMenu.TOUCHMODE_NONE 即可
		mSlidingMenu = getSlidingMenu();
		mSlidingMenu.setMode(SlidingMenu.LEFT);

		// Swiping stays off until a menu fragment exists; it is turned on at the install points in
		// onCreate, success and DISPLAY_DATA.
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

		mSlidingMenu.setShadowDrawable(R.drawable.shadow);// 设置左滑菜单的阴影

		mSlidingMenu.setShadowWidthRes(R.dimen.shadow_width);// 设置阴影的大小

		// 记录进入新闻页面
		sp = this.getSharedPreferences("startinitactivity", Context.MODE_PRIVATE);
		editor = sp.edit();
		editor.putBoolean("tag", true);
		editor.commit();

		Point point = getScreen();
		activity = this;
		// The menu takes 70% of the screen width, so a 1080 px screen gives (int)(1080 * 0.7f) =
		// 756 px. A width that is not positive falls back to 260.
		if (point.x > 0) {
			mSlidingMenu.setBehindWidth((int) (point.x * 0.7f));
		} else {
			mSlidingMenu.setBehindWidth(260);
		}
		setContentView(R.layout.content_frame);
		setBehindContentView(R.layout.menu_frame);
		initView();

		if (NewsApplication.finish_firstParts) {
			System.out.println("homepaperactivyt NewsApplication.finish_firstParts true");
			menuFragment = new SlideMenuFragment();
			// 设置支持滑动
			mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, menuFragment)
					.commitAllowingStateLoss();
		} else {
			System.out.println("homepaperactivyt NewsApplication.finish_firstParts false  showloadig inLoading_ll");
			loading_ing(inLoading_ll);
			// The listener is one-shot: success and fail both set it back to null.
			NewsApplication.getInstance().setFristPartNewsAddResult(this);
		}
		notifyLottery();
		initHomeClick();
	}
	
	/**
	 * Queues a lottery task on the shared executor. A non-null result shows the dot on the gold
	 * button; gold is found in initView, which runs before this.
	 */
	private void notifyLottery(){
		GetADLotteryTask task = new GetADLotteryTask(activity);
		task.setCallback(new IGetADLotteryCallback(){
			@Override
			public void notifyNewGameMessage( GoldLotteryDTO data) {
				if(data != null && gold != null){
					gold.setVisiblePoint(View.VISIBLE);
				}
			}
		});
		concurrenceExcutor.addTask(task);
	}

	/**
	 * 旋转加载....
	 * 
	 * @param view
	 */
	public void loading_ing(View view) {
		// Hides the no-data layout so that it does not sit under the spinner.
		if (netnotdate != null) {
			netnotdate.setVisibility(View.GONE);
		}
		loadAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_anim);
		View image = view.findViewById(R.id.custom_content_loading_image);
		image.startAnimation(loadAnimation);
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * 结束旋转加载....
	 * 
	 * @param view
	 */
	public void loading_finish(View view) {
		// Nulling loadAnimation is how loadFinish and the LOADDIALOGMAKE branch tell that no
		// spinner is running, so this method may be called when none is.
		if (loadAnimation != null) {
			loadAnimation.cancel();
		}
		view.setVisibility(View.GONE);
		loadAnimation = null;
	}

	/**
	 * 旋转加载结束结束....
	 */
	public void loadFinish() {
		loadFinish(false);
	}

	/**
	 * 加载完毕接口
	 */
	public void loadFinish(boolean shownetfail) {
		/**
		 * 停止滚动
		 */
		if (loadAnimation != null) {
			// Acts only while a spinner is running. With shownetfail it first reveals the menu
			// view and the no-data layout, then stops the spinner through the handler.
			if (shownetfail && netnotdate != null) {
				menuView.setVisibility(View.VISIBLE);
				netnotdate.setVisibility(View.VISIBLE);
			}
			handler.sendEmptyMessage(LOADDIALOGMAKE);
		}
	}

	/**
	 * 正在加载...
	 */
	public void Loading() {
		loading_ing(inLoading_ll);
	}

	private void initView() {
		// Must exist before notifyLottery and any retry click queue tasks; onCreate calls initView
		// before both.
		concurrenceExcutor = new ConcurrenceExcutor(1);
		loadFailLayout = (LinearLayout) findViewById(R.id.loadFailLayout);
		inLoading_ll = (LinearLayout) findViewById(R.id.InLoading_ll);
		netnotdate = (LinearLayout) findViewById(R.id.netnotdate);
		defaultpapertitle = (TextView) findViewById(R.id.defaultpapertitle);
		menuView = findViewById(R.id.home_show_menu_new);
		slidmenubut = (ImageView) findViewById(R.id.slidmenubut);
		gold = (HomeButtonView) findViewById(R.id.gold_iv);
		setTitle();
		slidmenubut.setOnClickListener(this);
		loadFailLayout.setOnClickListener(this);
		netnotdate.setOnClickListener(this);

	}

	// 设置title
	private void setTitle() {
		defaultpapertitle.setText(NewsApplication.getDefaultNewspaperName());
	}

	protected void startSetting() {
		Intent intent = new Intent(activity, AppSettingActivity.class);
		startActivity(intent);
	}

	protected void startCustomUrl(CusTomTable dto) {
		CustomHtmlUrlActivity.startHtmlActivity(activity, dto);
	}

	protected void startGold() {
		GoldMainActivity.startGoldApp(activity);
	}

	protected void startRevelation() {
		Intent intent = new Intent(activity, MarketMainActivity.class);
		startActivity(intent);
	}
	
	@Override
	public void toggle(){
		// Closing the menu skips the animation, while opening it animates.
		if (mSlidingMenu.isMenuShowing()) {
			mSlidingMenu.showContent(false);
		} else {
			mSlidingMenu.showMenu(true);
		}
	}

	/**
	 * 去掉小红点
	 */

	public void RemovehasNew(String parentId, String partId, boolean remove) {
		// menuFragment is null until a menu is installed and again after exit, so the call is
		// skipped then.
		if (menuFragment != null) {
			menuFragment.RemoveHews(parentId, partId, remove);
		}
	}
	// 设置滑动事件
	public void setTouchModeFullscreen(boolean state) {
		if (state) {
			mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		} else {
			mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		}
	}

	public void initTouchModeFullscreen() {
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open menu. Otherwise the first press shows a toast and arms isExit.
		// A second press within 2000 ms starts ForegroundService, releases the fragments and lets
		// super finish the activity. Every other back press is consumed by returning true.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mSlidingMenu.isMenuShowing()) {
				mSlidingMenu.showContent(false);
			} else {
				if (!isExit) {
					isExit = true;
					Toast.makeText(HomePaperActivity.this, getString(R.string.press_again_shut_down),
							Toast.LENGTH_SHORT).show();
					handler.sendEmptyMessageDelayed(EXITAPPLICATION, 2000);
				} else {
					// onResume stops this service again if the user comes back.
					Intent intent = new Intent(this, ForegroundService.class);
					startService(intent);
					exit();
					return super.onKeyDown(keyCode, event);
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The current column sees each key-up before the default handling does.
		if (baseFragment != null) {
			baseFragment.onKeyUp(keyCode, event);
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Clears the static fragment references after each fragment's own exit call, so they do not
	 * outlive this activity.
	 */
	private void exit() {
		if (menuFragment != null) {
			menuFragment.exit();
			menuFragment = null;
		}
		if (baseFragment != null) {
			baseFragment.fragmentExit();
			baseFragment = null;
		}
		System.gc();
	}

	public void switchRightFragment(BaseFragment fragment) {
		// Any exception is swallowed. commitAllowingStateLoss keeps the commit from throwing when
		// a column is shown after the state was saved, as after a load that ends in the background.
		try {
			// The order matters: close the menu, let the outgoing column exit, swap the fragment,
			// then record the new one as baseFragment.
			mSlidingMenu.showContent(false);
			if (baseFragment != null) {
				baseFragment.fragmentExit();
			}
			initTouchModeFullscreen();
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitAllowingStateLoss();
			baseFragment = fragment;
			handler.sendEmptyMessageDelayed(VISIBLEKU, 100);// 防止跳转失败后残留
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = new Intent(this, ForegroundService.class);
		// Stops the service that the exiting back press started.
		stopService(intent);
	}

	public Point getScreen() {
		Display screen = Utils.getScreenWidthAndHeight(this);
		// The width may come back as zero; onCreate falls back to a fixed menu width in that case.
		return new Point(screen.getWidth(), screen.getHeight());
	}

	public BaseFragment getBaseFragment() {
		return baseFragment;
	}

	public void hasNews(String partId) {
		if (baseFragment != null) {
			baseFragment.hasNews(partId);
		}
	}

	@Override
	protected void onDestroy() {
		// Resets the "tag" flag and unregisters this activity from the application and AppManager,
		// so they no longer point at a destroyed activity.
		editor.putBoolean("tag", false);
		editor.commit();
		NewsApplication.getInstance().setFristPartNewsAddResult(null);
		AppManager.getInstance().setRootActivity(null);
		super.onDestroy();

	}

	/**
	 * 一级分类获取成功
	 */
	@Override
	public void success(Object object) {
		System.out.println("homepaper activity success");
		// Turns on swiping, installs the menu, re-enables the menu button, schedules the layout
		// cleanup, and unregisters so later results are not delivered here.
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menuFragment = new SlideMenuFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, menuFragment)
				.commitAllowingStateLoss();
		slidmenubut.setClickable(true);
		handler.sendEmptyMessageDelayed(VISIBLEKU, 100);
		NewsApplication.getInstance().setFristPartNewsAddResult(null);
	}

	/**
	 * 一级分类获取失败
	 */
	@Override
	public void fail(Object object) {
		System.out.println("homepaper activity fail");
		// Stops the spinner and disables the menu and its button until a retry reaches
		// DISPLAY_DATA.
		loading_finish(inLoading_ll);
		mSlidingMenu.setEnabled(false);
		slidmenubut.setClickable(false);
		loadFailLayout.setVisibility(View.VISIBLE);
		NewsApplication.getInstance().setFristPartNewsAddResult(null);
	}

	/**
	 * 设置首页文字
	 * 
	 * @param papertitle
	 */
	public void setHomePaperTitle(String papertitle) {
		defaultpapertitle.setText(papertitle);
	}

	/**
	 * 获得小红点
	 */
	public boolean getRedDot() {
		// Returns false when no menu fragment is installed.
		return menuFragment != null ? menuFragment.getRedDot() : false;
	}

	/**
	 * 展示加载失败.
	 */
	public void displayLoadFailLayout() {
		loading_finish(inLoading_ll);
		loadFailLayout.setVisibility(View.VISIBLE);
		mSlidingMenu.setEnabled(false);
		slidmenubut.setClickable(false);
	}
	private Handler handler = new Handler(new Handler.Callback() {

		@SuppressWarnings("unchecked")
		@Override
		public boolean handleMessage(Message msg) {
			// Each branch is an independent if, so one message is checked against every code in
			// turn.
			if (msg.what == EXITAPPLICATION) {
				isExit = false;
			}
			if (VISIBLEKU == msg.what && netnotdate != null) {
				if (menuView != null) {
					menuView.setVisibility(View.GONE);
				}
				netnotdate.setVisibility(View.GONE);
				loadFailLayout.setVisibility(View.GONE);
			}
			// Runs only if a spinner is still running, since loading_finish nulls loadAnimation.
			if (LOADDIALOGMAKE == msg.what && loadAnimation != null) {
				loading_finish(inLoading_ll);
			}
			// Marks the first parts as done. For a non-empty list, only the first item's order
			// status picks the second-level fetch: 0 uses the one-argument request, and 2 or 3 are
			// passed as its type. Any other status queues no task and posts no INSERT_LEVELONE.
			if (msg.what == GET_LEVELONE_OK) {
				List<SideiItemDto> list = (List<SideiItemDto>) msg.obj;
				// 更新menu
				NewsApplication.isFirstPartsSuccess = true;
				NewsApplication.finish_firstParts = true;
				// A null or empty list stops the spinner and shows the no-data layout instead.
				if (list != null && list.size() > 0) {
					SideiItemDto dto = list.get(0);
					if (dto.getOrderStatus() == 0) {// 普通列表
						concurrenceExcutor.addTask(new baseTaskLevelTwoTypeOne(dto.getPartId(), 0));

						handler.sendMessage(handler.obtainMessage(INSERT_LEVELONE, list));
					} else if (dto.getOrderStatus() == 2 || dto.getOrderStatus() == 3) {
						concurrenceExcutor.addTask(new baseTaskLevelTwoTypeOne(dto.getPartId(), dto.getOrderStatus()));

						handler.sendMessage(handler.obtainMessage(INSERT_LEVELONE, list));
					}
				} else {
					loading_finish(inLoading_ll);
					netnotdate.setVisibility(View.VISIBLE);
				}
			}
			if (msg.what == GET_LEVELTWO_OK) {
				// Stores the fetched second-level part list; nothing on screen changes here.
				PartListDTO pdto = (PartListDTO) msg.obj;
				// 更新menu
				NewsApplication.isSecondPartsSuccess = true;
				NewsApplication.finish_secondParts = true;
				PartListDBHelper dbHelper = PartListDBHelper.getInstance();
				dbHelper.insertPartList(pdto);

			}
			if (msg.what == INSERT_LEVELONE) {
				OneLevelColumnHelper oneColumnHelper = OneLevelColumnHelper.getInstance();
				List<SideiItemDto> list = (List<SideiItemDto>) msg.obj;
				// A null list takes the failure path: it notifies any listener, stops the spinner
				// and shows the retry layout.
				if (list == null) {
					NewsApplication.finish_firstParts = true;
					if (NewsApplication.getInstance().getFristPartNewsAddResult() != null) {
						NewsApplication.getInstance().getFristPartNewsAddResult().fail(list);
					}
					loading_finish(inLoading_ll);
					loadFailLayout.setVisibility(View.VISIBLE);
				} else {
					// Columns are saved and reported only when the list is non-empty, but
					// DISPLAY_DATA is posted either way.
					if (list != null && !list.isEmpty()) {
						oneColumnHelper.inserts(list);
						if (NewsApplication.getInstance().getFristPartNewsAddResult() != null) {
							NewsApplication.getInstance().getFristPartNewsAddResult().success(list);
						}
					}
					loading_finish(inLoading_ll);
					loadFailLayout.setVisibility(View.GONE);
					handler.sendMessage(handler.obtainMessage(DISPLAY_DATA, list));
				}
			}
			if (msg.what == DISPLAY_DATA) {
				// 显示左侧菜单
				mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
				// A retry after a failed load ends here, so the menu and its button come back on.
				mSlidingMenu.setEnabled(true);
				slidmenubut.setClickable(true);
				// 提交fragment
				menuFragment = new SlideMenuFragment();
				getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, menuFragment).commitAllowingStateLoss();
			}
			if (msg.what == GET_DATA_ERROR) {
				// The list is whatever was assigned before the exception, normally null.
				List<SideiItemDto> list = (List<SideiItemDto>) msg.obj;
				loadFailLayout.setVisibility(View.VISIBLE);
				loading_finish(inLoading_ll);
				NewsApplication.finish_firstParts = true;
				if (NewsApplication.getInstance().getFristPartNewsAddResult() != null) {
					NewsApplication.getInstance().getFristPartNewsAddResult().fail(list);
				}
			}
			if (msg.what == GET_DATA_ERROR_SECOND) {
				// Marks the second parts as finished even though they failed, then shows the retry
				// layout.
				NewsApplication.finish_secondParts = true;
				loading_finish(inLoading_ll);
				loadFailLayout.setVisibility(View.VISIBLE);
			}
			return false;
		}
	});

	// 获取一级子分类
	BaseTask baseTaskLevelOne = new BaseTask() {
		@Override
		public void doTask() throws JHException {
			PaperDto pDto = new PaperDto();
			pDto.setPaperId(AppSystem.getInstance().getAppId());
			List<SideiItemDto> list = null;
			try {
				list = HttpRequestUtil.GetOneLevelPartDto(pDto);
				handler.sendMessage(handler.obtainMessage(GET_LEVELONE_OK, list));
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(GET_DATA_ERROR, list));
				throw new JHException("get firstPart error");
			}
		}
	};

	/**
	 * Fetches one column's second-level part list. Type 0 uses the one-argument request, and any
	 * other type is passed on. A null result or a ContextDTO.UnInitiateException posts
	 * GET_DATA_ERROR_SECOND and throws JHException.
	 */
	private class baseTaskLevelTwoTypeOne extends BaseTask {

		private PartListDTO dto;
		private int type;
		private String id;

		public baseTaskLevelTwoTypeOne(String id, int type) {
			this.type = type;
			this.id = id;
		}

		@Override
		public void doTask() throws JHException {
			try {
				if (type == 0) {
					dto = HttpRequestUtil.getPartListDTO(id);
				} else {
					dto = HttpRequestUtil.getPartListDTO(id, type);
				}
				if (dto == null) {
					handler.sendEmptyMessage(GET_DATA_ERROR_SECOND);
					throw new JHException("get pageContent error");
				}
				handler.sendMessage(handler.obtainMessage(GET_LEVELTWO_OK, dto));
			} catch (ContextDTO.UnInitiateException e) {
				handler.sendEmptyMessage(GET_DATA_ERROR_SECOND);
				throw new JHException("get pageContent error");
			}
		}
	}
	
	private void initHomeClick(){
		// A "custom" item opens an HTML page only when its relationId is non-empty; other items
		// get the default handling. A "home" item with moreentry "0" is consumed while the spinner
		// shows. Otherwise it fires loadFailLayout's click, which runs the retry branch of
		// onClick.
		MenuBinder.getInstance(this).setHandler(new DefaultMenuClickHandler(){
			@Override
			public boolean click(Context context, JHMenuItem menuItem) {
				if(menuItem.getId().equalsIgnoreCase("custom")){
					String relationId = (String)menuItem.getCustomValues().get("relationId");
					if(relationId != null&&relationId.length()>0){
					CusTomTable cusTomTable = new CusTomTable();
					cusTomTable.setHrefUrl(menuItem.getURL());
					cusTomTable.setRelationId(relationId);
					cusTomTable.setName(menuItem.getName());
					CustomHtmlUrlActivity.startHtmlActivity(context, cusTomTable);
					}
				}else{
					super.click(context, menuItem);
				}
				if(menuItem.getId().equals("home")&&menuItem.getMoreentry().equals("0")){
					if (inLoading_ll != null && inLoading_ll.getVisibility() == View.VISIBLE) {
						return true;
					} else {
						loadFailLayout.performClick();
					}
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == slidmenubut) {
			toggle();
		} else if (v == loadFailLayout) {
			// A retry needs a network. addTaskFirst puts the level-one fetch ahead of any queued
			// task; without a network, only a toast is shown.
			if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
				loadFailLayout.setVisibility(View.GONE);
				loading_ing(inLoading_ll);
				concurrenceExcutor.addTaskFirst(baseTaskLevelOne);// 使一级首先执行
			} else {
				BaseToastV.getInstance(getApplicationContext()).showToastShort("网络连接不可用");
			}
		} else if (v == netnotdate) {
			// Reloads menu data only once a menu fragment exists.
			if (menuFragment != null){
				menuFragment.loadData();
			}
		}

	}
}
