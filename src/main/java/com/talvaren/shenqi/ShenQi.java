/*
 * Connects a Cocos2d-x game's native code with Android services and UCGameSDK. Static entry points
 * read device and network details, open browsers, web views and dialogs, and start SDK login,
 * payment, exit and role-data submission, while native methods carry results back. Every static
 * helper goes through m_pSharedInstance, so onCreate must have run first. A login runs ucSdkLogin,
 * then verifySid posts the SDK sid to a verification server, and verifySidResult reports a
 * verified user through OnLoginFinish to LoginResult. The static flags m_bIsLogined and
 * m_bIsLogout are shared by the login, logout-notification and init callbacks and decide when
 * failures are reported and when the float button appears.
 */
package com.talvaren.shenqi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;

public class ShenQi extends Cocos2dxActivity{
   static {
		// Loads the native library when the class is first initialized, which must happen before
		// any native method here, such as EndGame or LoginResult, can be called.
		System.loadLibrary("shenqi");
	}
   /**
    * The single live activity, set in onCreate; every static helper dereferences it, so calling
    * one before onCreate throws NullPointerException.
    */
   protected static ShenQi m_pSharedInstance = null; 
   /**
    * The one overlay web view, created lazily by CallWebDialog and cleared by CloseWebDialog,
    * touched only inside runnables posted to the main looper.
    */
   protected static WebView m_webview = null;
   /**
    * Set true by a successful SDK login callback and false in onCreate and CancelLogin; while it
    * is true, failed login callbacks no longer send LoginResult.
    */
   protected static boolean m_bIsLogined = false;
   /**
    * Starts true and turns false only after sid verification returns code 1; the init success
    * callback shows the float button only while it is false, and logout notifications set it back
    * to true.
    */
   private static boolean m_bIsLogout = true;
   @Override
   protected void onCreate(Bundle savedInstanceState){
	   Log.e("ShenQi", "onCreate");
	   // Assigned before super.onCreate so the static helpers already work during the base
	   // activity's setup.
	   m_pSharedInstance = this; 
	   super.onCreate(savedInstanceState);
	   this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	   m_bIsLogined = false;
	   Log.e("m_bIsLogined", "false");
	   // Init starts here once per onCreate; logout notifications and failed init results call
	   // ucSdkInit again later.
	   m_pSharedInstance.ucSdkInit();
   }
   public static ShenQi Instance()
   {
         return m_pSharedInstance;
   }
   public static String GetSimOperatorName()
   {
	   // The operator name is returned only when the SIM state is READY; an absent, locked or
	   // not-ready SIM gives "".
	   TelephonyManager phoneMgr = (TelephonyManager) m_pSharedInstance.getSystemService(Context.TELEPHONY_SERVICE);  
	   if(phoneMgr.getSimState() == TelephonyManager.SIM_STATE_READY){
		   return phoneMgr.getSimOperatorName();
	   }else{
		   return "";
	   }
   }
   /**
    * Returns 1 when Wi-Fi is connected or connecting, else 2 when mobile data is, else 4. Wi-Fi is
    * checked first, so Wi-Fi CONNECTING with mobile CONNECTED still gives 1.
    */
   public static int GetNetLinkType()
   {
	   ConnectivityManager conMan = (ConnectivityManager)m_pSharedInstance.
               getSystemService(Context.CONNECTIVITY_SERVICE);

	   //mobile 3G Data Network
	   NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	   // A device without mobile networking has no TYPE_MOBILE info; null is treated as UNKNOWN so
	   // the check falls through to the later branches.
	   NetworkInfo.State mobile = mobileInfo == null ? NetworkInfo.State.UNKNOWN : mobileInfo.getState();

	   //wifi
	   NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
	   if(wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING)
		   return 1;
	   else if(mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING)
		   return 2;
	   else
		   return 4;
   }
   public static int isLoadSdkSpirte(){
	   return 0;
   }
   
   public static String GetOSVersion()
   {
       return android.os.Build.VERSION.RELEASE;
   }
   
   public static String GetDeviceType()
   {
	   return android.os.Build.MODEL;
   }
   
   public native static void EndGame(int code);
   
   /**
    * Walks every interface and address in enumeration order and returns the first IPv4 address
    * that is not loopback, skipping any IPv6 address met earlier; with no match it returns the
    * four-letter string "null", not a null reference.
    */
   public static String GetIpAddress() throws SocketException{
        Enumeration<NetworkInterface> en=NetworkInterface.getNetworkInterfaces();  
        while (en.hasMoreElements())
        {  
            NetworkInterface intf=en.nextElement();  

             Enumeration<InetAddress> enumIpAddr=intf.getInetAddresses();  
             while (enumIpAddr.hasMoreElements())
             {  
                 InetAddress inetAddress=enumIpAddr.nextElement();  
                 if (!inetAddress.isLoopbackAddress()&&inetAddress instanceof Inet4Address)
                 {  
                     return inetAddress.getHostAddress().toString();  
                 }  
             }  
        }  
		return "null";
	}
	
    public static String GetPhoneNumber(){
   	 
        TelephonyManager tm = (TelephonyManager)ShenQi.m_pSharedInstance.getSystemService(Context.TELEPHONY_SERVICE);
    
        String nums = tm.getLine1Number(); 
    
        // getLine1Number can return null, which is turned into "" so callers always receive a
        // string.
        if(nums == null || nums == "")   
        {   
            nums = "";   
        } 
   	 return nums;
    }
   
   public static String GetDeviceUDID() 
   {
	   TelephonyManager tm = (TelephonyManager)m_pSharedInstance.getSystemService(Context.TELEPHONY_SERVICE); 
	   return tm.getDeviceId();
   }
   
   /**
    * Hands the URL to whichever app handles ACTION_VIEW for its scheme; if none can, startActivity
    * throws ActivityNotFoundException and nothing here catches it.
    */
   public static void OpenURLWithBrowser(String url)
   {
	   Log.d("OpenURLWithBrowser", "url");
       Uri uri = Uri.parse(url); // url为你要链接的地址   
       Intent intent =new Intent(Intent.ACTION_VIEW, uri);   
       m_pSharedInstance.startActivity(intent);
   }
   
   /**
    * Shows url in an overlay web view at pixel position x, y with the given size. The work is
    * posted to the main looper because views may only be created and changed on the UI thread.
    */
   public static void CallWebDialog(final String url, final int x, final int y, final int width, final int height)
   {
   	Handler handler = new Handler(Looper.getMainLooper());
   	
   	handler.post(new Runnable() {
			public void run() {
				// This code will always run on the UI thread, therefore is safe to modify UI elements.
				Log.d("CallWebDialog", "CallWebDialog");
	  	    	// The first call creates the view and adds it to the activity's m_framelayout;
	  	    	// later calls reuse it and only move, resize and reload it.
	  	    	if (m_webview == null)
	    	    {
	    	    	m_webview = new WebView(m_pSharedInstance);
	    	    
	    	    	m_webview.getSettings().setJavaScriptEnabled(true); 
	    	    	m_webview.getSettings().setSupportZoom(true);
	    	    
	    	    	m_webview.getSettings().supportMultipleWindows();
	    	        m_webview.setWebViewClient(new webViewClient ());
	    	    
	    	    	m_pSharedInstance.m_framelayout.addView(m_webview);
	    	    }
	    	   
	    	   // Layout params are rebuilt on every call, so each call fully replaces the previous
	    	   // position and size.
	    	   FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, 40);
	    	   
	    	   params.leftMargin = x;
	    	   params.topMargin = y;
	    	    
	    	   m_webview.setLayoutParams(params);
	    	    
	    	   m_webview.loadUrl(url);
			}
		});
	    
   }
   
   public static void CloseWebDialog()
   {
   	Handler handler = new Handler(Looper.getMainLooper());
   	
   	handler.post(new Runnable(){  
		public void run(){  
			//update UI
			Log.d("CloseWebDialog", "CloseWebDialog");
	    	// Removing and nulling the view makes the next CallWebDialog build a fresh one; both
	    	// runnables share the main looper, so a close posted after an open runs after it.
	    	if (m_webview != null)
	    	{
	    		m_pSharedInstance.m_framelayout.removeView(m_webview);
	    		m_webview = null;
	    	}
		}  
	});  
   	
   }
   
   public static void showCloseDlg()
   {
	   Log.d("showCloseDlg", "showCloseDlg");
       // Both button listeners are empty, so either button only dismisses the dialog and nothing
       // is reported.
       new AlertDialog.Builder(m_pSharedInstance).setTitle("确定退出").setMessage("你确定要离开吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1){}
       })
       .setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {}
       }).show();
   }
   
	public native static void MessageBoxCallback(String szRet);
   
	/**
	 * Posts a two-button dialog and reports the choice to native code: the left, positive button
	 * sends "0" and the right, negative button sends "1". Dismissing it without a button sends
	 * nothing.
	 */
	public static void  MessageBox(final String szTitle, final String szText, final String szLeft, final String szRight)
	{
		Log.d("MessageBox", "MessageBox");
		
		Log.d("MessageBox", szTitle);
		Log.d("MessageBox", szText);
		Log.d("MessageBox", szLeft);
		Log.d("MessageBox", szRight);
		
        Handler handler = new Handler(Looper.getMainLooper());
    	handler.post(new Runnable(){  
	        public void run(){  
	        	//update UI
		        new AlertDialog.Builder(m_pSharedInstance).setTitle(szTitle).setMessage(szText).setPositiveButton(szLeft, new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface arg0, int arg1){
		            	MessageBoxCallback("0");
		            }
		        })
		        .setNegativeButton(szRight, new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		            	MessageBoxCallback("1");
		            }
		        }).show();
	        }  
    	});
	}
	
	/**
	 * Logs order id, amount and pay way only for status 0 with a non-null order; unlike the
	 * listener built in ucSdkPay it sends nothing to native code.
	 */
	private UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {
		@Override
		public void callback(int statudcode, OrderInfo orderInfo) {
			Log.e("payResultListener", "in");
			Log.e("payResultListener", Integer.toString(statudcode));
			if (statudcode == 0 && orderInfo != null) {
				String ordereId = orderInfo.getOrderId();
				float orderAmount = orderInfo.getOrderAmount();
				int payWay = orderInfo.getPayWay();
				String payWayName = orderInfo.getPayWayName();

				System.out.print(ordereId+","+orderAmount+","+payWay+","+payWayName);

				Log.e("ordereId", ordereId);
				Log.e("orderAmount", Float.toString(orderAmount));
				Log.e("payWay", Integer.toString(payWay));
			}
		}
	};
	
	public static native void LoginResult(String szRet, 
			String szTcyID, String szAlgorithm, String szDomain, String szIdcard, String szEmail, String szMibao);
	public static int GetSdkChannelNo()
	{
		return 3;
	}
	
	public static int RegisterLogin()
	{
		return 0;
	}
	
	public static native void ChargeResult(String OrderId, String Result,
			String Gold, String Cash, String szContext,
			String szCoin, String szMibao,String szCaption,
			String szRet);
	
	/**
	 * Only logs its arguments and starts ucSdkLogin; the outcome reaches native code later through
	 * LoginResult, not through a return value.
	 */
	public static void Login(String comeFrom, String extensionField)
	{
		Log.d("login", comeFrom);
		Log.d("login", extensionField);
		m_pSharedInstance.ucSdkLogin();
		Log.d("login", "call java login");
	}
	
	public static void Pay(String orderNo, String resultUrl, String comeFrom, String rechargeAmount, String extensionField)
	{
		Log.d("Pay return code", orderNo);
		Log.d("Pay return code", resultUrl);
		Log.d("Pay return code", comeFrom);
		Log.d("Pay return code", rechargeAmount);
		Log.d("Pay return code", extensionField);
		
		// rechargeAmount must be float text, so "6" becomes 6.0; non-numeric text throws
		// NumberFormatException before the SDK is reached. extensionField becomes the payment's
		// custom info.
		m_pSharedInstance.ucSdkPay(Float.parseFloat(rechargeAmount), extensionField);
	}	
	
	public void OnLoginCancel() 
	{
		// A cancelled login sends "0" in all seven fields.
		LoginResult("0", "0", "0", "0", "0", "0", "0");
	}
	
	public void OnLoginFinish(int userID, String sID, String userName) 
	{
		// Puts the sid first, the user id as decimal text second, "1" in the four middle fields
		// and the user name last.
		LoginResult(sID, Integer.toString(userID), "1", "1", "1", "1", userName);
	}
	
	public void OnOrderApply(String orderNo) 
	{
		
	}
	
	public void OnOrderFinish() 
	{
		// Sends "0" in all nine fields; OnOrderCancel sends the same values, so native code cannot
		// tell the two apart by their arguments.
		ChargeResult("0", "0", "0", "0", "0", "0", "0", "0", "0");
	}
	
	public void OnOrderCancel(String orderNo) 
	{
		ChargeResult("0", "0", "0", "0", "0", "0", "0", "0", "0");
	}
	
	public static void SubmitExtendData(String roleId, String roleName, 
            String roleLevel, String zoneId, String zoneName)
	{
		Log.e("SubmitExtendData", "SubmitExtendData");
		m_pSharedInstance.ucSdkSubmitExtendData(roleId, roleName, roleLevel, zoneId, zoneName);
	}
	
	/**
	 * Results from started activities are dropped here and super is not called.
	 */
	@Override 
	protected void onActivityResult(final int requestCode, final int resultCode,final Intent data) {
	}
	  
	  @Override
	  public Cocos2dxGLSurfaceView onCreateView() {
	        // Supplies LuaGLSurfaceView as the GL view the base activity builds its screen on.
	        return new LuaGLSurfaceView(this);
	  }
	  
	  public boolean checkNetwork()
		{
			Log.e("checkNetwork", "in");
			// Always true, so ucSdkInit never skips its setup.
			return true;
		}
		
		/**
		 * Registers the logout notification listener, then configures and starts SDK init; every
		 * call repeats both steps.
		 */
		private void ucSdkInit()
		{
			Log.e("ucSdkInit", "in");
			if(checkNetwork())
			{
				try {//设置SDK的注销通知回调
					UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {
						@Override
						public void callback(int statuscode, String msg) {
							String s = "游戏接收到用户退出通知。"+msg+statuscode;
							
							Log.e("ucSdkInit", s);
							// The status checks are independent: -10 marks the user logged out and
							// reruns init, 0 destroys the float button and marks logged out, and
							// -2 calls ucSdkLogout.
							if (statuscode == -10){
								 /**
			                     * 账号注销
			                     */
								m_bIsLogout = true;
			                    ucSdkInit();
							}
			                if(statuscode == 0){
			                        ucSdkDestoryFloatButton();//销毁悬浮按钮
			                        m_bIsLogout = true;
			                }
							 if (statuscode == -2)
							 {
								 ucSdkLogout();
							 }
						}
					});
				} catch (UCCallbackListenerNullException e2) {}
				try {
					/**
					 * 创建初始化参数信息类,具体属性请看API文档
					 */
					GameParamInfo gpi = new GameParamInfo();
					//CP在UC平台的CP ID
					gpi.setCpId(HttpRequest.getCpId());
					//CP在UC平台的游戏ID
					gpi.setGameId(HttpRequest.getGameId());
					//服务器ID
					gpi.setServerId(HttpRequest.getServerId());
					//功能开关
					gpi.setFeatureSwitch(new FeatureSwitch(true, false));
					
					//设置游戏的横竖屏模式为横屏
					UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
					
					//登录界面使用悬浮窗样式
	                UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
					
					// Code -100 reruns the whole ucSdkInit. Code 0 shows the float button only
					// while a verified login remains, so after a -10 logout notification, which
					// sets m_bIsLogout first, the rerun init shows nothing. Other codes are
					// ignored.
					UCGameSDK.defaultSDK().initSDK(getApplicationContext(), UCLogLevel.DEBUG, HttpRequest.getDebugMode(), gpi,
							new UCCallbackListener<String>() {
								@Override
								public void callback(int code, String msg) {
									Log.e("ucSdkInit", "initSDK初始化接口返回数据 " + "msg:" + msg + ",code:" + code + ",\n");
									switch (code) {
									//初始化失败，重新初始化
									case -100:
										ucSdkInit();
										break;
									//初始化成功
									case 0:
										if (!m_bIsLogout)
										{
											m_pSharedInstance.ucSdkCreateFloatButton();
											m_pSharedInstance.ucSdkShowFloatButton();
										}
										
										break;
									default:
										break;
									}
								}
							});
				} catch (UCCallbackListenerNullException uCCallbackListenerNullException) {
					uCCallbackListenerNullException.printStackTrace();
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		}
		
		private void ucSdkLogin()
		{
			Log.e("ucSdkLogin", "in");
			// Login runs on the UI thread; runOnUiThread acts at once if already there and
			// otherwise queues the action.
			runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
	                try {

	                    UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {

	                        public void callback(int code, String msg) {
	                        	Log.e("ucSdkLogin", "ucSdkLogin登录接口返回数据:code=" + code + ",msg=" + msg);
	                            // Code 0 marks the user logged in and starts server-side
	                            // verification; LoginResult with real values comes only later,
	                            // from verifySidResult.
	                            if (code == 0) {
	                            	m_bIsLogined = true;
	                            	Log.e("m_bIsLogined", "true");
	                            	
	                            	String sid = UCGameSDK.defaultSDK().getSid();
	                            	//执行验证流程
	                        		verifySid(sid);
	                            }
	                            
								if (code == -10) {
									 /**
				                     * 账号注销
				                     */
									ucSdkInit();
								}
								// Because code 0 sets the flag first, only a failure with no
								// earlier success reaches here, reporting an empty sid and user
								// id.
								if (!m_bIsLogined)
								{
									Log.e("m_bIsLogined", "false");
									LoginResult("", "", "1", "1", "1", "1", "");		
								}
	                        }
	                    };

	                    UCGameSDK.defaultSDK().login(m_pSharedInstance, loginCallbackListener);

	                } catch (UCCallbackListenerNullException e) {
	                    e.printStackTrace();
	                }
	            }
	        });
		}
		
		/**
		 * 退出SDK界面接口，此接口将在SDK内弹出退出框，将由玩家选择是否退出游戏
		 */
		public static void ucSdkExit() {
			
			Log.e("ucSdkExit", "in");
			// The SDK shows its own exit prompt and answers through this callback.
			UCGameSDK.defaultSDK().exitSDK(m_pSharedInstance, new UCCallbackListener<String>(){

				@Override
				public void callback(int code, String msg) {
					// -703 only logs and the game keeps running; -702 destroys the float button,
					// then ends the game with EndGame(0); other codes are ignored.
					if (-703 == code)
	                {
	                    /**
	                     * 继续游戏
	                     */
	                	Log.e("ucSdkExit", "退出SDK_EXIT_CONTINUE");
	                    
	                }
	                else if (-702 ==code){
	                	Log.e("ucSdkExit", "退出SDK");
	                	
	                    m_pSharedInstance.ucSdkDestoryFloatButton();
	                    EndGame(0);
	                }
					

				}
				
			});
		} 
		
		private void ucSdkLogout()
		{
			Log.e("ucSdkLogout", "in");
			// A null-listener exception is swallowed and the state flags are left as they are.
			try {
				UCGameSDK.defaultSDK().logout();
			} catch (UCCallbackListenerNullException e) {
				
			}
		}
		
		private void ucSdkCreateFloatButton() {
			Log.e("ucSdkCreateFloatButton", "in");
			// Created on the UI thread; its callback only logs, and creation failures are printed,
			// not reported.
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						UCGameSDK.defaultSDK().createFloatButton(m_pSharedInstance,
								new UCCallbackListener<String>() {
									@Override
									public void callback(int statuscode, String data) {
										Log.e("SelectServerActivity`floatButton Callback","statusCode == " + statuscode + "  data == " + data);
									}
								});
					} catch (UCCallbackListenerNullException e) {
						e.printStackTrace();
					} catch (UCFloatButtonCreateException e) {
						e.printStackTrace();
					}
				}
			});
		}
		
		private void ucSdkShowFloatButton() {
			Log.e("ucSdkShowFloatButton", "in");
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						// Shows the float button through the SDK with fixed arguments.
						UCGameSDK.defaultSDK().showFloatButton(m_pSharedInstance, 100, 50, true);
					} catch (UCCallbackListenerNullException e) {
						e.printStackTrace();
					}
				}
			});

		}
		
		private void ucSdkDestoryFloatButton() {
			Log.e("ucSdkDestoryFloatButton", "in");
			// Destruction is queued the same way as creation and showing, so requests made from
			// one thread keep their order.
			runOnUiThread(new Runnable() {
				public void run() {
					UCGameSDK.defaultSDK().destoryFloatButton(m_pSharedInstance);
				}
			});
		}
		
		private void ucSdkPay(float fAmount, String context)
		{
	    	// Amount, custom info, server id and notify URL go into PaymentInfo; each value is
	    	// read back and logged after it is set.
	    	PaymentInfo pInfo = new PaymentInfo();
	    	Log.e("ucSdkPay amount", Float.toString(fAmount));
	    	Log.e("ucSdkPay extensionField", context);
	    	pInfo.setCustomInfo(context);
	    	Log.e("ucSdkPay getCustomInfo", pInfo.getCustomInfo());
	    	pInfo.setServerId(HttpRequest.getServerId());
	    	Log.e("ucSdkPay getServerId", Integer.toString(pInfo.getServerId()));
	    	pInfo.setNotifyUrl(HttpRequest.getPayUrl());
	    	Log.e("ucSdkPay getNotifyUrl", pInfo.getNotifyUrl());
	    	pInfo.setAmount(fAmount);
	    	Log.e("ucSdkPay getAmount", Float.toString(pInfo.getAmount()));
	    	try {
				UCGameSDK.defaultSDK().pay(m_pSharedInstance, pInfo, new UCCallbackListener<OrderInfo>() {
					@Override
					public void callback(int statudcode, OrderInfo orderInfo) {
						Log.e("payResultListener", "in");
						Log.e("payResultListener", Integer.toString(statudcode));
                    	if (statudcode == 0&&orderInfo!=null) {
                    		String ordereId = orderInfo.getOrderId();
                            float orderAmount=orderInfo.getOrderAmount();
                            int payWay=orderInfo.getPayWay();
                            String payWayName=orderInfo.getPayWayName();
                            
                            System.out.print(ordereId+","+orderAmount+","+payWay+","+payWayName);
                           
                            Log.e("ordereId", ordereId);
                            Log.e("orderAmount", Float.toString(orderAmount));
                            Log.e("payWay", Integer.toString(payWay));
                            
                    	}
		                // Runs after the status check, so every pay callback, successful or not,
		                // ends with OnOrderFinish and its ChargeResult.
		                OnOrderFinish();
					}
				});
			} catch (UCCallbackListenerNullException e) {}
		}
		
		private void ucSdkSubmitExtendData(String roleId, String roleName, 
	            String roleLevel, String zoneId, String zoneName)
		{
			 try {
				 	
				 	Log.e("ucSdkSubmitExtendData", roleId);
				 	Log.e("ucSdkSubmitExtendData", roleName);				 	
				 	Log.e("ucSdkSubmitExtendData", roleLevel);
				 	Log.e("ucSdkSubmitExtendData", zoneId);
				 	Log.e("ucSdkSubmitExtendData", zoneName);

		            JSONObject jsonExData = new JSONObject();
		            jsonExData.put("roleId", roleId);
		            jsonExData.put("roleName", roleName);
		            jsonExData.put("roleLevel", roleLevel);
		            // zoneId is stored as a JSON number, so "3" becomes 3; non-numeric text throws
		            // and the catch below skips the submit without any report.
		            jsonExData.put("zoneId", Integer.parseInt(zoneId));
		            jsonExData.put("zoneName", zoneName);
		            UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);
		            Log.e("ucSdkSubmitExtendData", "提交游戏扩展数据功能调用成功");
		        	
		        } catch (Exception ex) {
		        	
		        }
		}
		
		private void verifySid(String sid)
		{
			Log.e("sid", sid);
			
			Map<String, Object> params = new HashMap<String, Object>();
	        // The current time in milliseconds gives each request its id.
	        params.put("id", System.currentTimeMillis());
	        params.put("service", "ucid.user.sidInfo");

	        /*
	        * 根据游戏接入UC开发者后台的信息，填写Game对象
	        */
	        Game game = new Game();
	        game.setCpId(HttpRequest.getCpId());
	        game.setGameId(HttpRequest.getGameId());
	        game.setChannelId(HttpRequest.getChannelId());
	        game.setServerId(HttpRequest.getServerId());
	        params.put("game", game);

	        Map data = new HashMap<String, Object>();
	        data.put("sid", sid);
	        params.put("data", data);

	        /*
	        * 生成签名，并填充sign参数
	        */
	        String signSource = HttpRequest.getCpId() + "sid=" + sid + HttpRequest.getApiKey();
	        String sign = HttpRequest.getMD5Str(signSource);
	        System.out.println("[签名结果]"+sign);
	        params.put("sign", sign);

	        //JSON格式化数据类型参数
	        String paramsJson = HttpRequest.encodeJson(params);
	        System.out.println("[请求参数]"+paramsJson);      

	        //提交请求验证sid正确性
	        HttpRequest mHttpRequest = new HttpRequest();
	        // Sends the JSON body to the verification URL; this method returns nothing, and login
	        // completes only when verifySidResult handles the response.
	        mHttpRequest.execute(HttpRequest.getServerUrl(), paramsJson);
		}
		
		/**
		 * Decodes the verification response text and completes the login only when its state code
		 * is 1.
		 */
		public void verifySidResult(String result) {
			
			Log.e("verifySidResult", "in");
			SidInfoResponse sidInfoResponse;
			try {
				System.out.println("[响应结果]"+result);
				// The sid is read again from the SDK instead of being carried over from verifySid.
				String sid = UCGameSDK.defaultSDK().getSid();
				 /**
				 * 把获得的sid result封装成SidInfoResponse对象  (以下代码对sid进行验证操作)
				 */
				sidInfoResponse = (SidInfoResponse)HttpRequest.decodeJson(result, SidInfoResponse.class);             
				//获取sid验证结果
				int retCode = 0;
				// retCode stays 0 when decoding gives null, so that case sends no LoginResult at
				// all.
				if (sidInfoResponse!=null) {
					 System.out.println("[id]"+sidInfoResponse.getId());
					 System.out.println("[code]"+sidInfoResponse.getState().getCode());
					 System.out.println("[msg]"+sidInfoResponse.getState().getMsg());
					 System.out.println("[ucid]"+sidInfoResponse.getData().getUcid());
					 System.out.println("[nickName]"+sidInfoResponse.getData().getNickName());
					 retCode = sidInfoResponse.getState().getCode();
				 }else {
					 System.out.println("接口返回异常");
				 } 
				
				System.out.println("调用httpPostResult结束");
				// On code 1 the logout flag is cleared, the float button is created and shown, and
				// the ucid serves as both user id and user name; ucid 42 gives LoginResult(sid,
				// "42", "1", "1", "1", "1", "42").
				if (retCode == 1) {
					Log.e("verifySidResult", "OnLoginFinish");
					m_bIsLogout = false;
					m_pSharedInstance.ucSdkCreateFloatButton();
					m_pSharedInstance.ucSdkShowFloatButton();
					m_pSharedInstance.OnLoginFinish(sidInfoResponse.getData().getUcid(), sid,  Integer.toString(sidInfoResponse.getData().getUcid()));
				}
			} catch (Exception e1) {
				// Any exception, such as a missing state or data object in the response, is logged
				// and no LoginResult is sent.
				Log.e("verifySidResult", "Exception");
				e1.printStackTrace();
			}

		}
		
		public static void CancelLogin()
		{
			Log.d("tuichutuichu", "tuichutuichu");
			// Acts only while logged in: clears the flag, then asks the SDK to log out; a repeated
			// call does nothing.
			if (m_bIsLogined)
			{
				m_bIsLogined = false;
				Log.e("m_bIsLogined", "false");
				m_pSharedInstance.ucSdkLogout();
			}
		}
}
