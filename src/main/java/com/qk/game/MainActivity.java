/*
 * Bridges a Unity game and the U8 platform SDK: public request methods turn string arguments into
 * U8 calls such as login, logout, pay, exit and role data submission, while initListener turns U8
 * result codes into JSON or plain strings sent to a Unity object through UnitySendMessage.
 * gameObjectName names that Unity object. initState holds an init result that arrives before the
 * name is set, and setUnityGameObjectName replays it under the same lock. onCreate starts crash
 * reporting and U8 init, and each lifecycle callback forwards to U8SDK before calling super.
 */
package com.qk.game;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.obnenor.utility.ObneNorUtility;
import com.tencent.bugly.crashreport.CrashReport;
import com.u8.sdk.PayParams;
import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.platform.U8ExitListener;
import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.verify.UToken;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
	
	/**
	 * Values of initState: no buffered result, a buffered success or a buffered failure.
	 */
	private static final int INIT_DEFAULT = 0;
	private static final int INIT_SUCCESS = 1;
	private static final int INIT_FAILED = -1;
	
	/**
	 * Init result waiting for Unity. initListener writes it only when gameObjectName is empty, and
	 * setUnityGameObjectName resets it to INIT_DEFAULT; both hold this activity's monitor.
	 */
	private int initState = INIT_DEFAULT;
	
	/**
	 * Unity object that receives every callUnityFunc message; set through setUnityGameObjectName.
	 */
	public String gameObjectName;
	public Activity activity;
	
	/**
	 * Reads the integer CHANNELID entry from the manifest meta-data and returns it as a decimal
	 * string, so 1001 gives "1001". A missing key yields getInt's default of 0, and an unresolved
	 * package returns "0" as well.
	 */
	public String GetChannelID() {

		int id = 0;
		try{
			id = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("CHANNELID");
		}
		catch (PackageManager.NameNotFoundException e) {
			Log.d("mmsdk","CHANNELID= FAIL");
			return "0";
		}

		String strDeviceId = "";
		strDeviceId = strDeviceId + id;
		Log.d("mmsdk","CHANNELID="+strDeviceId);

		return strDeviceId;
	}

	/**
	 * Submits the event to U8Platform only when exparam parses as a JSON object. Malformed JSON
	 * such as "{a" prints a stack trace, and the method returns without submitting.
	 */
	public void SubmitTAUserInfo( int loginmode, String eventName, String exparam)
	{
		int ignore = 0;
		JSONObject obj_exparam = null;

		try
		{
			obj_exparam = new JSONObject(exparam);
		}
		catch (JSONException e1)
		{
			e1.printStackTrace();
			ignore = 1;
		}

		if( ignore == 1 )
			return;

		U8Platform.getInstance().submitTAUserInfo(loginmode, eventName, obj_exparam);
	}

	/**
	 * Only function index 102 reports 1; every other index returns 0.
	 */
	public int callFunc(int funcIndex) {
		switch (funcIndex) {
			case 102:
				return 1;
			default:
				return 0;
		}
	}

	/**
	 * Returns 0 for every index and argument.
	 */
	public int callFunc(int funcIndex, String exparam) {
		switch (funcIndex) {
		default:
			return 0;
		}
	}

	/**
	 * Every result sent to Unity goes through here, addressed to the object named by
	 * gameObjectName, with funcName as the method Unity invokes.
	 */
	public void callUnityFunc(String funcName, String msg) {
		UnityPlayer.UnitySendMessage(gameObjectName, funcName, msg);
	}

	/**
	 * Hands exit to U8Platform. Unity receives onExitSuccess with the plain string "success" only
	 * when the SDK reports onGameExit.
	 */
	public void exitGame() {
		U8Platform.getInstance().exitSDK(new U8ExitListener() {
			
			@Override
			public void onGameExit() {
				callUnityFunc("onExitSuccess", "success");
			}
		});
	}

	/**
	 * This and the following getters return fixed values: channel name "demochannel", channel
	 * types 0, empty strings, an exit dialog flag of true and no supported function codes.
	 */
	public String getChannelName() {
		return "demochannel";
	}

	public int getChannelType() {
		return 0;
	}

	public String getChannelVersion() {
		return "";
	}

	public String getConfigValue() {
		return "";
	}

	public String getDeviceID() {
		return "";
	}

	public int getParentChannelType() {
		return 0;
	}

	public String getSDKVersion() {
		return "";
	}

	public String getUserId_2() {
		return "";
	}

	public boolean isChannelHasExitDialog() {
		return true;
	}

	public boolean isFuncSupport(int funcCode) {
		return false;
	}

	public void requestCallCustomPlugin(String pluginName, String methodName, String methodParams, String isHasCallback) {
		
	}

	public void requestCallSDKShare(String title, String text, String url, String imgPath, String extra1, String extra2, String extra3, String extra4) {
		
	}

	public void requestInit() {
		
	}

	/**
	 * The login outcome comes back later through initListener.onLoginResult, not as a return
	 * value.
	 */
	public void requestLogin() {
		U8Platform.getInstance().login(MainActivity.this);
	}

	public void requestLogout() {
		U8Platform.getInstance().logout();
	}
	
	/**
	 * Numeric arguments arrive as decimal strings. price, count, coinNum and roleLevel go through
	 * Integer.parseInt before pay is called, so a value like "" or "6.0" throws
	 * NumberFormatException and no payment starts. For example, price "600" and count "1" give a
	 * price of 600 and a buy count of 1. The outcome arrives in onPayResult.
	 */
	public void requestPay(String productID, String productName, String productDesc, String extra3, String extra4, String payCallbackURL, String extension, String price, String extra8, String count,
			String serverName, String serverID, String roleName, String roleID, String coinNum, String vip, String roleLevel,
			String extra17, String extra18) {
		
		int priceValue = Integer.parseInt(price);
		PayParams data = new PayParams();
		data.setBuyNum(Integer.parseInt(count));
		data.setCoinNum(Integer.parseInt(coinNum));
		data.setExtension(extension);
		data.setPrice(priceValue);
		data.setProductId(productID);
		data.setProductName(productName);
		data.setProductDesc(productDesc);
		data.setRoleId(roleID);
		data.setRoleLevel(Integer.parseInt(roleLevel));
		data.setRoleName(roleName);
		data.setServerId(serverID);
		data.setServerName(serverName);
		data.setVip(vip);
		data.setPayNotifyUrl(payCallbackURL);
		// Every order is sent with the in-app SKU type.
		data.setSkuType("inapp");
		
		U8Platform.getInstance().pay(this, data);
	}

	/**
	 * dataType, serverID and moneyNum are parsed as int and roleCTime as long before anything is
	 * submitted, so any non-numeric value throws and nothing reaches U8Platform. sglevel is passed
	 * on as a string without parsing.
	 */
	public void requestUpdateRole(String serverID, String serverName, String roleName, String roleID, String moneyNum, String extra5, String sglevel, String extra7, 
			String roleCTime, String extra9, String extra10, String extra11, String extra12, 
			String extra13, String extra14, String extra15, String extra16, String extra17, String dataType) {
		
		int dataTypeValue = Integer.parseInt(dataType);
		UserExtraData data = new UserExtraData();
		data.setDataType(dataTypeValue);
		data.setServerID(Integer.parseInt(serverID));
		data.setServerName(serverName);
		data.setRoleID(roleID);
		data.setRoleName(roleName);
		data.setRoleLevel(sglevel);
		data.setMoneyNum(Integer.parseInt(moneyNum));
		data.setRoleCreateTime(Long.parseLong(roleCTime));
		// Level-up time is the current time in whole seconds: 1234567 ms becomes 1234 after
		// integer division.
		data.setRoleLevelUpTime(System.currentTimeMillis() / 1000L);
			
		U8Platform.getInstance().submitExtraData(data);
	}

	/**
	 * Single listener for U8 results, registered by init in onCreate. Each handler maps a numeric
	 * result code to a Unity message through callUnityFunc.
	 */
	U8InitListener initListener = new U8InitListener() {
		@Override
		public void onInitResult(int resultCode, String resultMsg) {
			Log.d("U8SDK", "init result.code:" + resultCode + ";msg:"
									+ resultMsg);
			// Code 1 is success and 2 is failure; other codes are ignored and leave initState
			// unchanged. A result is stored only while gameObjectName is empty. The lock keeps
			// setUnityGameObjectName from replaying between the check and the store.
			synchronized (MainActivity.this) {
				if (resultCode == 1) { // 初始化成功
					// Unity may not have registered its callback object yet; remember the result
					if(!TextUtils.isEmpty(gameObjectName)) {
						callUnityFunc("onInitSuccess", new JSONObject().toString());
					} else {
						initState = INIT_SUCCESS;
					}
				} else if (resultCode == 2) { // 初始化失败
					if(!TextUtils.isEmpty(gameObjectName)) {
						callUnityFunc("onInitFailed", new JSONObject().toString());					
					} else {
						initState = INIT_FAILED;
					}
				}
			}
		}

		@Override
		public void onBindAccountResult(int resultCode, String resultMsg) {
			// Only code 36 is logged; other bind results are dropped.
			if(resultCode == 36) {
				Log.d("U8SDK", "onBindAccountResult.code:" + resultCode + ";msg:" + "绑定成功");
			}
		}

		@Override
		public void onLoginResult(int resultCode, UToken uToken) { // 登录回调
			// Code 4 sends onLoginSuccess with userId, userToken, userName and msg "success". Code
			// 5 sends onLoginFailed with an empty msg. Any other code sends nothing.
			switch (resultCode) {
			case 4: // login success
				String uid = uToken.getSdkUserID();
				String username = uToken.getSdkUsername();
				String token = uToken.getToken();
				JSONObject loginSuccessObj = new JSONObject();
				try {
					// JSONObject.put with a null value removes the key, so a token field that is
					// null is simply absent from the message.
					loginSuccessObj.put("userId", uid);
					loginSuccessObj.put("userToken", token);
					loginSuccessObj.put("userName", username);
					loginSuccessObj.put("msg", "success");
				} catch (Exception e) {
				}
				callUnityFunc("onLoginSuccess", loginSuccessObj.toString());
				break;
			case 5: // login failed
				JSONObject loginFailedObj = new JSONObject();
				try {
					loginFailedObj.put("msg", "");
				} catch (Exception e) {
				}
				callUnityFunc("onLoginFailed", loginFailedObj.toString());
				break;
			default:
				break;
			}
		}

		@Override
		public void onPayResult(int resultCode, String msg) {
			Log.d("U8SDK", "pay result. code:" + resultCode + ";msg:" + msg);
			// Code 10 maps to onIapSuccess and 11 to onIapFailed. Both payloads carry the same
			// four keys with empty strings, so Unity learns only the outcome and no order details.
			// Other codes are only logged.
			switch (resultCode) {
			case 10:
				JSONObject paySuccessObj = new JSONObject();
				try {
					paySuccessObj.put("cpOrderId", "");
					paySuccessObj.put("orderId", "");
					paySuccessObj.put("extraParam", "");
					paySuccessObj.put("msg", "");
				} catch (Exception e) {
				}
				callUnityFunc("onIapSuccess", paySuccessObj.toString());
				break;
			case 11:
				JSONObject payFailedObj = new JSONObject();
				try {
					payFailedObj.put("cpOrderId", "");
					payFailedObj.put("orderId", "");
					payFailedObj.put("extraParam", "");
					payFailedObj.put("msg", "");
				} catch (Exception e) {
				}
				callUnityFunc("onIapFailed", payFailedObj.toString());
				break;
			}
		}

		@Override
		public void onLogout() {
			// Unlike the other results, logout sends the plain string "success" rather than JSON.
			callUnityFunc("onLogoutSuccess", "success");
		}

		/**
		 * 用户切换回调
		 * 
		 * @param uToken
		 */
		@Override
		public void onSwitchAccount(UToken uToken) {
			// Same payload as a code-4 login, but with an empty msg and sent as
			// onSwitchAccountSuccess.
			String uid = uToken.getSdkUserID();
			String username = uToken.getSdkUsername();
			String token = uToken.getToken();
			JSONObject loginSuccessObj = new JSONObject();
			try {
				loginSuccessObj.put("userId", uid);
				loginSuccessObj.put("userToken", token);
				loginSuccessObj.put("userName", username);
				loginSuccessObj.put("msg", "");
			} catch (Exception e) {
			}
			callUnityFunc("onSwitchAccountSuccess", loginSuccessObj.toString());
		}

		/**
		 * 分享回调
		 * 
		 * @param resultCode
		 * @param msg
		 */
		@Override
		public void onShareResult(int resultCode, String msg) {
			Log.d("U8SDK", "share result.code:" + resultCode + ";msg:" + msg);
		}

		/**
		 * 获取订单商品回调
		 * 
		 * @param queryResultList
		 */
		@Override
		public void onProductQueryResult(List<ProductQueryResult> queryResultList) {
		}

		/**
		 * 实名认证结果
		 * 
		 * @param resultCode
		 * @param data
		 */
		@Override
		public void onRealNameResult(int resultCode, int data) {
			// Only code 37 is logged; other real-name results are ignored.
			if(resultCode == 37) {
				Log.d("U8SDK", "onRealNameResult:" + resultCode + ";msg:" + "实名认证成功");
			} 
		}
	};

	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        
        // Cache cleanup and Bugly setup both run before U8 init is started.
        ObneNorUtility.CleanDownloadCacheIfOverlayInstall(this);
        // 1.initilize bugly
     	CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        
        // The outcome comes back through initListener.onInitResult, which buffers it in initState
        // while gameObjectName is still empty.
        U8Platform.getInstance().init(this, initListener);
    }
	
	/**
	 * Records the Unity receiver, then replays a buffered init result once and resets initState to
	 * INIT_DEFAULT so a later call does not repeat it. For example, a failure stored as -1 is sent
	 * here as onInitFailed. The method is synchronized, so it cannot interleave with the
	 * listener's check and store.
	 */
	public synchronized void setUnityGameObjectName(String name) {
		this.gameObjectName = name;
		switch (initState) {
		case INIT_DEFAULT:
			break;
		case INIT_SUCCESS:
			callUnityFunc("onInitSuccess", new JSONObject().toString());
			break;
		case INIT_FAILED:
			callUnityFunc("onInitFailed", new JSONObject().toString());
			break;
		}
		initState = INIT_DEFAULT;
	};
	
    /**
     * Each lifecycle override below notifies U8SDK first and then calls super.
     */
    @Override  
	public void onStart() {  
		U8SDK.getInstance().onStart();
		super.onStart();  
	} 
    
    @Override  
	public void onPause() {  
		U8SDK.getInstance().onPause();
		super.onPause();  
	} 
    
    @Override  
	public void onResume() {  
		U8SDK.getInstance().onResume();
		super.onResume();  
	}  

	@Override  
	public void onStop() {  
		U8SDK.getInstance().onStop();
		super.onStop();  
	} 

	@Override  
	public void onDestroy() {  
		U8SDK.getInstance().onDestroy();
		super.onDestroy();
	}  

	@Override  
	public void onRestart() {  
		U8SDK.getInstance().onRestart();
		super.onRestart();  
	} 

	@Override  
	public void onNewIntent(Intent intent) {  
		U8SDK.getInstance().onNewIntent(intent);
		super.onNewIntent(intent);  
	}  

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	/**
	 * Permission results are passed only to U8SDK; super is not called.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		U8SDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
	}
	
	/**
	 * Configuration changes go only to super and are not forwarded to U8SDK.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
