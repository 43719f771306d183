/*
 * Robolectric tests drive the ShenQi activity through its static entry points. They click
 * UCGameSDK's dialogs through ShadowAlertDialog, and they let real HttpRequests reach the local
 * SidService. Results are checked mostly as text in ShadowLog entries under the tags "shenqi",
 * "UCGameSDK" and a few others. Each test builds a fresh activity, but UCGameSDK is a static
 * singleton, so its sid and login count carry over from test to test.
 */
package com.talvaren.shenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.uc.gamesdk.SidService;
import cn.uc.gamesdk.UCGameSDK;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ShenQiTest {
	private ShenQi activity;

	/**
	 * Started once for the class, because every sign-in posts its sid check to it.
	 */
	@BeforeClass
	public static void startSidService() throws Exception {
		SidService.start();
	}

	@AfterClass
	public static void stopSidService() {
		SidService.stop();
	}

	@Before
	public void start() {
		ShadowLog.stream = System.out;
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// The permission is granted first so that it already holds while the activity is created
		// and resumed.
		activity = Robolectric.buildActivity(ShenQi.class).setup().get();
	}

	private static void idle() {
		// Runs the tasks queued on the main looper: shown dialogs, click callbacks and the
		// AsyncTask's onPostExecute all arrive there.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean logged(String tag, String text) {
		// True if any entry under the tag contains the text, not only an exact match.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
	}

	/**
	 * Idling first lets a dialog queued by the call show, so it is the latest; idling after runs
	 * what the click posts.
	 */
	private static void click(int button) {
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		idle();
	}

	/** Waits, bounded, for the sid check to reach verifySidResult. */
	private static void awaitSidCheck() throws InterruptedException {
		// Waits at most 500 × 10 ms, about five seconds, and idles on each pass because the answer
		// is delivered through the main looper.
		for (int i = 0; i < 500 && !logged("verifySidResult", "in"); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(logged("verifySidResult", "in"));
	}

	private View floatButton() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			View child = content.getChildAt(i);
			// Found as a direct child of the content view, where createFloatButton adds it with
			// addContentView.
			if (child instanceof Button && "UC".contentEquals(((Button) child).getText())) return child;
		}
		return null;
	}

	/** Signs in through the SDK's dialog and the sid check; gives the sid and the ucid. */
	private String[] signIn() throws InterruptedException {
		// Reset so that get(0) is this sign-in's first "shenqi" entry.
		ShadowLog.reset();
		ShenQi.Login("comeFrom", "ext");
		click(AlertDialog.BUTTON_POSITIVE);
		awaitSidCheck();
		String sid = UCGameSDK.defaultSDK().getSid();
		// Expects LoginResult(sid,ucid,1,1,1,1,ucid). For example, for sid-1 SidService answers
		// ucid = "sid-1".hashCode() with the sign bit cleared, and both groups must hold that same
		// number. The sid goes into the pattern unquoted; "sid-N" has only letters, digits and a
		// hyphen.
		Matcher result = Pattern.compile("LoginResult\\(" + sid + ",(\\d+),1,1,1,1,(\\d+)\\)")
				.matcher(ShadowLog.getLogsForTag("shenqi").get(0).msg);
		assertTrue(result.matches());
		assertEquals(result.group(1), result.group(2));
		assertEquals(View.VISIBLE, floatButton().getVisibility());
		return new String[] { sid, result.group(1) };
	}

	@Test
	public void startShowsTheEngineViewAndInitialisesTheSdk() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		FrameLayout frame = (FrameLayout) content.getChildAt(0);
		// The frame is the activity's m_framelayout, and its first child must be the engine view
		// made by onCreateView.
		assertTrue(frame.getChildAt(0) instanceof LuaGLSurfaceView);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// The text follows initSDK's log format: GameParamInfo.toString, FeatureSwitch(true,false)
		// shown as "true,false", then orientation, face type and the debug flag.
		assertTrue(logged("UCGameSDK", "initSDK cpId=" + HttpRequest.getCpId() + " gameId=" + HttpRequest.getGameId()
				+ " serverId=" + HttpRequest.getServerId() + " features=true,false LANDSCAPE USE_WIDGET debug=true"));
	}

	@Test
	public void deviceFacts() {
		TelephonyManager phone = activity.getSystemService(TelephonyManager.class);
		shadowOf(phone).setSimOperatorName("Carrier");
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(phone).setLine1Number("13800000000");
		shadowOf(phone).setDeviceId("device-7");
		assertEquals("Carrier", ShenQi.GetSimOperatorName());
		assertEquals("13800000000", ShenQi.GetPhoneNumber());
		assertEquals("device-7", ShenQi.GetDeviceUDID());
		assertEquals(Build.VERSION.RELEASE, ShenQi.GetOSVersion());
		assertEquals(Build.MODEL, ShenQi.GetDeviceType());
		// With no SIM and no line number, both facts must read as empty strings, not null.
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		shadowOf(phone).setLine1Number(null);
		assertEquals("", ShenQi.GetSimOperatorName());
		assertEquals("", ShenQi.GetPhoneNumber());
	}

	/**
	 * Builds a NetworkInfo with subtype 0, marked available, that is connected or not by the flag.
	 */
	private static void network(ConnectivityManager manager, int type, boolean connected) {
		shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected));
	}

	@Test
	public void networkFacts() throws Exception {
		ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
		network(manager, ConnectivityManager.TYPE_WIFI, true);
		network(manager, ConnectivityManager.TYPE_MOBILE, true);
		// Both up gives 1, mobile only gives 2, neither gives 4, and a null mobile entry also
		// gives 4.
		assertEquals(1, ShenQi.GetNetLinkType());
		network(manager, ConnectivityManager.TYPE_WIFI, false);
		assertEquals(2, ShenQi.GetNetLinkType());
		network(manager, ConnectivityManager.TYPE_MOBILE, false);
		assertEquals(4, ShenQi.GetNetLinkType());
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertEquals(4, ShenQi.GetNetLinkType());

		// Depends on the host: the text "null" is allowed, and otherwise the address must be a
		// non-loopback IPv4 address of a local interface.
		String ip = ShenQi.GetIpAddress();
		if (!ip.equals("null")) {
			InetAddress address = InetAddress.getByName(ip);
			assertEquals(4, address.getAddress().length);
			assertFalse(address.isLoopbackAddress());
			assertNotEquals(null, NetworkInterface.getByInetAddress(address));
		}
	}

	@Test
	public void openURLWithBrowserStartsAViewIntent() {
		ShenQi.OpenURLWithBrowser("https://example.com/news");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://example.com/news", intent.getDataString());
	}

	@Test
	public void webDialogOpensReusesAndCloses() {
		// Two calls before idling: the frame must still end with one web view beside the engine
		// view. Its margins and size must come from the second call, 10, 20, 300 × 200, and it
		// must have loaded the second URL.
		ShenQi.CallWebDialog("https://example.com/a", 1, 2, 3, 4);
		ShenQi.CallWebDialog("https://example.com/b", 10, 20, 300, 200);
		idle();
		FrameLayout frame = (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, frame.getChildCount());
		assertEquals(frame, ShenQi.m_webview.getParent());
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ShenQi.m_webview.getLayoutParams();
		assertEquals(10, params.leftMargin);
		assertEquals(20, params.topMargin);
		assertEquals(300, params.width);
		assertEquals(200, params.height);
		assertEquals("https://example.com/b", shadowOf(ShenQi.m_webview).getLastLoadedUrl());
		ShenQi.CloseWebDialog();
		idle();
		// Closing must clear the static field and remove the view, leaving only the engine view.
		assertNull(ShenQi.m_webview);
		assertEquals(1, frame.getChildCount());
	}

	@Test
	public void messageBoxButtonsCallBack() {
		ShenQi.MessageBox("Title", "Text", "Left", "Right");
		click(AlertDialog.BUTTON_POSITIVE);
		// The left button reports 0 and the right reports 1.
		assertTrue(logged("shenqi", "MessageBoxCallback(0)"));
		ShenQi.MessageBox("Title", "Text", "Left", "Right");
		click(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(logged("shenqi", "MessageBoxCallback(1)"));
	}

	@Test
	public void closeDialogShowsAndCloses() {
		ShenQi.showCloseDlg();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("确定退出", shadowOf(dialog).getTitle().toString());
		click(AlertDialog.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void signInReportsTheCheckedSidAndShowsTheFloatButton() throws Exception {
		// Each sign-in raises the login count, so the sids differ, and so do the ucids hashed from
		// them.
		String[] first = signIn(), second = signIn();
		assertNotEquals(first[0], second[0]);
		assertNotEquals(first[1], second[1]);
	}

	@Test
	public void cancelledSignInReportsAnEmptySid() {
		ShenQi.Login("comeFrom", "ext");
		click(AlertDialog.BUTTON_NEGATIVE);
		// A cancelled dialog must still report, with empty sid and ucid fields.
		assertTrue(logged("shenqi", "LoginResult(,,1,1,1,1,)"));
	}

	@Test
	public void failedSidCheckReportsNothing() throws Exception {
		// A code-10 answer given directly must report nothing. The service is then stopped so that
		// the real check fails and null reaches verifySidResult, and it is restarted in finally
		// for later tests.
		activity.verifySidResult("{\"id\":1,\"state\":{\"code\":10,\"msg\":\"invalid\"}}");
		SidService.stop();
		try {
			ShenQi.Login("comeFrom", "ext");
			click(AlertDialog.BUTTON_POSITIVE);
			awaitSidCheck();
		} finally {
			SidService.start();
		}
		assertFalse(logged("shenqi", "LoginResult"));
	}

	@Test
	public void cancelLoginSignsOutAndDestroysTheFloatButton() throws Exception {
		signIn();
		// Signing out must clear the SDK's sid and remove the float button from the content view.
		ShenQi.CancelLogin();
		assertEquals("", UCGameSDK.defaultSDK().getSid());
		assertNull(floatButton());
	}

	@Test
	public void payReportsTheChargeResultPaidOrNot() {
		// The first payment answers -500 with no order, which must give an all-zero ChargeResult
		// and no order entries. After payNext the order echoes the custom info "ext" as its id and
		// the amount "6" as the float 6.0.
		ShenQi.Pay("order-1", "https://example.com/result", "comeFrom", "6", "ext");
		assertTrue(logged("shenqi", "ChargeResult(0,0,0,0,0,0,0,0,0)"));
		assertFalse(logged("ordereId", "ext"));
		UCGameSDK.defaultSDK().payNext();
		ShenQi.Pay("order-2", "https://example.com/result", "comeFrom", "6", "ext");
		assertTrue(logged("ordereId", "ext"));
		assertTrue(logged("orderAmount", "6.0"));
	}

	@Test
	public void submitExtendDataSendsZoneIdAsANumber() {
		ShenQi.SubmitExtendData("r1", "hero", "3", "7", "zone seven");
		// zoneId must go as the number 7 while the other fields stay strings; for a zone "x"
		// nothing may be submitted.
		assertTrue(logged("UCGameSDK", "loginGameRole {\"roleId\":\"r1\",\"roleName\":\"hero\",\"roleLevel\":\"3\",\"zoneId\":7,"));
		ShadowLog.reset();
		ShenQi.SubmitExtendData("r1", "hero", "3", "x", "zone x");
		assertFalse(logged("UCGameSDK", "loginGameRole"));
	}

	@Test
	public void exitPromptEndsTheGameOnlyOnQuit() {
		// Continue answers -703 and must not end the game; Quit answers -702 and must log
		// EndGame(0).
		ShenQi.ucSdkExit();
		click(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(logged("shenqi", "EndGame"));
		ShenQi.ucSdkExit();
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(logged("shenqi", "EndGame(0)"));
	}

	@Test
	public void fixedAnswers() {
		assertEquals(0, ShenQi.isLoadSdkSpirte());
		assertEquals(3, ShenQi.GetSdkChannelNo());
		assertEquals(0, ShenQi.RegisterLogin());
		assertTrue(activity.checkNetwork());
		// Unlike a cancelled dialog, this reports LoginResult with all seven fields 0.
		activity.OnLoginCancel();
		assertTrue(logged("shenqi", "LoginResult(0,0,0,0,0,0,0)"));
	}

	@Test
	public void md5IsThirtyTwoLowerCaseHexDigits() {
		// The digest of "a" starts with a zero digit, so this also checks the padding to 32
		// digits.
		assertEquals("0cc175b9c0f1b6a831c399e269772661", HttpRequest.getMD5Str("a"));
	}
}
