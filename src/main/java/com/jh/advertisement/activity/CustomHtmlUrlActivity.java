/*
 * Shows a web page in a WebView and runs the app-side actions that page asks for: app download and
 * update, and cash, gold-coin and Alipay payments. The static launchers store the URL, title and
 * app id in WebSpUtil and pass a CusTomTable under the "custom" extra, so both must be set before
 * onCreate, which reads the title from the extra and the URL from WebSpUtil. Page events and page
 * requests arrive through the WebViewJsInterfaceImpl field given to WebViewManger, which updates
 * currentUrl and the loading and failure layouts. Each payment or download request sets a boolean
 * flag that blocks repeats until its flow ends. The Alipay SDK call runs on a worker thread and
 * returns its result through the main-thread handler, which opens LoadStoreAppActivity.
 */
package com.jh.advertisement.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.app.sdk.AliPay;
import com.jh.advertisement.bean.AdsSubmitRequestDTO;
import com.jh.advertisement.bean.AdvertiseResponseDTO;
import com.jh.advertisement.bean.StorePayData;
import com.jh.advertisement.manager.AdvertiseOperateManager;
import com.jh.advertisement.view.R;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.hardware.HardwareInfo;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.net.NetworkUtils;
import com.jh.paymentcomponent.PaymentInfoActivity;
import com.jh.paymentcomponent.SetPayPwdActivity;
import com.jh.paymentcomponent.manager.IHasPwdCallBack;
import com.jh.paymentcomponent.model.PayeeData;
import com.jh.paymentcomponent.task.HasPwdTask;
import com.jh.paymentcomponent.web.CusTomTable;
import com.jh.paymentcomponent.web.LoadAppTask;
import com.jh.paymentcomponent.web.WebSpUtil;
import com.jh.paymentcomponent.web.ali.AlipayDTO;
import com.jh.paymentcomponent.web.ali.AlipayDTOWithAppId;
import com.jh.paymentcomponent.web.ali.AlipaySDTO;
import com.jh.paymentcomponent.web.ali.GetAlipayInfoTask;
import com.jh.paymentcomponent.web.ali.GetStoreInfoTask;
import com.jh.paymentcomponent.web.ali.NotifyOrderStatusTask;
import com.jh.paymentcomponent.web.ali.Rsa;
import com.jh.paymentcomponent.web.ali.StoreOwnerInfo;
import com.jh.paymentcomponent.web.ali.UrlResolution;
import com.jh.paymentcomponent.webpay.WebViewJsInterfaceImpl;
import com.jh.paymentcomponent.webpay.WebViewManger;
import com.jh.util.GsonUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 加载URL界面
 * @Package: com.jh.advertisement.activity
 * @Description: 用于根据所传不同类型的URL加载
 */
@SuppressLint("JavascriptInterface")
public class CustomHtmlUrlActivity extends BaseCollectActivity{
	
	
	// 支付页面的URL前缀，处于这些页面时返回需确认放弃支付
	private static final String paymentHYLUrl = AddressConfig.getInstance().getAddress("BTPAddress") + "Mobile/PaymentHYL";
	/**
	 * Both prefixes are compared upper-cased with startsWith, so any URL that matches the HYL
	 * prefix also matches this shorter one.
	 */
	private static final String paymentUrl = AddressConfig.getInstance().getAddress("BTPAddress") + "Mobile/Payment";

	/**
	 * Keys of the map that the Alipay worker thread sends to handler: this one holds the order DTO
	 * and resultType holds the SDK result string.
	 */
	private static final String aliData = "alipayData";	//支付宝支付所用到的数据
	private static final String resultType = "alipayResult";//	支付宝的支付结果
	/**
	 * Given to PayeeData as the activity to open once the gold-coin payment ends.
	 */
	private static final String reClassName = "com.jh.advertisement.activity.LoadStoreAppActivity";//支付成功后需要启动的类全名
	
	private static final String adTitle = "推广";
	private static final String storeTitle = "商品详情";
	private static final String storeTitles = "商品列表";
	/**
	 * msg.what for the Alipay result message, the only case handleMessage acts on.
	 */
	private static final int PAY_ALI_SUCCESS = 1001;

	/**
	 * Filled from the merchant data that GetAlipayInfoTask returns, just before the order is
	 * built: parner goes into partner, seller into seller_id, and rsaPrivate signs the order.
	 */
	public String parner = "";//支付宝---partner
	public String seller = "";//支付宝---seller
	public String rsaPrivate = "";//支付宝---私钥
	public String reaPublic = "";//支付宝---公钥
	
	/**
	 * loadApp and update set these two flags; a load-failure callback or any download-complete
	 * broadcast clears them.
	 */
	private boolean isLoading = false;//加载应用
	private boolean isUpdate = false;//更新
	/**
	 * Each payment flag is set by its page callback before the flow starts and cleared on that
	 * flow's exit branches, so taps made while a payment is pending are ignored.
	 */
	private boolean goldPay = false;//金币支付启动状态
	private boolean aliPay = false;//支付宝支付状态
	private boolean cashPay = false;//现金支付状态
	
	/**
	 * A TimerTask can be scheduled only once; a second schedule throws IllegalStateException, so
	 * this flag keeps onPageFinished from scheduling oclock again.
	 */
	private boolean hasStartTimer = false;  
	Timer timer = new Timer();

	private TextView title;
	private Button returnBtn;
	private LinearLayout loadFail,loadingLL;
	private WebView mWebView;
	/**
	 * Maps Alipay status codes to messages for the toast shown on failure; filled in
	 * initAlipayStatus.
	 */
	private Map<String, String> sResultStatus;
    TimerTask oclock; 
    private Animation loadAnimation;
    
    /**
     * Sent with both the first load and the retry load; holds the encoded ContextDTO under
     * "ApplicationContext".
     */
    private HashMap<String, String> extraHeaders;
    
    /**
     * Updated from onProgressChanged and onPageFinished; the back handling and the retry use it.
     */
    private String currentUrl ;//当前的URL
    
    private Context context;
    /**
     * Built during construction on the main thread, so handleMessage runs on the UI thread even
     * though the Alipay thread sends the message.
     */
    private Handler handler = new Handler() {
    	@Override
		public void handleMessage(Message msg) {
			@SuppressWarnings("unchecked")
			Map<String,Object> data = (Map<String,Object>)msg.obj;
			String result = "";
			if(result != null){
				// The result string the worker thread put under resultType, for example one that
				// begins "resultStatus={9000}".
				String resultStatus = (String) data.get(resultType);
				switch (msg.what) {
				case PAY_ALI_SUCCESS:
					try{
						// The flag is cleared before parsing, so an exception thrown while parsing
						// the status still allows a new Alipay request.
						aliPay = false;
						aliToLoadStoreApp(data,resultStatus);
					}catch(Exception e){
						
					}
					break;
				default:
					break;
				}
			}
		}
    	
    };
    BroadcastReceiver receiver = new BroadcastReceiver() {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts to any completed download, not only one started here, and frees both the
            // download and the update request.
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            	isLoading = false;
                isUpdate = false;
            }

        }
    };
    /**
     * 创建确认放弃支付的对话框，确认后打开我的订单
     */
    private AlertDialog createBackPaymentDialog() {
        // Pressing "否" only closes the dialog; pressing "是" opens the order list in this activity
        // class with FLAG_ACTIVITY_CLEAR_TOP.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否确认放弃支付");
        builder.setNegativeButton("否",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton("是",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	
    					Intent intent = new Intent();
    					intent.setClassName(CustomHtmlUrlActivity.this,CustomHtmlUrlActivity.this.getClass().getName());
    					CusTomTable cusTomTable = new CusTomTable();
    					String url = AddressConfig.getInstance().getAddress("OrderListAddress") + "?user=" + ILoginService.getIntance().getLoginUserId();
    					String name = "我的订单";
    					cusTomTable.setHrefUrl(url);
    					cusTomTable.setName(name);
    					intent.putExtra("custom",cusTomTable);
    					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
    					// Stored before startActivity because the new instance's initWebView loads
    					// the URL from WebSpUtil, not from the extra.
    					WebSpUtil.getInstance().setCustom_url(url);
    					WebSpUtil.getInstance().setCustom_name(name);
    					startActivity(intent);
                        
                    }
                });
        return builder.create();
    }
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_content);
        context = this;
        // The title comes from this extra, so a launch without "custom" fails at data.getName().
        CusTomTable data = (CusTomTable)getIntent().getSerializableExtra("custom");

        loadingLL = (LinearLayout) findViewById(R.id.custom_content_loading);
        // The loading overlay stays visible until progress reaches 50 or the page finishes.
        loadingLL.setVisibility(View.VISIBLE);
        
        loadFail =  (LinearLayout) findViewById(R.id.custom_content_loading_faild);
        
        loadAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_anim);
        ImageView loadImageView = (ImageView) findViewById(R.id.custom_content_loading_image);
        loadImageView.startAnimation(loadAnimation);
        
		TextView returnTv = (TextView) findViewById(R.id.custom_return_home);
		returnTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		returnBtn = (Button) findViewById(R.id.custom_return);
		returnBtn.setVisibility(View.VISIBLE);
		returnBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Same rule as the hardware back key: on a payment page, ask before leaving;
				// otherwise go back in the WebView history, or close when there is none.
				if(!TextUtils.isEmpty(currentUrl)&&
						(currentUrl.toUpperCase().startsWith(paymentHYLUrl.toUpperCase())||
								currentUrl.toUpperCase().startsWith(paymentUrl.toUpperCase()))){
					createBackPaymentDialog().show();
				}else{
					if(mWebView.canGoBack()){
						mWebView.goBack();
					}else{
						finish();
					}
				}
			}

		});
		title = (TextView) findViewById(R.id.custom_title);
		title.setText(data.getName());
		mWebView  = (WebView) findViewById(R.id.custom_webview);
		
		// impl is a field initializer, so it exists before onCreate hands it to the manager.
		WebViewManger manager=new WebViewManger();
		manager.setCallback(impl);
		manager.initWebView(mWebView);
		mWebView.setVisibility(View.VISIBLE);
		
		 //初始化请求异常后的重新请求监听事件
		loadFail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mWebView!=null){
					try {
						// Retry re-enables JavaScript, reloads the last known URL with the same
						// headers, and swaps the failure layout for the loading one.
						mWebView.getSettings().setJavaScriptEnabled(true);
						mWebView.loadUrl(currentUrl,extraHeaders);
						mWebView.setVisibility(View.VISIBLE);
						loadingLL.setVisibility(View.VISIBLE);
						loadFail.setVisibility(View.GONE);
					} catch (Exception e) {
						e.printStackTrace();
					}
	
				}
			}
		});
		// initWebView needs mWebView and extraHeaders' source set up; the status map only has to
		// exist before an Alipay result reaches handler.
		initWebView();
		initAlipayStatus();
		
		registerDownLoadReceiver();
		// Only created here; onPageFinished schedules it 5000 ms after the first finished page,
		// and it sends message 0 to AdvertiseOperateManager's handler when that handler is not
		// null.
		oclock = new TimerTask(){  
			@Override  
			public void run() {
				if(AdvertiseOperateManager.getInstance().handler!=null){
					AdvertiseOperateManager.getInstance().handler.sendEmptyMessage(0);
				}
			}  
		};   
    }
	
	/**
	 * 注册下载返回的Receiver
	 */
	@SuppressWarnings("deprecation")
	private void registerDownLoadReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(receiver, filter);
	}
	/**
	 * 初始化支付宝状态
	 */
	private void initAlipayStatus() {
		// Codes not listed here fall back to "操作失败" in aliToLoadStoreApp.
		sResultStatus = new HashMap<String, String>();
		sResultStatus.put("9000", "操作成功");
		sResultStatus.put("4000", "系统异常");
		sResultStatus.put("4001", "数据格式不正确");
		sResultStatus.put("4003", "该用户绑定的支付宝账户被冻结或不允许支付");
		sResultStatus.put("4004", "该用户已解除绑定");
		sResultStatus.put("4005", "绑定失败或没有绑定");
		sResultStatus.put("4006", "订单支付失败");
		sResultStatus.put("4010", "重新绑定账户");
		sResultStatus.put("6000", "支付服务正在进行升级操作");
		sResultStatus.put("6001", "用户中途取消支付操作");
		sResultStatus.put("7001", "网页支付失败");
	}

	private void initWebView() {
		extraHeaders = new HashMap<String, String>();
		extraHeaders.put("ApplicationContext", ContextDTO.getEncodedString());
		// The first page comes from the URL the launcher stored in WebSpUtil.
		mWebView.loadUrl(WebSpUtil.getInstance().getCustom_url(),extraHeaders);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here, so the system never closes the activity directly
		// on back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(!TextUtils.isEmpty(currentUrl)&&
					(currentUrl.toUpperCase().startsWith(paymentHYLUrl.toUpperCase())||
							currentUrl.toUpperCase().startsWith(paymentUrl.toUpperCase()))){
				createBackPaymentDialog().show();
			}else{
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				} else {
					finish();
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 获取sign type
	 * @Title: getSignType 
	 * @return String   返回类型 
	 */
	private String getSignType() {
		return "sign_type=\"RSA\"";
	}
	/**
	 * 创建 支付定单
	 * @Title: getNewOrderInfo 
	 * @return String   返回类型 
	 */
	private String getNewOrderInfo(AlipayDTOWithAppId alipay) {
		// Builds key="value" pairs joined by &, with each value in double quotes; for order id 123
		// and price 0.01 it yields ...&out_trade_no="123"&...&total_fee="0.01"&.... The notify and
		// return URLs are URL-encoded because they sit inside the string.
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"");
		sb.append(parner);
		sb.append("\"&out_trade_no=\"");
		sb.append(alipay.getOrderId());
		sb.append("\"&subject=\"");
		sb.append(alipay.getSubject());
		sb.append("\"&body=\"");
		sb.append(alipay.getBody());
		sb.append("\"&total_fee=\"");
		sb.append(alipay.getPrice());
		sb.append("\"&notify_url=\"");
		sb.append(URLEncoder.encode(AddressConfig.getInstance().getAddress("BTPAddress") + "PaymentNotify/Alipay"));

		sb.append("\"&service=\"mobile.securitypay.pay");
		sb.append("\"&_input_charset=\"UTF-8");
		sb.append("\"&return_url=\"");
		sb.append(URLEncoder.encode("http://m.alipay.com"));
		sb.append("\"&payment_type=\"1");
		sb.append("\"&seller_id=\"");
		sb.append(seller);

		sb.append("\"&it_b_pay=\"1m");
		sb.append("\"");

		return new String(sb);
	}
	/*
	 * 调用支付宝的sdk支付
	 */
	public void pay(String objectJson) {
		// The network, parse and merchant-info failure branches each clear aliPay. Only the
		// success branch keeps it set until handler receives the SDK result.
		try {
			boolean result = NetworkUtils.isNetworkAvailable(context);
			if(!result){
				BaseToastV.getInstance(context).showToastShort("请检查网络");
				aliPay = false;
			}else {
				AlipayDTOWithAppId dto = GsonUtil.parseMessage(objectJson, AlipayDTOWithAppId.class);
				if(dto == null){
					BaseToastV.getInstance(context).showToastShort("商品信息获取失败");
					aliPay = false;
				}else{
						WebSpUtil.getInstance().setCustom_appId(dto.getAppId());
						// context is this activity; the cast reaches excuteTask on
						// BaseCollectActivity.
						BaseCollectActivity activity = (BaseCollectActivity)context;
						activity.excuteTask(new GetAlipayInfoTask(context,new GetAlipayInfoTask.IGetAlipayInfoCallback(){
							@Override
							public void initAlipayInfo(AlipaySDTO alipay) {
								if(alipay == null|| TextUtils.isEmpty(alipay.getAliPayPartnerId())
										|| TextUtils.isEmpty(alipay.getAliPaySeller())
										||TextUtils.isEmpty(alipay.getAliPayPrivateKey())){
									BaseToastV.getInstance(context).showToastShort("商家支付宝信息获取失败");
									aliPay = false;
								}else{
									parner = alipay.getAliPayPartnerId();
									seller = alipay.getAliPaySeller();
									rsaPrivate = alipay.getAliPayPrivateKey();
									String info = getNewOrderInfo(dto);// 将订单信息拼装在一起
									// The signature covers the order string without the sign
									// fields. It is URL-encoded and appended with sign_type,
									// giving info&sign="..."&sign_type="RSA".
									String sign = Rsa.sign(info, rsaPrivate);
									sign = URLEncoder.encode(sign);
									info += "&sign=\"" + sign + "\"&" + getSignType();// 拼装并加上商户签名
									final String orderInfo = info;
										// AliPay.pay blocks until the SDK returns, so it runs off
										// the main thread, and the result travels back through
										// handler with the DTO under aliData.
										Thread payThread = new Thread() {
											@Override
											public void run() {
												AliPay alipay = new AliPay(
																CustomHtmlUrlActivity.this,
																handler);
												String result = alipay.pay(orderInfo);
												Map<String, Object> map = new HashMap<String, Object>();
												Message msg = new Message();
												msg.what = PAY_ALI_SUCCESS;
												map.put(resultType, result);
												map.put(aliData, dto);
												msg.obj = map;
												handler.sendMessage(msg);
											}
										};
										payThread.start();

								}
							}
							
						}));
					}
				
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
			Toast.makeText(CustomHtmlUrlActivity.this, "支付失败",Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 现金支付返回HL客户端处理
	 * @Title: cashToLoadStoreApp
	 * @Return void 返回类型 
	 */
	private void cashToLoadStoreApp(final String orderId, String appId) {
		// Cash result: callback code 1 opens LoadStoreAppActivity with paycode 0, and code 2 opens
		// it with paycode -1; both add the order id and payType 1. Any other code opens it with no
		// extras.
		boolean result = NetworkUtils.isNetworkAvailable(context);
		if(!result){
			BaseToastV.getInstance(context).showToastShort("请检查网络");
			cashPay = false;
		}else if (orderId != null){
			WebSpUtil.getInstance().setCustom_appId(appId);
			executeExclude(new NotifyOrderStatusTask(orderId,WebSpUtil.getInstance().getCustom_appId(),"1",new NotifyOrderStatusTask.INotifyOrderStatusCallback(){
				@Override
				public void notifyCashPay(int code) {
					cashPay = false;
					Intent intent = new Intent(CustomHtmlUrlActivity.this, LoadStoreAppActivity.class);
					if(code == 1){
						intent.putExtra("paycode", 0);
						intent.putExtra("outTradeId", orderId);
						intent.putExtra("payType", 1);
					}else if(code == 2){
						intent.putExtra("paycode", -1);
						intent.putExtra("outTradeId", orderId);
						intent.putExtra("payType", 1);
					}
					startActivity(intent);
				}
			}));
		}
	}
	/**
	 * 支付宝支付返回HL客户端处理
	 * @Title: aliToLoadStoreApp
	 * @Return void 返回类型 
	 */
	private void aliToLoadStoreApp(Map<String, Object> data, String resultStatus) {
		// Reads the number in the first ;-separated part. For "resultStatus={9000};memo={}", the
		// first part is "resultStatus={9000}", the part after = is "{9000}", and removing the
		// braces leaves 9000. Integer.valueOf throws on a non-numeric value, and handleMessage
		// drops that exception.
		String[] resultParams = resultStatus.split(";");
		String statusCode = resultParams[0];
		statusCode = statusCode.split("=")[1];
		statusCode = statusCode.replace("{", "");
		statusCode = statusCode.replace("}", "");
		int resultCode = Integer.valueOf(statusCode);
		Intent intent = new Intent(CustomHtmlUrlActivity.this, LoadStoreAppActivity.class);
		// 9000 marks success and adds the order id with payType 2, where cash uses payType 1.
		if (resultCode == 9000) {
			BaseToastV.getInstance(context).showToastShort("支付成功");
			AlipayDTO dto = (AlipayDTO)data.get(aliData);
			if(dto != null){
				intent.putExtra("paycode", 0);
				intent.putExtra("outTradeId", dto.getOrderId());
				intent.putExtra("payType", 2);
			}
			else{
				intent.putExtra("paycode", -1);
			}
		} else {
			String resultmsg = sResultStatus.get(String.valueOf(resultCode));
			if (resultmsg == null || "".equals(resultmsg)){
				resultmsg = "操作失败";
			}
			intent.putExtra("paycode", -1);
			BaseToastV.getInstance(context).showToastShort(resultmsg);
		}
		// LoadStoreAppActivity opens for success and failure alike; paycode tells which.
		startActivity(intent);
	}
	/**
	 * 金币支付，返回HL客户端处理
	 * @Title: startGoldPay
	 * @Return void 返回类型 
	 */
	private void startGoldPay(final String  objectJson) {
		// The JSON is parsed twice: first as StorePayData for the app id, then as PayeeData once
		// the store owner arrives. goldPay is cleared when the store info returns, before the
		// password check.
		boolean result = NetworkUtils.isNetworkAvailable(context);
		if(!result){
			BaseToastV.getInstance(context).showToastShort("请检查网络");
			goldPay = false;
		}else{
			
			StorePayData data = GsonUtil.parseMessage(objectJson, StorePayData.class);
			String appId = data.getAppId();
			if(!TextUtils.isEmpty(appId)){
				WebSpUtil.getInstance().setCustom_appId(data.getAppId());
			}
			BaseCollectActivity activity = (BaseCollectActivity)context;
			activity.excuteTask(new GetStoreInfoTask(new GetStoreInfoTask.IGetStoreInfoCallback(){
				@Override
				public void saveStoreInfo(StoreOwnerInfo dto) {
					goldPay = false;
					if(dto == null){
						BaseToastV.getInstance(context).showToastShort("请稍后重试");
					}else{
						PayeeData dataVO = GsonUtil.parseMessage(objectJson, PayeeData.class);
							String payeeName = dto.getName();
							String payeeId = dto.getOwnerId();
							dataVO.setPayeeName(payeeName);
							dataVO.setPayeeId(payeeId);
							dataVO.setPayEndsActivity(reClassName);
							dataVO.setNotifyUrl(AddressConfig.getInstance().getAddress("BTPAddress") + "PaymentNotify/Goldpay");
							checkGoldPayPassword(dataVO);
						
					}
				}

				
			}));
		}
		
	}
	/**
	 * 金币支付检测是否有密码
	 * @Title: checkGoldPayPassword
	 * @Return void 返回类型 
	 * @param data
	 */
	private void checkGoldPayPassword(final PayeeData data) {
		// Code 0 opens PaymentInfoActivity with the payee data, 1 opens SetPayPwdActivity, and any
		// other code shows a retry toast.
		String hasPwdUrl = AddressConfig.getInstance().getGoldAddress()
				+ "Jinher.AMP.FSP.SV.GoldAccountSV.svc/HasPassword";
		HasPwdTask task = new HasPwdTask(hasPwdUrl, context);
		task.setCallBack(new IHasPwdCallBack() {
			public void doTaskBasisPwdCode(int code) {
				if (code == 0) {// 有密码 进入支付信息界面
					if(data != null){
						Intent intent = new Intent(context, PaymentInfoActivity.class);
						intent.putExtra("payInfo", data);
						context.startActivity(intent);
					}
				} else if (code == 1) {// 无密码 进入设置密码界面
					Intent intent = new Intent(context,
							SetPayPwdActivity.class);
					context.startActivity(intent);
				} else {
					BaseToastV.getInstance(context).showToastShort("请重试");
				}
			}
		});
		// This local variable shadows the field for the rest of the method.
		BaseCollectActivity context = (BaseCollectActivity)this.context;
		context.excuteTask(task);
	}



	@Override 
	protected void onDestroy() {
		// Cancelling the timer drops oclock if it has not yet run. unregisterReceiver throws
		// IllegalArgumentException when the receiver is not registered, so the call is wrapped.
		timer.cancel();
		if (receiver !=null) {
			try {
				unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
		
	}
	
	/**
	 * 点击自定义点，跳转
	 */
	public static void startHtmlActivity(Context context,CusTomTable cusTomTable) {
		// For a URL under BTPAddress whose query has an appId key (any case) and a logged-in user,
		// "&userId=" is appended; "...?appId=5" becomes "...?appId=5&userId=U".
		Intent intent = new Intent();
		String url = cusTomTable.getHrefUrl();
		String customStoreId = cusTomTable.getRelationId();
		if (!TextUtils.isEmpty(url)) {
			if(url.startsWith(AddressConfig.getInstance().getAddress("BTPAddress") )){
				Map<String,String> mapRequest = UrlResolution.URLRequest(url);
				if(mapRequest.keySet()!=null){
					for(String s: mapRequest.keySet()){
						if(s.equalsIgnoreCase("appId")){
							if (ILoginService.getIntance().isUserLogin()) {
								url += "&userId="+ILoginService.getIntance().getLoginUserId();
							}
						}
					}
				}
			}
		}
		// clearCustom runs first so values from an earlier page do not leak into this one.
		WebSpUtil.getInstance().clearCustom();
		WebSpUtil.getInstance().setCustom_url(url);
		WebSpUtil.getInstance().setCustom_name(cusTomTable.getName());
		WebSpUtil.getInstance().setCustom_appId(customStoreId);
		intent.setClass(context, CustomHtmlUrlActivity.class);
		intent.putExtra("custom", cusTomTable);
		context.startActivity(intent);
	}
	
	
	/**
	 * 点击广告点，跳转
	 * @param context
	 * @param advertiseBean 
	 * @param type
	 * @param authorId 作者id
	 */
	public static void startHtmlActivityOnClickAd(Context context,AdvertiseResponseDTO advertiseBean,int type,String authorId) {
		if(advertiseBean!=null){
			// The device id is getAdDeviceId's deviceId_mac string, and the anonymous flag is true
			// when no user is logged in.
			AdsSubmitRequestDTO adsSubmitBean = new AdsSubmitRequestDTO(getAdDeviceId(context),
					advertiseBean.getADId(),AppSystem.getInstance().getAppId(),
					type,ContextDTO.getUserId(),(!ILoginService.getIntance().isUserLogin()),authorId,1);
			List<AdsSubmitRequestDTO> adsSubmitInfos = new ArrayList<AdsSubmitRequestDTO>();
			adsSubmitInfos.add(adsSubmitBean);
			CusTomTable cusTomTable = new CusTomTable();
			String url = advertiseBean.getURL();
			String name = "";
			String storeAppId = "";
			// Title rule: under BTPAddress, one commodityIds value gives 商品详情, several give 商品列表,
			// and no such key leaves the name empty. Any other URL, or an empty one, gives 推广.
			if (!TextUtils.isEmpty(url) && url.startsWith(AddressConfig.getInstance().getAddress("BTPAddress") )) {
				Map<String,String> mapRequest = UrlResolution.URLRequest(url);
				for(String s: mapRequest.keySet()){
					if(s.equalsIgnoreCase("commodityIds")){
						//传入了商品id，一个为详情，多个为列表
						String[] ids = mapRequest.get(s).split(",");
						if (ids.length==1) {
							name = storeTitle;
						}else if (ids.length>1) {
							name = storeTitles;
						}
					}
					if(s.equalsIgnoreCase("appId")){
						storeAppId = mapRequest.get(s);
					}
				}
			}else{
				name = adTitle;
			}
			cusTomTable.setName(name);
			cusTomTable.setHrefUrl(url);
			Intent intent = new Intent();
			intent.setClass(context, CustomHtmlUrlActivity.class);
			intent.putExtra("custom", cusTomTable);
			context.startActivity(intent);
			// Written after startActivity, which only queues the launch, so the new activity's
			// onCreate runs later and finds these values.
			WebSpUtil.getInstance().clearCustom();
			WebSpUtil.getInstance().setCustom_url(cusTomTable.getHrefUrl());
			WebSpUtil.getInstance().setCustom_name(cusTomTable.getName());
			WebSpUtil.getInstance().setCustom_appId(storeAppId);
		}
	}
	
	
	@SuppressWarnings("deprecation")
	private static String getAdDeviceId(Context context) {
		HardwareInfo hardwareinfo = new HardwareInfo(context);
		// Joins the hardware device id and MAC address with "_".
		return hardwareinfo.getDeviceId() +"_"+ hardwareinfo.getMacAddress();
	}
	
	WebViewJsInterfaceImpl impl=new WebViewJsInterfaceImpl(){
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Progress events also track the current URL, so the back rules work before
			// onPageFinished fires.
			currentUrl = view.getUrl();
			System.err.println("加载的进度onProgressChanged:" + newProgress);
			if (newProgress >= 50) {
				loadingLL.setVisibility(View.GONE);
			}
			if (newProgress == 100) {
				mWebView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.setVisibility(View.VISIBLE);
			view.getSettings().setJavaScriptEnabled(true);
			// Every navigation is taken over and loaded in this same view; a URL containing "tel:"
			// is swallowed, because returning true stops the WebView from loading it.
			if (url.indexOf("tel:") < 0) {
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Hides the page and shows the failure layout, whose tap listener retries currentUrl.
			mWebView.setVisibility(View.GONE);
			loadingLL.setVisibility(View.GONE);
			loadFail.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			currentUrl = url;
			loadingLL.setVisibility(View.GONE);
			mWebView.setVisibility(View.VISIBLE);
			System.err.println("加载完成onPageFinished");
			// 首次加载完成后5秒触发广告处理
			try {
				if (!hasStartTimer) {
					timer.schedule(oclock, 5000);
					hasStartTimer = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void update() {
			// A second request while an update runs only shows "正在更新".
			if (!isUpdate) {
				isUpdate = true;
				((BaseCollectActivity)context).excuteTask(new LoadAppTask(context,AppSystem.getInstance().getAppId(),new LoadAppTask.ILoadFail(){
					@Override
					public void appLoadFail() {
						isUpdate = false;
					}
				}));

			} else {
				BaseToastV.getInstance(context).showToastShort("正在更新");
			}
		}

		@Override
		public void loadApp(String appId) {
			if(!isLoading ){
				isLoading = true;
				((BaseCollectActivity)context).excuteTask(new LoadAppTask(context,appId,new LoadAppTask.ILoadFail(){
					@Override
					public void appLoadFail() {
						isLoading = false;
					}
				}));
			}else{
				// A hand-built centered toast with a styled TextView, shown when a download is
				// already running.
				Toast t = new Toast(context);
				t.setDuration(Toast.LENGTH_SHORT);
				t.setGravity(Gravity.CENTER, 0, 0);
				TextView tv = new TextView(context);
				tv.setText("正在下载");
				tv.setGravity(Gravity.CENTER);
				tv.setBackgroundResource(R.drawable.dialog_background);
				tv.setTextSize(20f);
				t.setView(tv);
				t.show();
			}
		}

		@Override
		public void cashPay(final String orderId, String appId) {
			if(!cashPay){
				cashPay = true;
				cashToLoadStoreApp(orderId,appId);
			}
		}

		@Override
		public void goldPay(final String  objectJson) {
			if(!goldPay){
				goldPay = true;
				startGoldPay(objectJson);
			}
		}

		@Override
		public void gotoRecharge(String notifyUrl) {
			//自服务金币充值
			CustomHtmlUrlActivity.this.notifyUrl = notifyUrl;
			boolean result = NetworkUtils.isNetworkAvailable(context);
			if(!result){
				BaseToastV.getInstance(context).showToastShort("请检查网络");
			}else{
				if (ILoginService.getIntance().isUserLogin()) {
					Intent intent = new Intent();
					intent.setClassName(context, "com.jinher.gold.RechargeActivityNew");
					// Request code 1; onActivityResult tests only the result code, which must be
					// 1.
					startActivityForResult(intent, 1);
				} else {
					Intent intent = new Intent(context, LoginActivity.class);
					startActivity(intent);
				}
			}
		}

		@Override
		public void storeAlipay(final String objectJson) {
			if (!aliPay) {
				aliPay = true;
				pay(objectJson);
			}
		}

		@Override
		public String getUserId_2() {
			// 获取登录用户ID，未登录时跳转登录
			String userId = "";
			if (ILoginService.getIntance().isUserLogin()) {
				userId = ILoginService.getIntance().getLoginUserId();
				
			} else {
				Intent intent = new Intent(context, LoginActivity.class);
				context.startActivity(intent);
			}
			return userId;
		}

	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads the page after a recharge returns result code 1, provided gotoRecharge stored a
		// notify URL.
		if(resultCode == 1){
			notifyWebView();
		}
	}
	/**
	 * Set only in gotoRecharge; while it is null or empty, notifyWebView does nothing.
	 */
	private String notifyUrl;
	private void notifyWebView(){
		if(!TextUtils.isEmpty(notifyUrl)){
			mWebView.reload();
		}
	}
}
