/*
 * Static bridge between the game's JavaScript and native Android: the engine calls these static
 * methods by name, the splash methods post UI changes to the main thread, and login, role
 * submission and payment turn JSON from JS into SDK calls. Each SDK listener result is posted back
 * to JS through ExportJavaFunction.CallBackToJS under the name of the method that started it, as a
 * JSON object with either a success key or an "error" key holding the SDK's reason. mMainActivity
 * and MainActivity.mSplashDialog are static state set in MainActivity.onCreate, so these methods
 * rely on that activity having been created first.
 */
package demo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.fensatia.proxy.GambleSDK;
import com.fensatia.proxy.beans.GamePayParams;
import com.fensatia.proxy.beans.GameRoleInfo;
import com.fensatia.proxy.callbacks.ILoginListener;
import com.fensatia.proxy.callbacks.IPayListener;
import com.fensatia.proxy.callbacks.ISubmitRoleInfoListener;
import com.fensatia.proxy.utils.LogUtil;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {

	/**
	 * The activity handed to each SDK call; it is set by MainActivity.onCreate and is null until
	 * then.
	 */
	public static Activity mMainActivity = null;
	/**
	 * Bound to the main looper, so every Runnable posted here runs on the UI thread, whatever
	 * thread the bridge method was called on; the splash dialog and the replies to JS are touched
	 * only from there.
	 */
	static public Handler m_Handler = new Handler(Looper.getMainLooper());

	public static void hideSplash() {
		m_Handler.post(new Runnable() {
			public void run() {
				// The static dialog is read when the Runnable runs, not when it is posted.
				MainActivity.mSplashDialog.dismissSplash();
			}
		});

	}

	public static void setFontColor(final String text) {
		m_Handler.post(new Runnable() {
			public void run() {
			    // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; for example
			    // "#FF0000" gives opaque red.
			    MainActivity.mSplashDialog.setFontColor(Color.parseColor(text));
			}
		});

	}


	public static void setTips(final JSONArray value)
	{
		m_Handler.post(new Runnable()
		{
			public void run()
			{
				try {
					// The JSONArray is copied into a plain String array inside the Runnable; a
					// JSONException on any element ends the copy, and the dialog's tips are then
					// left unchanged.
					String[] tips_array = new String[value.length()];
					for (int i = 0; i < value.length() ; i++) {
						tips_array[i] = value.getString(i);
					}
					MainActivity.mSplashDialog.setTips(tips_array);
				} catch (JSONException e) {
					e.printStackTrace();
				}				
			}
		});

	};


	public static void bgColor(final String text) {
		m_Handler.post(new Runnable() {
			public void run() {
				MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(text));
			}
		});

	}

	public static void loading(final double value)
	{
		m_Handler.post(new Runnable()
		{
			public void run()
			{
				// The cast truncates toward zero, so 51.9 shows as 51 percent.
				MainActivity.mSplashDialog.setPercent((int)value);
			}
		});

	};

	public static void showTextInfo(final boolean value)
	{
		m_Handler.post(new Runnable()
		{
			public void run()
			{
				MainActivity.mSplashDialog.showTextInfo(value);
			}
		});
	};


	public static void testAsyncCallback(String str) {
		try {
			// Expects a JSON object with a string "value"; a bad payload is only printed, and the
			// reply below is still posted.
			JSONObject obj = new JSONObject(str);
			String value = obj.getString("value");
			Log.d("JSBridge", "java: " + value);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		m_Handler.post(new Runnable() {

			@Override
			public void run() {
				JSONObject json = new JSONObject();
				try {
					json.put("value", "Hello JS!");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The reply is labelled with this method's name, the same way every bridge method
				// labels its reply to JS.
				ExportJavaFunction.CallBackToJS(JSBridge.class, "testAsyncCallback", json.toString());
			}

		});

		return;
	}

	public static void login(String str) {
		// Login
		GambleSDK.getInstance().login(mMainActivity, new ILoginListener() {

			@Override
			public void onSuccess(String loginJson) {
				LogUtil.d("Login success", loginJson);
				try {
					// Parsing and re-serializing checks that the SDK returned a JSON object; if it
					// did not, the exception is logged and JS receives no login reply at all.
					JSONObject json = new JSONObject(loginJson);
					final String reply = json.toString();
					m_Handler.post(new Runnable() {

						@Override
						public void run() {
							ExportJavaFunction.CallBackToJS(JSBridge.class, "login", reply);
						}

					});

				} catch (Exception e) {
					LogUtil.exception(e);
				}
			}

			@Override
			public void onFail(String reason) {
				m_Handler.post(new Runnable() {

					@Override
					public void run() {
						JSONObject json = new JSONObject();
						try {
							// A failure reply carries only {"error": reason}.
							json.put("error", reason);
							ExportJavaFunction.CallBackToJS(JSBridge.class, "login", json.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});

			}
		});

		return;
	}

	public static void submitRoleInfo(String str) {
		// Submit Role Info
		LogUtil.d("query submitRoleInfo:", str);
		GameRoleInfo roleInfo = new GameRoleInfo();
		try {
			JSONObject obj = new JSONObject(str);
			// Each getInt or getString throws if its key is missing or cannot be converted, which
			// ends parsing at that field.
			roleInfo.setSubmitType(obj.getInt("submitType"));
			roleInfo.setBalance(obj.getInt("balance"));
			roleInfo.setPartyName(obj.getString("partyName"));
			roleInfo.setRoleCreateTime(obj.getInt("roleCreateTime"));
			roleInfo.setRoleId(obj.getString("roleId"));
			roleInfo.setRoleName(obj.getString("roleName"));
			roleInfo.setRoleLevel(obj.getInt("roleLevel"));
			roleInfo.setRoleLevelUpTime(obj.getInt("roleLevelUpTime"));
			roleInfo.setServerId(obj.getInt("serverId"));
			roleInfo.setServerName(obj.getString("serverName"));

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Submit Role Info
		GambleSDK.getInstance().submitRoleInfo(mMainActivity, roleInfo, new ISubmitRoleInfoListener() {

			@Override
			public void onSuccess() {
				m_Handler.post(new Runnable() {

					@Override
					public void run() {
						JSONObject json = new JSONObject();
						try {
							// The success reply carries the fixed text "submitRoleInfo", because
							// this SDK listener supplies no data.
							json.put("success", "submitRoleInfo");
							ExportJavaFunction.CallBackToJS(JSBridge.class, "submitRoleInfo", json.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
			}

			@Override
			public void onFail(String reason) {
				m_Handler.post(new Runnable() {

					@Override
					public void run() {
						JSONObject json = new JSONObject();
						try {
							json.put("error", reason);
							ExportJavaFunction.CallBackToJS(JSBridge.class, "submitRoleInfo", json.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
			}
		});

		return;
	}

	public static void pay(String str) {
		Log.d("android payment", "payment");

		GamePayParams params = new GamePayParams();

		try {
			JSONObject obj = new JSONObject(str);
			// "extension" is Base64 text wrapping a JSON object; it is decoded only to read
			// orderID, while the undecoded text is passed on unchanged as the extension. For
			// example, if extension encodes {"orderID":"A1"}, gameOrderID becomes "A1".
			byte[] extensionBytes = Base64.decode(obj.getString("extension"), Base64.DEFAULT);
			JSONObject extensionJson = new JSONObject(new String(extensionBytes));

			params.setBalance(obj.getInt("balance"));
			// The buy count, party name, ratio and VIP level are fixed values set here, not taken
			// from the payload.
			params.setBuyNum(1);
			params.setCallBackUrl(obj.getString("callbackUrl"));
			params.setExtension(obj.getString("extension"));
			params.setGameOrderID(extensionJson.getString("orderID"));
			params.setPartyName("");
			params.setPer_price(obj.getInt("per_price"));
			params.setProductDesc(obj.getString("productDesc"));
			params.setProductId(obj.getString("productID"));

			params.setProductName(obj.getString("productName"));

			params.setRatio(10);
			params.setRoleId(obj.getString("roleId"));
			params.setRoleLevel(obj.getInt("roleLevel"));
			params.setRoleName(obj.getString("roleName"));
			params.setServerId(obj.getInt("serverId"));
			params.setServerName(obj.getString("serverName"));
			// The timestamp is the device clock in milliseconds at the moment pay is called.
			params.setTimeStamp(System.currentTimeMillis());
			params.setTotalPrice(obj.getInt("totalPrice"));
			params.setVip("max");

		} catch (Exception e) {
			e.printStackTrace();
		}

		GambleSDK.getInstance().pay(mMainActivity, params, new IPayListener() {

			@Override
			public void onSuccess(String orderId) {
				m_Handler.post(new Runnable() {

					@Override
					public void run() {
						JSONObject json = new JSONObject();
						try {
							// The order ID given by the SDK is returned to JS as {"success":
							// orderId}.
							json.put("success", orderId);
							ExportJavaFunction.CallBackToJS(JSBridge.class, "pay", json.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
			}

			@Override
			public void onFail(String reason) {
				m_Handler.post(new Runnable() {

					@Override
					public void run() {
						JSONObject json = new JSONObject();
						try {
							json.put("error", reason);
							ExportJavaFunction.CallBackToJS(JSBridge.class, "pay", json.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
			}
		});

		return;
	}

}
