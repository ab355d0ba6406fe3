package com.fensatia.center.common;

import android.content.Context;

import com.fensatia.center.beans.GameRoleInfoCenter;
import com.fensatia.center.utils.ConfigUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The signed-in user of the account center: set by the SDK's login and role submit.
 */
public class GambleSession {

	public static String userId;
	private static GameRoleInfoCenter roleInfo;
	private static IWXAPI wxApi;

	public static GameRoleInfoCenter getRoleInfo() {
		return roleInfo;
	}

	public static void setRoleInfo(GameRoleInfoCenter info) {
		roleInfo = info;
	}

	/**
	 * Registers the app with WeChat under the app id from the config.
	 */
	public static void initWXApi(Context context) {
		String appId = ConfigUtil.getValue("WX_AppID");
		wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, false);
		wxApi.registerApp(appId);
	}

	public static IWXAPI getWXApi() {
		return wxApi;
	}
}
