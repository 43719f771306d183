// Stand-in for the UC game SDK (a sign-in and billing service, not rebuilt here): plain dialogs for its
// login widget and quit prompt, a plain "UC" button for its float button, and billing that answers unpaid.
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONObject;

public class UCGameSDK {
	private static final UCGameSDK sdk = new UCGameSDK();
	private UCCallbackListener<String> logoutListener;
	private UCOrientation orientation;
	private UCLoginFaceType loginFaceType;
	private boolean ready, payNext;
	private int logins;
	private String sid = "";
	private Button floatButton;

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	private static void need(Object listener) throws UCCallbackListenerNullException {
		if (listener == null) throw new UCCallbackListenerNullException();
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		need(listener);
		logoutListener = listener;
	}

	public void setOrientation(UCOrientation orientation) {
		this.orientation = orientation;
	}

	public void setLoginUISwitch(UCLoginFaceType loginFaceType) {
		this.loginFaceType = loginFaceType;
	}

	public void initSDK(Context context, UCLogLevel level, boolean debugMode, GameParamInfo info,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		need(listener);
		Log.i("UCGameSDK", "initSDK " + info + " " + orientation + " " + loginFaceType + " debug=" + debugMode);
		ready = true;
		listener.callback(0, "init ok");
	}

	public void login(Activity activity, final UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		need(listener);
		if (!ready) {
			listener.callback(-10, "not initialised");
			return;
		}
		new AlertDialog.Builder(activity).setTitle("UC login").setCancelable(false)
				.setPositiveButton("Sign in", (dialog, which) -> {
					sid = "sid-" + ++logins;
					listener.callback(0, "login ok");
				})
				.setNegativeButton("Cancel", (dialog, which) -> listener.callback(-600, "login cancelled")).show();
	}

	public String getSid() {
		return sid;
	}

	public void logout() throws UCCallbackListenerNullException {
		need(logoutListener);
		sid = "";
		logoutListener.callback(ready ? 0 : -10, "logout");
	}

	/** A test's own call: the next payment succeeds; every other payment answers unpaid. */
	public void payNext() {
		payNext = true;
	}

	/**
	 * This stub shows no payment screen and answers at once: -500 with null data, unless payNext
	 * was called. The UC SDK takes the payment through its own screens.
	 */
	public void pay(Activity activity, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		need(listener);
		if (payNext) {
			payNext = false;
			listener.callback(0, new OrderInfo(info.getCustomInfo(), info.getAmount(), 0, "stand-in"));
		} else {
			listener.callback(-500, null);
		}
	}

	public void submitExtendData(String type, JSONObject data) {
		Log.i("UCGameSDK", type + " " + data);
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		need(listener);
		floatButton = new Button(activity);
		floatButton.setText("UC");
		floatButton.setVisibility(View.GONE);
		activity.addContentView(floatButton, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		listener.callback(0, "float button created");
	}

	/**
	 * The x and y arguments are ignored here and the button only turns visible or gone; the UC SDK
	 * places its float button at that position.
	 */
	public void showFloatButton(Activity activity, double x, double y, boolean visible) throws UCCallbackListenerNullException {
		floatButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void destoryFloatButton(Activity activity) {
		if (floatButton != null) ((ViewGroup) floatButton.getParent()).removeView(floatButton);
		floatButton = null;
	}

	public void exitSDK(Activity activity, final UCCallbackListener<String> listener) {
		new AlertDialog.Builder(activity).setTitle("Quit the game?")
				.setPositiveButton("Quit", (dialog, which) -> listener.callback(-702, "exit"))
				.setNegativeButton("Continue", (dialog, which) -> listener.callback(-703, "continue")).show();
	}
}
