/*
 * Covers the web page activity that shows store and ad links: how its starting intent is built,
 * the URL and headers it loads, the loading and failure views, back handling and the script
 * interface the page calls for payments, recharge, downloads and the user id. Each test opens the
 * page through the static start method from a plain host activity, then builds the activity from
 * the intent that call started; payment and download tests call script methods by reflection and
 * wait for the pages or toasts that background requests lead to.
 */
package com.jh.news;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.google.gson.Gson;
import com.jh.advertisement.activity.CustomHtmlUrlActivity;
import com.jh.advertisement.bean.AdvertiseResponseDTO;
import com.jh.advertisement.manager.AdvertiseOperateManager;
import com.jh.common.login.ILoginService;
import com.jh.paymentcomponent.web.CusTomTable;
import com.jh.paymentcomponent.web.WebSpUtil;
import com.jh.paymentcomponent.web.ali.AlipayDTOWithAppId;
import com.jh.paymentcomponent.web.ali.Rsa;
import com.jh.stub.StubServer;
import com.jh.util.GsonUtil;

import java.lang.reflect.Method;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class CustomHtmlUrlTest extends AppRun {
	private static final String BTP = "http://127.0.0.1:18080/btp/";
	private static final String STORE = BTP + "Mobile/Store?appId=store-1";
	/**
	 * Plain activity used only as the context for the static start methods.
	 */
	private final android.app.Activity host = Robolectric.setupActivity(android.app.Activity.class);
	private CustomHtmlUrlActivity page;
	private WebView web;

	/**
	 * The table carries what the page needs: URL, title and the relation id store-1, whose store
	 * data the stub server holds.
	 */
	private void open(String url) {
		CusTomTable table = new CusTomTable();
		table.setHrefUrl(url);
		table.setName("书店");
		table.setRelationId("store-1");
		CustomHtmlUrlActivity.startHtmlActivity(host, table);
		// started() pops the intent startHtmlActivity launched, so the activity is built exactly
		// from what a real start would deliver.
		page = Robolectric.buildActivity(CustomHtmlUrlActivity.class, started()).setup().get();
		web = page.findViewById(R.id.custom_webview);
	}

	/** Calls the page's script interface as the page's script does. */
	private Object js(String name, String... args) throws Exception {
		// Picks the first public method with the name, whatever its parameter count, and passes
		// every argument as a string as page script would; idling afterwards lets UI posts from
		// the call run before the caller asserts.
		Object face = shadowOf(web).getJavascriptInterface("jsInterface");
		for (Method method : face.getClass().getMethods()) {
			if (method.getName().equals(name)) {
				method.setAccessible(true);
				Object answer = method.invoke(face, (Object[]) args);
				shadowOf(Looper.getMainLooper()).idle();
				return answer;
			}
		}
		throw new NoSuchMethodException(name);
	}

	private Intent startedPage(String name) throws Exception {
		// Some script calls start pages only after a background request, so this waits; the class
		// is matched by the end of its name, given with a leading dot.
		waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
		Intent intent = started();
		assertTrue(intent.getComponent().getClassName().endsWith(name));
		return intent;
	}

	private int payCode(String json) throws Exception {
		js("storeAlipay", json);
		// The default 9 tells a missing extra apart from the 0 and -1 results asserted.
		return startedPage(".LoadStoreAppActivity").getIntExtra("paycode", 9);
	}

	private boolean shown(int id) {
		return page.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void customLinkLoadsItsUrlWithTheSignedInUser() throws Exception {
		open(STORE);
		// Not signed in, the URL loads unchanged; signed in, &userId=user-1 is appended and an
		// ApplicationContext header goes along.
		assertEquals(STORE, shadowOf(web).getLastLoadedUrl());
		ILoginService.getIntance().signIn("user-1");
		open(STORE);
		assertEquals("书店", ((TextView) page.findViewById(R.id.custom_title)).getText().toString());
		assertEquals(STORE + "&userId=user-1", shadowOf(web).getLastLoadedUrl());
		assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("ApplicationContext"));
	}

	@Test
	public void adLinkTitlesByItsCommodities() {
		// One commodity id gives the detail title, a comma list gives the list title, and the
		// plain ad link a third title; only the first URL has an appId, and only then is store-1
		// saved as the custom app id, otherwise it becomes empty.
		String[] urls = { BTP + "Mobile/C?commodityIds=7&appId=store-1", BTP + "Mobile/C?commodityIds=7,8",
				"http://127.0.0.1:18080/ad" };
		String[] titles = { "商品详情", "商品列表", "推广" };
		for (int i = 0; i < urls.length; i++) {
			AdvertiseResponseDTO ad = GsonUtil.parseMessage("{'url':'" + urls[i] + "'}", AdvertiseResponseDTO.class);
			CustomHtmlUrlActivity.startHtmlActivityOnClickAd(host, ad, 1, "a");
			assertEquals(titles[i], ((CusTomTable) started().getSerializableExtra("custom")).getName());
			assertEquals(i == 0 ? "store-1" : "", WebSpUtil.getInstance().getCustom_appId());
		}
	}

	@Test
	public void pageEventsShowLoadingAndFailureAndLoadLinksButTel() throws Exception {
		open(STORE);
		// Progress 49 keeps the loading view and 50 hides it, so 50 is the threshold.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 49);
		assertTrue(shown(R.id.custom_content_loading));
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 50);
		assertFalse(shown(R.id.custom_content_loading));
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "down", STORE);
		assertTrue(shown(R.id.custom_content_loading_faild));
		// Loading a blank page first makes the reload after the failure view's click visible as a
		// change of the last loaded URL.
		web.loadUrl("about:blank");
		page.findViewById(R.id.custom_content_loading_faild).performClick();
		assertEquals(STORE, shadowOf(web).getLastLoadedUrl());
		// A tel: link is not loaded in the web view, while a /btp/ link replaces the current page.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086");
		assertEquals(STORE, shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, BTP + "x");
		assertEquals(BTP + "x", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void backGoesBackClosesOrAsksToGiveUpPayment() throws Exception {
		ILoginService.getIntance().signIn("user-1");
		open(STORE);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// With history, back goes back one page instead of closing.
		shadowOf(web).setCanGoBack(true);
		page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		// Once a page under mobile/payment has finished, the return button asks whether to give up
		// the payment; its positive button (-1) opens the user's order list as a new page of this
		// activity.
		shadowOf(web).getWebViewClient().onPageFinished(web, BTP + "mobile/payment?orderId=1");
		page.findViewById(R.id.custom_return).performClick();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("是否确认放弃支付", dialog.getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
		CusTomTable orders = (CusTomTable) startedPage(".CustomHtmlUrlActivity").getSerializableExtra("custom");
		assertEquals("我的订单", orders.getName());
		assertEquals(BTP + "Mobile/OrderList?user=user-1", orders.getHrefUrl());
		// After a non-payment page and with no history, back closes the activity.
		shadowOf(web).getWebViewClient().onPageFinished(web, STORE);
		shadowOf(web).setCanGoBack(false);
		page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(page.isFinishing());
	}

	@Test
	public void alipayPaysWithTheStoresPartnerAndTheResultStatusDecides() throws Exception {
		open(STORE);
		// With the status AppRun resets, the payment returns -1 with the cancel toast.
		assertEquals(-1, payCode("{'orderId':'o1','appId':'store-1','price':'9.90'}"));
		assertEquals("用户中途取消支付操作", toast());
		// Invalid JSON fails at once; an unknown store fails only after its request returns, hence
		// waitFor.
		js("storeAlipay", "not json");
		assertEquals("商品信息获取失败", toast());
		js("storeAlipay", "{'orderId':'o1','appId':'none'}");
		waitFor(() -> "商家支付宝信息获取失败".equals(toast()));
		// Status 9000 gives 0 and a success toast; 1234 gives -1 and a failure toast.
		AliPay.testResultStatus = "9000";
		assertEquals(0, payCode("{'orderId':'o1','appId':'store-1'}"));
		assertEquals("支付成功", toast());
		AliPay.testResultStatus = "1234";
		assertEquals(-1, payCode("{'orderId':'o1','appId':'store-1'}"));
		assertEquals("操作失败", toast());
		// Without a network even an empty object yields only the network toast.
		networkOff();
		js("storeAlipay", "{}");
		assertEquals("请检查网络", toast());
	}

	@Test
	public void orderStringIsSignedWithTheStoresKey() throws Exception {
		open(STORE);
		// partner and seller are set directly so the expected order string is fixed;
		// getNewOrderInfo is private and reached by reflection.
		page.parner = "P";
		page.seller = "S";
		Method order = CustomHtmlUrlActivity.class.getDeclaredMethod("getNewOrderInfo", AlipayDTOWithAppId.class);
		order.setAccessible(true);
		String info = (String) order.invoke(page, GsonUtil.parseMessage(
				"{'orderId':'o1','subject':'书','body':'b','price':'9.90'}", AlipayDTOWithAppId.class));
		// Fields are quoted and joined with &, starting with partner and ending with seller_id and
		// a 1m it_b_pay; the middle part isn't checked.
		assertTrue(info.startsWith("partner=\"P\"&out_trade_no=\"o1\"&subject=\"书\"&body=\"b\"&total_fee=\"9.90\""));
		assertTrue(info.endsWith("&seller_id=\"S\"&it_b_pay=\"1m\""));
		String key = StubServer.data.getAsJsonObject("stores").getAsJsonObject("store-1").get("aliPayPrivateKey")
				.getAsString();
		// The public key is rebuilt from the private CRT key's modulus and public exponent, then
		// SHA1withRSA over the UTF-8 bytes verifies Rsa.sign's Base64 output, which shows the
		// signature was made with the store's key from the stub data.
		KeyFactory rsa = KeyFactory.getInstance("RSA");
		RSAPrivateCrtKey secret = (RSAPrivateCrtKey) rsa.generatePrivate(
				new PKCS8EncodedKeySpec(Base64.getDecoder().decode(key)));
		Signature check = Signature.getInstance("SHA1withRSA");
		check.initVerify(rsa.generatePublic(new RSAPublicKeySpec(secret.getModulus(), secret.getPublicExponent())));
		check.update(info.getBytes("UTF-8"));
		assertTrue(check.verify(Base64.getDecoder().decode(Rsa.sign(info, key))));
	}

	@Test
	public void cashPayAsksTheOrderStatus() throws Exception {
		open(STORE);
		// o1 is not among the stub's paid orders, so the status check gives -1; adding o2 makes it
		// paid, giving 0 with the trade id and payType 1.
		js("cashPay", "o1", "store-1");
		assertEquals(-1, startedPage(".LoadStoreAppActivity").getIntExtra("paycode", 9));
		StubServer.paidOrders.add("o2");
		js("cashPay", "o2", "store-1");
		Intent paid = startedPage(".LoadStoreAppActivity");
		assertEquals(0, paid.getIntExtra("paycode", 9));
		assertEquals("o2", paid.getStringExtra("outTradeId"));
		assertEquals(1, paid.getIntExtra("payType", 9));
	}

	@Test
	public void goldPayFillsThePayeeAndChecksThePassword() throws Exception {
		ILoginService.getIntance().signIn("user-1");
		open(STORE);
		// user-1 goes to the payment info page with the store's name in payInfo; user-2 is sent to
		// the set-password page.
		js("goldPay", "{'appId':'store-1'}");
		assertTrue(new Gson().toJson(startedPage(".PaymentInfoActivity").getSerializableExtra("payInfo"))
				.contains("城市书店"));
		ILoginService.getIntance().signIn("user-2");
		js("goldPay", "{'appId':'store-1'}");
		startedPage(".SetPayPwdActivity");
		// An unknown store and missing pay-password data both fail after background requests, each
		// with its own retry toast.
		js("goldPay", "{'appId':'none'}");
		waitFor(() -> "请稍后重试".equals(toast()));
		StubServer.data.remove("payPasswordUsers");
		js("goldPay", "{'appId':'store-1'}");
		waitFor(() -> "请重试".equals(toast()));
	}

	@Test
	public void rechargeNeedsASignedInUserAndReloadsOnResultOne() throws Exception {
		open(STORE);
		js("gotoRecharge", "n");
		startedPage(".LoginActivity");
		ILoginService.getIntance().signIn("user-1");
		js("gotoRecharge", "n");
		// Signed in, recharge starts for result; result code 1 makes the page reload once.
		Intent recharge = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals("com.jinher.gold.RechargeActivityNew", recharge.getComponent().getClassName());
		shadowOf(page).receiveResult(recharge, 1, null);
		assertEquals(1, shadowOf(web).getReloadInvocations());
	}

	@Test
	public void loadAppAndUpdateDownloadOneAtATime() throws Exception {
		open(STORE);
		DownloadManager downloads = page.getSystemService(DownloadManager.class);
		// Each download is enqueued in the background; while it runs, a second loadApp only
		// toasts, its text read from the toast's custom view, and update behaves the same with its
		// own toast.
		js("loadApp", "store-1");
		waitFor(() -> shadowOf(downloads).getRequestCount() == 1);
		js("loadApp", "store-1");
		assertEquals("正在下载", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		js("update");
		waitFor(() -> shadowOf(downloads).getRequestCount() == 2);
		js("update");
		assertEquals("正在更新", toast());
		// The completion broadcast ends the running download, so the next loadApp enqueues a third
		// request.
		page.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		shadowOf(Looper.getMainLooper()).idle();
		js("loadApp", "store-1");
		waitFor(() -> shadowOf(downloads).getRequestCount() == 3);
	}

	@Test
	public void userIdForThePageOrSignIn() throws Exception {
		open(STORE);
		// Not signed in, getUserId_2 returns an empty string and opens sign-in; signed in, it
		// returns the user id.
		assertEquals("", js("getUserId_2"));
		startedPage(".LoginActivity");
		ILoginService.getIntance().signIn("user-1");
		assertEquals("user-1", js("getUserId_2"));
	}

	@Test
	public void adManagerHearsFiveSecondsAfterTheFirstPage() throws Exception {
		int[] heard = { -1 };
		// A handler on the main looper records the what value of messages sent to the manager, -1
		// meaning none yet.
		AdvertiseOperateManager.getInstance().handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message message) {
				heard[0] = message.what;
			}
		};
		open(STORE);
		shadowOf(web).getWebViewClient().onPageFinished(web, STORE);
		// Nothing arrives within four seconds of the first page finishing; waitFor's ten seconds
		// then see message 0.
		Thread.sleep(4000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(-1, heard[0]);
		waitFor(() -> heard[0] == 0);
	}
}
