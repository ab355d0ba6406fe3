/*
 * Connects the LayaAir JavaScript game to QuickSDK login, role reporting and payment.
 * initQkNotifiers must run first: it stores the activity in the shared static m_Activity and
 * registers every SDK callback, and login, setGameRoleInfo and payment all use that field. Calls
 * from script are moved onto the UI thread before they reach the SDK. Login results come back as a
 * JSON string that is posted through the main-looper handler to the script callback named "login".
 * A logout or account switch relaunches the app and kills the current process.
 */
package com.allania.xxcq.quick;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.fensatia.proxy.utils.LogUtil;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickJSBridge {

	/**
	 * Assigned only in initQkNotifiers; the bridge methods and the init-success, logout and switch
	 * notifiers read it, so they need that call to have happened.
	 */
	public static QuickActivity m_Activity;
    /**
     * Bound to the main looper, so login results reach script on the main thread whatever thread
     * the SDK calls the notifier on.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());

    public static void initQkNotifiers(QuickActivity act) {
        m_Activity = act;
		QuickSDK.getInstance()
				.setInitNotifier(
						new InitNotifier() {

							@Override
							public void onSuccess() {
								LogUtil.d("quick init success");
                                // The update check starts only after SDK init succeeds; the
                                // failure path just logs.
                                m_Activity.checkApkUpdate(m_Activity);
							}

							@Override
							public void onFailed(String message, String trace) {
								// 初始化失败
								LogUtil.d("quick init failed");
							}
						})
				.setLoginNotifier(
						new LoginNotifier() {

							@Override
							public void onCancel() {
								// 取消登录
							}

							@Override
							public void onFailed(String message, String trace) {

								LogUtil.d("login fail", message);
								LogUtil.d(trace);
								// 登录失败
                                m_Handler.post(() -> {
                                    // A failed login sends {"error": message} with no "success"
                                    // key, which is how script can tell it apart from the success
                                    // payload.
                                    final JSONObject json = new JSONObject();
                                    try {
                                        json.put("error", message);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    ExportJavaFunction.CallBackToJS(
                                            QuickJSBridge.class,
                                            "login", json.toString());
                                });
							}

							@Override
							public void onSuccess(UserInfo userInfo) {
								LogUtil.d("login success in java");
								// 登录成功
                                JSONObject json = new JSONObject();
                                try {
                                    json.put("uid", userInfo.getUID());
                                    json.put("token", userInfo.getToken());
									json.put("channelId", Extend.getInstance().getChannelType());
									json.put("success", "ok");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                m_Handler.post(() -> ExportJavaFunction.CallBackToJS(
                                        QuickJSBridge.class,
                                        "login", json.toString()));
							}
						})
				.setLogoutNotifier(
						new LogoutNotifier() {
							@Override
							public void onFailed(String message, String trace) {
							}

							@Override
							public void onSuccess() {
								// 注销成功,重新启动游戏
								LogUtil.d("logout");
								// Restart sequence: this package's launch intent with CLEAR_TOP,
								// then the process is killed, so all static state, m_Activity
								// included, starts fresh.
								Intent i = m_Activity.getPackageManager()
										.getLaunchIntentForPackage(m_Activity.getPackageName());
								i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								m_Activity.startActivity(i);
                                android.os.Process.killProcess(android.os.Process.myPid());
							}
						})
				.setSwitchAccountNotifier(
						new SwitchAccountNotifier() {
							@Override
							public void onSuccess(UserInfo userInfo) {
								// 切换账号成功,重新启动游戏
								LogUtil.d("switch Account");
								Intent i = m_Activity.getPackageManager()
										.getLaunchIntentForPackage(m_Activity.getPackageName());
								i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								m_Activity.startActivity(i);
                                android.os.Process.killProcess(android.os.Process.myPid());
							}

							@Override
							public void onCancel() {
							}

							@Override
							public void onFailed(String message, String trace) {
								// 失败
							}
						})
				.setPayNotifier(
						new PayNotifier() {

							@Override
							public void onSuccess(String orderId, String code,String msg) {
								// 支付成功
							}

							@Override
							public void onFailed(String orderId, String code,String msg) {
								// 支付失败
							}

							@Override
							public void onCancel(String orderId) {
								// 支付取消
							}
						})
				.setExitNotifier(
						new ExitNotifier() {

							@Override
							public void onSuccess() {
								// 退出成功
							}
							@Override
							public void onFailed(String code, String msg) {
								//退出失败
							}

						});
	}
	
	/**
	 * The login outcome does not come back from this call; it arrives later through the login
	 * notifier registered in initQkNotifiers.
	 */
	public static void login() {
		m_Activity.runOnUiThread(() -> {
			LogUtil.d("login in java");
			User.getInstance().login(m_Activity);
		});
	}
	
	/**
	 * All role fields are read as strings, and createRole is read as a boolean. A missing key
	 * throws JSONException before the SDK call, so nothing is reported and the trace is only
	 * printed.
	 */
	public static void setGameRoleInfo(final String jsonStr) {
		LogUtil.d("java setGameRoleInfo");
		m_Activity.runOnUiThread(() -> {
			try{
				GameRoleInfo info = new GameRoleInfo();
				 
				JSONObject json = new JSONObject(jsonStr);
				
				info.setServerID(json.getString("ServerID"));
				info.setServerName(json.getString("ServerName"));
				info.setGameRoleName(json.getString("GameRoleName"));
				info.setGameRoleID(json.getString("GameRoleID"));
				info.setGameBalance(json.getString("GameBalance"));
				info.setVipLevel(json.getString("VipLevel"));
				info.setGameUserLevel(json.getString("GameUserLevel"));
				info.setPartyName(json.getString("PartyName"));
				info.setRoleCreateTime(json.getString("RoleCreateTime"));
				boolean createRole = json.getBoolean("createRole");
				
				User.getInstance().setGameRoleInfo(m_Activity, info,createRole);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		});
	}
	
	/**
	 * Expects serverId, userRoleName, userRoleId, userLevel, roleCreateTime, amount, goodsId, desc
	 * and extrasParams. extrasParams is Base64 text whose decoded form must be JSON containing
	 * orderID.
	 */
	public static void payment(final String jsonStr) {
		LogUtil.d("payment",jsonStr);
		
		m_Activity.runOnUiThread(() -> {
			GameRoleInfo info = new GameRoleInfo();
			OrderInfo order = new OrderInfo();
			 
			try {
				JSONObject json = new JSONObject(jsonStr);
	
				// Decoded only to extract orderID; the original Base64 string is what gets passed
				// on as the order's extras.
				byte[] extrasBytes = Base64.decode(json.getString("extrasParams"), Base64.DEFAULT);
	                
	            JSONObject orderJson = new JSONObject(new String(extrasBytes));
	            
	            //游戏角色信息
		        info.setServerID(json.getString("serverId"));
		        // The server name is filled from serverId as well.
		        info.setServerName(json.getString("serverId"));
		        info.setGameRoleName(json.getString("userRoleName"));
		        info.setGameRoleID(json.getString("userRoleId"));
		        info.setGameUserLevel(json.getString("userLevel"));
		        // VIP level, balance and party are fixed values rather than taken from the input.
		        info.setVipLevel("0");
		        info.setGameBalance("0");
		        info.setPartyName("");
		        //游戏角色创建时间
		        info.setRoleCreateTime(json.getString("roleCreateTime"));
	
		        //生成订单
		        order.setCpOrderID(orderJson.getString("orderID"));
		        order.setGoodsName("钻石");
		        //此次购买商品个数
		        order.setCount(json.getInt("amount")*10);
		        //此次消费总额
		        order.setAmount(json.getDouble("amount"));
		        //此次消费的商品ID
		        order.setGoodsID(json.getString("goodsId"));
		        //商品介绍
		        order.setGoodsDesc(json.getString("desc"));
		        // Amount and price both come from "amount", while count is ten times it as an int.
		        // For example, amount 6 gives count 60, amount 6.0 and price 6.0.
		        order.setPrice(json.getDouble("amount"));
		        
		        //服务器回调透传参数
		        order.setExtrasParams(json.getString("extrasParams"));
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// This runs outside the try, so if parsing threw, pay is still called with whatever
			// fields were set before the exception.
			Payment.getInstance().pay(m_Activity, order, info);
		});
	}
}
