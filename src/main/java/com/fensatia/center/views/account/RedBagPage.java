/*
 * Drives an account-center page that shows the current game role, the red-packet balance, an
 * activity countdown and red-packet lists under four tabs, all filled by form-style requests to
 * one server endpoint that differ by their ct and ac parameters. onShow runs initView, which fills
 * the role row and fires the balance, rule and tab-probe requests; onDestroy stops the countdown
 * timer. The probe pass in checkRedBagTypeCanShow and checkRedBagType decides which tabs stay
 * visible and which list getInfo loads first, and getInfo replaces redBagBeans before changeView
 * picks the one visible panel. Withdrawing and sharing are click-driven chains: showWithdrawDialog
 * feeds withdraw, and shareToWX feeds loadShareIcon, which sends the share from a background
 * thread. Response callbacks write shared fields such as balance, activity_rule and
 * activity_countDownTime, which later clicks and timer ticks read.
 */
package com.fensatia.center.views.account;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fensatia.center.interfaces.PageView;
import com.fensatia.center.adapter.RedbagItemAdapter;
import com.fensatia.center.common.GambleSession;
import com.fensatia.center.beans.GameRoleInfoCenter;
import com.fensatia.center.beans.PlatformBalanceBean;
import com.fensatia.center.beans.RedBagBalanceResult;
import com.fensatia.center.beans.RedBagBean;
import com.fensatia.center.beans.RedBagResult;
import com.fensatia.center.beans.RedBagRuleInfo;
import com.fensatia.center.beans.RedBagRuleResult;
import com.fensatia.center.beans.RedBagWithdrawBean;
import com.fensatia.center.beans.ResponseBeanCenter;
import com.fensatia.center.beans.WXFollowResult;
import com.fensatia.center.beans.WXIDResult;
import com.fensatia.center.beans.WXShareInfoBean;
import com.fensatia.center.callbacks.IConnectionListenerCenter;
import com.fensatia.center.callbacks.IRedBagListener;
import com.fensatia.center.utils.ConfigUtil;
import com.fensatia.center.utils.GSONUtil;
import com.fensatia.center.utils.HttpUtil;
import com.fensatia.center.utils.LogUtil2;
import com.fensatia.center.utils.ResourceUtil;
import com.fensatia.center.utils.MainThreadUtil;
import com.fensatia.center.utils.ToastUtil;
import com.fensatia.center.views.other.GambleDialog;
import com.fensatia.center.views.other.GambleWithdrawDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the single click listener for every tappable view the constructor wires up; onClick
 * tells them apart by view id.
 */
public class RedBagPage implements View.OnClickListener, PageView {


	/**
	 * Non-list panel states for changeView; each makes one of the loading, reloading or no-data
	 * layouts the only visible panel.
	 */
	private final static int VIEW_LOADING = 0;
	private final static int VIEW_RELOADING = 1;
	private final static int VIEW_NO_DATA = 2;

	/**
	 * These values double as tab identifiers: checkRedBagType and getInfo map them to the server's
	 * type values 1 to 4, and changeView treats all four alike as show the list.
	 */
	private final static int VIEW_RED_BAG_LEVEL = 3;
	private final static int VIEW_RED_BAG_PAY = 4;
	private final static int VIEW_RED_BAG_SHARE = 5;
	private final static int VIEW_RED_BAG_HIGH = 6;

	private View content;
	private TextView tv_redBag_roleName, tv_redBag_roleLevel, tv_redBag_roleServer;
	private LinearLayout ll_redBag_roleInfo_empty, ll_redBag_roleInfo;
	private TextView tv_redBag_award, tv_redBag_left_day, tv_redBag_left_time;
	private TextView tv_redBag_balance;
	private ImageView iv_redBag_balance_renew;
	private Button btn_withdraw, btn_redBag_rule;
	/**
	 * Static so getTv_wx_bind can reach it without a page instance. Every new RedBagPage
	 * overwrites it with its own view, and lets go of it when its account center is destroyed.
	 */
	private static TextView tv_wx_bind;

	private LinearLayout ll_wx, ll_wx_share, ll_tv;
	private TextView tv_redBag_level, tv_redBag_pay, tv_redBag_share, tv_redBag_high;
	private Activity mActivity;
	/**
	 * Highlight colour for the selected tab, read from a colour resource in the constructor;
	 * unselected tabs are set to black in onClick.
	 */
	private int color = 0;
	private AnimationDrawable animationDrawable;

	private LinearLayout ll_loading, ll_reloading, ll_no_data;
	private ListView listView;
	/**
	 * Data behind the list adapter; getInfo swaps in a new list on each successful non-empty
	 * response, so when requests overlap the last response to arrive decides what the adapter
	 * gets.
	 */
	private ArrayList<RedBagBean> redBagBeans;

	/**
	 * Only one countdown timer is kept; activityCountDown cancels the previous one before
	 * scheduling another, so ticks never come from two timers at once.
	 */
	private Timer timer_countDown;
	/**
	 * Text shown by the rule button; it stays empty until getRedBagRule succeeds.
	 */
	private String activity_rule = "";
	private String withdraw_limit = "";

	/**
	 * Balance in whole units from the last successful checkRedBagBalance, which uses integer
	 * division, so a money value of 1234 gives 12. It is 0 until that response arrives, and it is
	 * what the withdraw dialog receives.
	 */
	private int balance = 0;


	private AccountCenter accountCenter;
	/**
	 * Tab types still believed to have items, in display order. checkRedBagTypeCanShow rebuilds it
	 * and checkRedBagType shrinks it as empty or failed probes return; its first entry is the tab
	 * loaded by default and the one a reload click retries.
	 */
	private ArrayList<Integer> redBagTypeCanShow;
	/**
	 * Seconds left in the activity, set from the rule response and decremented once per tick on
	 * the main thread.
	 */
	private double activity_countDownTime = 0;
	/**
	 * Written only by the responses in checkWXState and checkWXFollowState.
	 */
	private boolean hasBindWX = false, hasFollowWX = false;

	/**
	 * The account center serves both as the Activity used for inflating, dialogs and toasts and as
	 * this page's owner. Views are found by resource name through ResourceUtil rather than
	 * generated ids, so the layout must keep these names.
	 */
	RedBagPage(AccountCenter mActivity) {

		this.mActivity = mActivity;
		accountCenter = mActivity;
		// Inflated with no parent; getContent hands this view to whatever places the page on
		// screen.
		content = LayoutInflater.from(this.mActivity).inflate(ResourceUtil.
				getInstance().getLayoutId("gamble_redbag"), null);

		tv_redBag_roleName = content.findViewById(ResourceUtil.
				getInstance().getViewId("gamble_tv_redbag_role_name"));
		tv_redBag_roleLevel = content.findViewById(ResourceUtil.
				getInstance().getViewId("gamble_tv_redbag_role_level"));
		tv_redBag_roleServer = content.findViewById(ResourceUtil.
				getInstance().getViewId("gamble_tv_redbag_role_server"));
		ll_redBag_roleInfo_empty = content.findViewById(ResourceUtil.
				getInstance().getViewId("gamble_tv_redbag_role_info_empty"));
		ll_redBag_roleInfo = content.findViewById(ResourceUtil.
				getInstance().getViewId("gamble_tv_redbag_role_info"));
		tv_redBag_award = content.findViewById(ResourceUtil.
				getInstance().getViewId("gamble_tv_redbag_award"));
		tv_redBag_left_day = content.findViewById(ResourceUtil.
				getInstance().getViewId("gamble_tv_redbag_left_day"));
		tv_redBag_left_time = content.findViewById(ResourceUtil.
				getInstance().getViewId("gamble_tv_redbag_left_time"));
		tv_redBag_balance = content.findViewById(ResourceUtil.
				getInstance().getViewId("gamble_tv_redbag_balance"));
		iv_redBag_balance_renew = content.findViewById(ResourceUtil.
				getInstance().getViewId("gamble_iv_redbag_balance_renew"));
		btn_withdraw = content.findViewById(ResourceUtil.
				getInstance().getViewId("gamble_btn_withdraw"));
		btn_redBag_rule = content.findViewById(ResourceUtil.
				getInstance().getViewId("gamble_btn_redbag_rule"));
		ll_wx = content.findViewById(ResourceUtil.
				getInstance().getViewId("gamble_ll_wx"));
		tv_wx_bind =  content.findViewById(ResourceUtil.
				getInstance().getViewId("gamble_tv_bind"));
		ll_wx_share = content.findViewById(ResourceUtil.
				getInstance().getViewId("gamble_ll_wx_share"));
		ll_tv = content.findViewById(ResourceUtil.
				getInstance().getViewId("gamble_ll_tv"));
		tv_redBag_level = content.findViewById(ResourceUtil.
				getInstance().getViewId("gamble_redbag_level"));
		tv_redBag_pay = content.findViewById(ResourceUtil.
				getInstance().getViewId("gamble_redbag_pay"));
		tv_redBag_share = content.findViewById(ResourceUtil.
				getInstance().getViewId("gamble_redbag_share"));
		tv_redBag_high = content.findViewById(ResourceUtil.
				getInstance().getViewId("gamble_redbag_high"));
		ll_loading = content.findViewById(ResourceUtil.
				getInstance().getViewId("gamble_ll_loading"));
		ImageView imageView_loading = content.findViewById(ResourceUtil.
				getInstance().getViewId("gamble_loading_img"));
		// The loading image's drawable must be an AnimationDrawable or this cast throws;
		// changeView starts and stops it.
		animationDrawable = (AnimationDrawable) imageView_loading.getDrawable();
		ll_reloading = content.findViewById(ResourceUtil.
				getInstance().getViewId("gamble_ll_reloading"));
		ll_no_data = content.findViewById(ResourceUtil.
				getInstance().getViewId("gamble_ll_no_data"));
		listView = content.findViewById(ResourceUtil.
				getInstance().getViewId("gamble_redbag_list"));

		color = mActivity.getResources().getColor(ResourceUtil.getInstance().getColorId("gamble_area_pickerview_timebtn_nor"));
		iv_redBag_balance_renew.setOnClickListener(this);
		btn_withdraw.setOnClickListener(this);
		btn_redBag_rule.setOnClickListener(this);
		ll_wx_share.setClickable(true);
		ll_wx_share.setOnClickListener(this);
		tv_redBag_level.setOnClickListener(this);
		tv_redBag_pay.setOnClickListener(this);
		tv_redBag_share.setOnClickListener(this);
		tv_redBag_high.setOnClickListener(this);
		ll_reloading.setOnClickListener(this);

		// The level tab starts highlighted to match its first place in redBagTypeCanShow; when
		// checkRedBagType loads a different first tab on its own, the highlight stays here.
		tv_redBag_level.setTextColor(color);
	}

	@Override
	public void onShow() {
		// Runs the full refresh on each show, so the countdown timer is replaced and the candidate
		// tab list is rebuilt every time.
		initView();
	}

	/**
	 * The role row is filled synchronously; the four network steps after it are independent and
	 * their responses can arrive in any order. Only getRedBagRule puts up a waiting dialog.
	 */
	private void initView() {
		showRoleInfo();
		checkPlatformBalance();
		checkRedBagBalance(false);

		getRedBagRule();
		checkRedBagTypeCanShow();
	}

	private void showRoleInfo() {
		GameRoleInfoCenter roleInfo = GambleSession.getRoleInfo();
		// With no role the three text views are cleared and the empty placeholder takes the place
		// of the info row.
		if (roleInfo == null) {
			tv_redBag_roleName.setText("");
			tv_redBag_roleLevel.setText("");
			tv_redBag_roleServer.setText("");
			ll_redBag_roleInfo.setVisibility(View.GONE);
			ll_redBag_roleInfo_empty.setVisibility(View.VISIBLE);
		} else {
			tv_redBag_roleName.setText(GambleSession.getRoleInfo().getRoleName());

			// The role level packs a rebirth count into the thousands: 2035 gives 2 and 35 and
			// shows 2转35级, while 87 gives 0 and shows only 87级.
			int rebirths = (GambleSession.getRoleInfo().getRoleLevel() / 1000);
			String levelText = rebirths > 0 ? rebirths + "转" : "";
			int level = GambleSession.getRoleInfo().getRoleLevel() % 1000;
			levelText += level + "级";

			tv_redBag_roleLevel.setText(levelText);
			tv_redBag_roleServer.setText(GambleSession.getRoleInfo().getServerName());
			ll_redBag_roleInfo.setVisibility(View.VISIBLE);
			ll_redBag_roleInfo_empty.setVisibility(View.GONE);
		}
	}

	/**
	 * Queries the wallet endpoint using the game_id key, not the game_id_proxy key sent by the
	 * red_packet calls. A successful reply is only logged and changes nothing on the page; a
	 * non-zero code raises a toast.
	 */
	private void checkPlatformBalance() {
		Map<String, String> params = new HashMap<>();
		params.put("ct", "wallet");
		params.put("ac", "my");
		//商子游戏id
		params.put("game_id", ConfigUtil.getValue("Gamble_GameID"));
		//用户id
		params.put("user_id", GambleSession.userId);

		HttpUtil.request(mActivity,
				"https://api.gamecenter.example/",
				params, PlatformBalanceBean.class, new IConnectionListenerCenter() {

					@Override
					public <T extends ResponseBeanCenter> void onSuccess(T dataResult) {

						PlatformBalanceBean platformBalance = (PlatformBalanceBean) dataResult;
						if (platformBalance.getCode() == 0) {
							LogUtil2.i("GambleCenter_Common", "查询红包结果:" + platformBalance.getMoney());

						} else {
							ToastUtil.show(mActivity, "查询红包余额失败:" + dataResult.getMsg());
						}
					}

					@Override
					public void onFail(String msg) {
						LogUtil2.log("GambleCenter_Common", "官网SDK发起网络请求失败: " + msg);
						ToastUtil.show(mActivity, "发起网络请求失败: " + msg);
					}
				});
	}

	/**
	 * refresh only decides whether a success toast appears: initView and the receive flow pass
	 * false, while the renew button and a completed withdrawal pass true.
	 */
	private void checkRedBagBalance(final boolean refresh) {

		Map<String, String> params = new HashMap<>();
		params.put("ct", "red_packet");
		params.put("ac", "getmoney");
		//商子游戏id
		params.put("game_id_proxy", ConfigUtil.getValue("Gamble_GameID"));
		//用户id
		params.put("user_id", GambleSession.userId);

		HttpUtil.request(mActivity,
				"https://api.gamecenter.example/",
				params, RedBagBalanceResult.class, new IConnectionListenerCenter() {

					@Override
					public <T extends ResponseBeanCenter> void onSuccess(T dataResult) {

						RedBagBalanceResult redBagBalanceResult = (RedBagBalanceResult) dataResult;
						if (redBagBalanceResult.getCode() == 0) {
							LogUtil2.log("GambleCenter_Common", "官网SDK查询红包余额成功: " + redBagBalanceResult);
							// money arrives in hundredths: for 1234 the balance field becomes 12,
							// while the label keeps the fraction through the #.## pattern and
							// shows 12.34; 1200 shows just 12. A failure code is only logged and
							// the old label stays.
							balance = Integer.parseInt(redBagBalanceResult.getMoney()) / 100;
							tv_redBag_balance.setText(new DecimalFormat("#.##").format(Float.parseFloat(redBagBalanceResult.getMoney()) / 100) + "红包");
							withdraw_limit = redBagBalanceResult.getWithdraw_limit();
							if (refresh) {
								ToastUtil.show(mActivity, "刷新余额成功!");
							}
						} else {
							LogUtil2.log("GambleCenter_Common", "官网SDK查询红包余额失败: " + redBagBalanceResult.getMsg());
						}
					}

					@Override
					public void onFail(String msg) {
						LogUtil2.log("GambleCenter_Common", "官网SDK发起网络请求失败: " + msg);
						ToastUtil.show(mActivity, "发起网络请求失败: " + msg);
					}
				});

	}

	/**
	 * Looks up the bound openid. A non-empty one marks the label bound and makes the row
	 * unclickable; otherwise the label reads unbound and a tap sends an authorization request
	 * through the session's API object. It writes through the static label, which belongs to the
	 * most recently built page.
	 */
	private void checkWXState() {
		Map<String, String> params = new HashMap<>();
		params.put("ct", "red_packet");
		params.put("ac", "getwx");
		//商子游戏id
		params.put("game_id_proxy", ConfigUtil.getValue("Gamble_GameID"));
		//用户id
		params.put("user_id", GambleSession.userId);

		HttpUtil.request(mActivity,
				"https://api.gamecenter.example/",
				params, WXIDResult.class, new IConnectionListenerCenter() {

					@Override
					public <T extends ResponseBeanCenter> void onSuccess(T dataResult) {

						WXIDResult wxidResult = (WXIDResult) dataResult;
						if (wxidResult.getCode() == 0) {
							LogUtil2.log("GambleCenter_Common", "官网SDK查询微信绑定状态成功: " + wxidResult);
							// A null openid and an empty one both count as unbound.
							if (wxidResult.getOpenid() != null && !TextUtils.isEmpty(wxidResult.getOpenid())) {
								hasBindWX = true;//已经绑定
								tv_wx_bind.setText("已绑定");
								//绑定按钮-禁用
								ll_wx.setClickable(false);
							} else {
								hasBindWX = false;
								tv_wx_bind.setText("未绑定");
								//绑定按钮
								ll_wx.setClickable(true);
								ll_wx.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// send oauth request
										SendAuth.Req req = new SendAuth.Req();
										req.scope = "snsapi_userinfo";
										req.state = "wechat_sdk_demo_test";
										GambleSession.getWXApi().
												sendReq(req);
									}
								});
							}
						} else {
							LogUtil2.log("GambleCenter_Common", "官网SDK查询微信绑定状态失败: " + dataResult.getMsg());
						}
					}

					@Override
					public void onFail(String msg) {
						LogUtil2.log("GambleCenter_Common", "官网SDK发起网络请求失败: " + msg);
						ToastUtil.show(mActivity, "发起网络请求失败: " + msg);
					}
				});
	}

	/**
	 * Sets hasFollowWX from the status field: only the exact string 1 counts as followed, and any
	 * other value, including empty, clears it. A failure code leaves the flag as it was.
	 */
	private void checkWXFollowState() {
		Map<String, String> params = new HashMap<>();
		params.put("ct", "red_packet");
		params.put("ac", "follow_gzh");
		//商子游戏id
		params.put("game_id_proxy", ConfigUtil.getValue("Gamble_GameID"));
		//用户id
		params.put("user_id", GambleSession.userId);

		HttpUtil.request(mActivity,
				"https://api.gamecenter.example/",
				params, WXFollowResult.class, new IConnectionListenerCenter() {

					@Override
					public <T extends ResponseBeanCenter> void onSuccess(T dataResult) {

						WXFollowResult wxFollowResult = (WXFollowResult) dataResult;
						if (wxFollowResult.getCode() == 0) {
							LogUtil2.log("GambleCenter_Common", "官网SDK查询微信公众号关注状态成功: " + wxFollowResult);
							if (!TextUtils.isEmpty(wxFollowResult.getStatus()) && wxFollowResult.getStatus().equals("1")) {
								//已关注
								hasFollowWX = true;
							} else {
								//未关注
								hasFollowWX = false;
							}
						} else {
							LogUtil2.log("GambleCenter_Common", "官网SDK查询微信公众号关注状态失败: " + dataResult.getMsg());
						}
					}

					@Override
					public void onFail(String msg) {
						LogUtil2.log("GambleCenter_Common", "官网SDK发起网络请求失败: " + msg);
						ToastUtil.show(mActivity, "发起网络请求失败: " + msg);
					}
				});
	}


	/**
	 * Shows a waiting dialog and dismisses it on both outcomes. On success it fills the award
	 * label and rule text and restarts the countdown from the server's remaining seconds; the
	 * receive flow calls it again, which re-syncs the countdown with the server.
	 */
	private void getRedBagRule() {

		final GambleDialog dialog = new GambleDialog(mActivity)
				.BuildWaiting("请等候...");
		dialog.show();

		Map<String, String> params = new HashMap<>();
		params.put("ct", "red_packet");
		params.put("ac", "get_activity_info");
		//商子游戏id
		params.put("game_id_proxy", ConfigUtil.getValue("Gamble_GameID"));
		//用户id
		params.put("user_id", GambleSession.userId);

		HttpUtil.request(mActivity,
				"https://api.gamecenter.example/",
				params, RedBagRuleResult.class, new IConnectionListenerCenter() {

					@Override
					public <T extends ResponseBeanCenter> void onSuccess(T dataResult) {
						dialog.dismiss();
						RedBagRuleResult redBagRuleResult = (RedBagRuleResult) dataResult;
						if (redBagRuleResult.getCode() == 0) {


							LogUtil2.log("GambleCenter_Common", "官网SDK红包规则信息获取成功: " + redBagRuleResult);
							RedBagRuleInfo redBagRuleInfo = GSONUtil.convertToModel(redBagRuleResult.getActivity(), RedBagRuleInfo.class);
							tv_redBag_award.setText(redBagRuleInfo.getMoney() + " 红包");
							activity_rule = redBagRuleInfo.getContent();
							String count_down = new BigDecimal(redBagRuleInfo.getCount_down()).toPlainString();
							// Kept as a double; the countdown's int casts drop any fraction only
							// for display.
							activity_countDownTime = Double.valueOf(count_down);//活动剩余时间（s）;
							activityCountDown();


						} else {
							LogUtil2.log("GambleCenter_Common", "官网SDK红包规则信息获取失败: " + redBagRuleResult.getMsg());
						}
					}

					@Override
					public void onFail(String msg) {
						dialog.dismiss();
						LogUtil2.log("GambleCenter_Common", "官网SDK发起网络请求失败: " + msg);
					}
				});

	}

	/**
	 * A background Timer fires once per second, but each tick posts its work to the main thread,
	 * where the decrement and label updates run. The first tick fires at once, so the first value
	 * shown is one second below the server's.
	 */
	private void activityCountDown() {

		if (null != timer_countDown) {
			timer_countDown.cancel();
		}
		timer_countDown = new Timer();
		timer_countDown.schedule(new TimerTask() {

			@Override
			public void run() {

				MainThreadUtil.getInstance().runOnMainThread(new Runnable() {

					@Override
					public void run() {
						activity_countDownTime--;
						// For 90061 seconds the first tick decrements to 90060 and shows 1 day and
						// 1:1:0; the fields are not zero-padded, so 9 seconds shows as 9, not 09.
						int day = (int) (activity_countDownTime / 60 / 60 / 24);
						int hour = (int) (activity_countDownTime / 60 / 60 % 24);
						int minute = (int) (activity_countDownTime / 60 % 60);
						int second = (int) (activity_countDownTime % 60);
						tv_redBag_left_day.setText("仅剩 " + day + " 天");
						tv_redBag_left_time.setText(hour + ":" + minute + ":" + second);

						// The timer stops after the tick that reaches zero or below; counting down
						// from a positive whole number, that last tick shows 0 days and 0:0:0.
						if (activity_countDownTime <= 0) {
							timer_countDown.cancel();
						}
					}
				});
			}
		}, 0, 1000);
	}

	/**
	 * Fetches the share title, link and icon address for the game, sending no user_id, builds a
	 * webpage message and hands it to loadShareIcon, which sends it. The waiting dialog closes as
	 * soon as that thread starts, before the share request goes out; a failure code is only
	 * logged.
	 */
	private void shareToWX() {

		final GambleDialog waitDialog = new GambleDialog(mActivity)
				.BuildWaiting("正在获取分享信息");
		waitDialog.show();

		Map<String, String> mapParams = new HashMap<>();
		mapParams.put("ct", "red_packet");
		mapParams.put("ac", "share");
		//商子游戏ID
		mapParams.put("game_id_proxy", ConfigUtil.getValue("Gamble_GameID"));

		HttpUtil.request(mActivity,
				"https://api.gamecenter.example/",
				mapParams, WXShareInfoBean.class, new IConnectionListenerCenter() {

					@Override
					public <T extends ResponseBeanCenter> void onSuccess(T dataResult) {
						WXShareInfoBean wxShareInfoBean = (WXShareInfoBean) dataResult;
						if (wxShareInfoBean.getCode() == 0) {
							LogUtil2.log("GambleCenter_Common", "官网SDK获取分享信息成功: " + wxShareInfoBean.toString());

							// 初始化一个WXWebpageObject对象,填写url
							WXWebpageObject webpage = new WXWebpageObject();
							webpage.webpageUrl = wxShareInfoBean.getShare_url();
							// 用WXWebpageObject对象初始化一个WXMediaMessage对象

							WXMediaMessage msg = new WXMediaMessage(webpage);
							msg.title = wxShareInfoBean.getShare_title();
							msg.description = "";
							loadShareIcon(wxShareInfoBean.getShare_img(), msg);
						} else {
							LogUtil2.log("GambleCenter_Common", "官网SDK获取分享信息失败: " + wxShareInfoBean.toString());
						}

						waitDialog.dismiss();
					}

					@Override
					public void onFail(String msg) {
						LogUtil2.log("GambleCenter_Common", "官网SDK发起网络请求失败: " + msg);
						ToastUtil.show(mActivity, "发起网络请求失败: " + msg);
						waitDialog.dismiss();
					}
				});
	}

	/**
	 * Runs on a new thread because it opens a network connection, with only a 5 second connect
	 * timeout set. It downloads the icon, attaches it as the thumbnail and sends the message to
	 * the timeline scene. Any exception skips the send and posts the failure toast to the main
	 * thread, since toasts must be shown from there.
	 */
	private void loadShareIcon(final String url_icon, final WXMediaMessage msg) {

		new Thread(new Runnable() {
			public void run() {
				try {
					URL myUrl = new URL(url_icon);
					// 获得连接
					HttpURLConnection conn = (HttpURLConnection) myUrl.openConnection();
					conn.setConnectTimeout(5000);//设置超时时间为5秒
					conn.setRequestMethod("GET");//设置请求方式为"GET"

					// 取得图片的数据，获得返回状态码，如果正确，则进行联网操作   ,200是一个约定的标识
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						LogUtil2.log("GambleCenter_Common", "官网SDK加载分享Icon成功");
						// 取得相应的数据 ，将其转入输入流
						InputStream is = conn.getInputStream();

						// 下面对图片进行解码
						Bitmap bmp = BitmapFactory.decodeStream(is);
						is.close();

						// decodeStream returns null for data it cannot decode. The exception from
						// compress then ends in the catch below: no share is sent, and a toast
						// tells the user.
						msg.thumbData = bmpToByteArray(bmp, true);

					} else {
						LogUtil2.log("GambleCenter_Common", "官网SDK加载分享Icon失败");
					}
					conn.disconnect();

					// Reached both after a thumbnail was attached and after a non-200 status, so
					// in the latter case the share goes out without an icon.
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = "webpage";
					req.message = msg;
					//发送到朋友圈
					req.scene = SendMessageToWX.Req.WXSceneTimeline;
					GambleSession.getWXApi().
							sendReq(req);

				} catch (final Exception e) {
					LogUtil2.log("GambleCenter_Common", e.toString());
					MainThreadUtil.getInstance().runOnMainThread(new Runnable() {

						@Override
						public void run() {
							ToastUtil.show(mActivity, "分享失败: " + e);
						}
					});
				}
			}

		}
		).start();
	}

	/**
	 * Encodes as PNG, which is lossless, so the quality argument of 100 has no effect. With
	 * needRecycle true the bitmap is recycled after encoding and can no longer be drawn; the share
	 * path passes true because it needs only the bytes. Closing a ByteArrayOutputStream has no
	 * effect, so the catch is not reached.
	 */
	private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}


	/**
	 * Makes exactly one panel visible: the loading animation is stopped and all four panels
	 * hidden, then the requested one is shown. For any tab type a fresh adapter is built from
	 * redBagBeans, so each such call redraws the list; the tab value itself does not change the
	 * adapter or layout used.
	 */
	private void changeView(int viewState) {
		if (animationDrawable != null && animationDrawable.isRunning()) {
			animationDrawable.stop();
		}
		ll_loading.setVisibility(View.GONE);
		ll_reloading.setVisibility(View.GONE);
		ll_no_data.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);

		switch (viewState) {
			case VIEW_NO_DATA:
				ll_no_data.setVisibility(View.VISIBLE);
				break;
			case VIEW_LOADING:
				ll_loading.setVisibility(View.VISIBLE);
				// The animation runs only while the loading panel is visible, because every call
				// stops it first.
				if (animationDrawable != null && !animationDrawable.isRunning()) {
					animationDrawable.start();
				}
				break;

			case VIEW_RELOADING:
				ll_reloading.setVisibility(View.VISIBLE);
				break;

			case VIEW_RED_BAG_HIGH:
			case VIEW_RED_BAG_LEVEL:
			case VIEW_RED_BAG_PAY:
			case VIEW_RED_BAG_SHARE:
				// While redBagBeans is still null the list is shown with whatever adapter it
				// already had.
				if (redBagBeans != null) {
					listView.setAdapter(new RedbagItemAdapter(mActivity, redBagBeans));
				}
				listView.setVisibility(View.VISIBLE);
				break;
		}

	}

	/**
	 * Resets the candidates to all four tabs in display order, then probes each type with its own
	 * request. The first candidate that survives the probes is loaded into the list by
	 * checkRedBagType.
	 */
	private void checkRedBagTypeCanShow() {

		redBagTypeCanShow = new ArrayList<>();
		redBagTypeCanShow.add(VIEW_RED_BAG_LEVEL);
		redBagTypeCanShow.add(VIEW_RED_BAG_PAY);
		redBagTypeCanShow.add(VIEW_RED_BAG_SHARE);
		redBagTypeCanShow.add(VIEW_RED_BAG_HIGH);

		checkRedBagType(VIEW_RED_BAG_LEVEL);
		checkRedBagType(VIEW_RED_BAG_PAY);
		checkRedBagType(VIEW_RED_BAG_SHARE);
		checkRedBagType(VIEW_RED_BAG_HIGH);

	}

	/**
	 * Requests one tab's list only to learn whether it is empty. With no role it hides the tab bar
	 * and shows the no-data panel without a request. An empty list or a non-zero code removes the
	 * type from redBagTypeCanShow and hides its tab, but only the empty case goes on to load the
	 * next remaining type.
	 */
	private void checkRedBagType(final int type) {

		GameRoleInfoCenter roleInfo = GambleSession.getRoleInfo();
		if (roleInfo == null) {
			ll_tv.setVisibility(View.GONE);
			changeView(VIEW_NO_DATA);
			return;
		}

		final int redBagType;
		// Maps the tab constants 3 to 6 onto the server's type values 1 to 4; getInfo repeats the
		// same mapping.
		switch (type) {
			case VIEW_RED_BAG_LEVEL:
				redBagType = 1;
				break;
			case VIEW_RED_BAG_PAY:
				redBagType = 2;
				break;
			case VIEW_RED_BAG_SHARE:
				redBagType = 3;
				break;
			case VIEW_RED_BAG_HIGH:
				redBagType = 4;
				break;
			default:
				redBagType = 1;
		}


		Map<String, String> params = new HashMap<>();
		params.put("ct", "red_packet");
		params.put("ac", "activity_list");
		params.put("game_id_proxy", ConfigUtil.getValue("Gamble_GameID"));
		params.put("user_id", GambleSession.userId);
		params.put("role_id", GambleSession.getRoleInfo().getRoleId());
		params.put("server_id", String.valueOf(GambleSession.getRoleInfo().getServerId()));
		params.put("type", String.valueOf(redBagType));

		HttpUtil.request(mActivity,
				"https://api.gamecenter.example/",
				params, RedBagResult.class, new IConnectionListenerCenter() {

					@Override
					public <T extends ResponseBeanCenter> void onSuccess(T dataResult) {

						RedBagResult redBagResult = (RedBagResult) dataResult;
						if (redBagResult.getCode() == 0) {

							// An empty string and a parsed empty array are treated alike as no
							// items.
							if (TextUtils.isEmpty(redBagResult.getList())
									|| (GSONUtil.convertToModel(redBagResult.getList(), JsonArray.class)).size() == 0) {
								// The four responses can arrive in any order. Each empty result
								// that leaves a type remaining loads the first one still listed,
								// and a non-empty result loads itself while it is first, so
								// getInfo may run several times.
								redBagTypeCanShow.remove(redBagTypeCanShow.indexOf(type));
								// Example: if level returns empty first, it is removed and pay,
								// now first, is loaded; if share then returns non-empty while pay
								// is still first, share loads nothing.
								if (redBagTypeCanShow.size() > 0) {
									getInfo(redBagTypeCanShow.get(0), false);
								}
								switch (type) {
									case VIEW_RED_BAG_LEVEL:
										tv_redBag_level.setVisibility(View.GONE);
										break;

									case VIEW_RED_BAG_PAY:
										tv_redBag_pay.setVisibility(View.GONE);
										break;
									case VIEW_RED_BAG_SHARE:
										tv_redBag_share.setVisibility(View.GONE);
										break;
									case VIEW_RED_BAG_HIGH:
										tv_redBag_high.setVisibility(View.GONE);
										break;
								}
							} else if (redBagTypeCanShow.get(0) == type) {
								getInfo(type, false);
							}
						} else {

							// A failed probe hides its tab but loads no other type, leaving the
							// list to the remaining responses or a tab click.
							redBagTypeCanShow.remove(redBagTypeCanShow.indexOf(type));

							switch (type) {
								case VIEW_RED_BAG_LEVEL:
									tv_redBag_level.setVisibility(View.GONE);
									break;

								case VIEW_RED_BAG_PAY:
									tv_redBag_pay.setVisibility(View.GONE);
									break;
								case VIEW_RED_BAG_SHARE:
									tv_redBag_share.setVisibility(View.GONE);
									break;
								case VIEW_RED_BAG_HIGH:
									tv_redBag_high.setVisibility(View.GONE);
									break;
							}
						}
					}

					@Override
					public void onFail(String msg) {
						LogUtil2.log("GambleCenter_Common", "官网SDK发起网络请求失败: " + msg);
						ToastUtil.show(mActivity, "发起网络请求失败: " + msg);
					}
				});
	}


	/**
	 * Shows the loading panel, fetches one tab's list and, on success, builds fresh beans that
	 * each carry a receive listener, ending with changeView(type) to install a new adapter. An
	 * empty reply shows the no-data panel; a failure code or network failure shows the reload
	 * panel. refresh only adds a success toast, which appears before the list is known to be
	 * non-empty.
	 */
	private void getInfo(final int type, final boolean refresh) {

		GameRoleInfoCenter roleInfo = GambleSession.getRoleInfo();
		if (roleInfo == null) {
			changeView(VIEW_NO_DATA);
			return;
		}
		changeView(VIEW_LOADING);

		final int redBagType;
		switch (type) {
			case VIEW_RED_BAG_LEVEL:
				redBagType = 1;
				break;
			case VIEW_RED_BAG_PAY:
				redBagType = 2;
				break;
			case VIEW_RED_BAG_SHARE:
				redBagType = 3;
				break;
			case VIEW_RED_BAG_HIGH:
				redBagType = 4;
				break;
			default:
				redBagType = 1;
		}

		Map<String, String> params = new HashMap<>();
		params.put("ct", "red_packet");
		params.put("ac", "activity_list");
		params.put("game_id_proxy", ConfigUtil.getValue("Gamble_GameID"));
		params.put("user_id", GambleSession.userId);
		params.put("role_id", GambleSession.getRoleInfo().getRoleId());
		params.put("server_id", String.valueOf(GambleSession.getRoleInfo().getServerId()));
		params.put("type", String.valueOf(redBagType));


		HttpUtil.request(mActivity,
				"https://api.gamecenter.example/",
				params, RedBagResult.class, new IConnectionListenerCenter() {

					@Override
					public <T extends ResponseBeanCenter> void onSuccess(T dataResult) {

						RedBagResult redBagResult = (RedBagResult) dataResult;
						if (redBagResult.getCode() == 0) {
							if (!TextUtils.isEmpty(redBagResult.getList())) {

								if (refresh) {
									ToastUtil.show(mActivity, "刷新红包列表成功!");
								}

								// The new list replaces the old one before parsing, so when calls
								// for two tabs overlap, the later response overwrites the earlier
								// tab's list.
								redBagBeans = new ArrayList<>();

								JsonArray data = GSONUtil.convertToModel(redBagResult.getList(), JsonArray.class);

								if (data.size() == 0) {
									changeView(VIEW_NO_DATA);
									return;
								} else {
									for (JsonElement redbag : data
											) {
										LogUtil2.log("GambleCenter_Common", "RedBag:" + redbag.getAsJsonObject().toString());
										final RedBagBean redBagBean = GSONUtil.convertToModel(redbag.getAsJsonObject().toString(), RedBagBean.class);

										// Each listener captures its bean's did along with this
										// call's tab type and server type, so a later receive
										// claims that specific item.
										redBagBean.setRedBagListener(new IRedBagListener() {

											@Override
											public void onReceive() {
												//访问领取接口
												Map<String, String> params = new HashMap<>();
												params.put("ct", "red_packet");
												params.put("ac", "send_award");
												params.put("game_id_proxy", ConfigUtil.getValue("Gamble_GameID"));
												params.put("user_id", GambleSession.userId);
												params.put("role_id", GambleSession.getRoleInfo().getRoleId());
												params.put("server_id", String.valueOf(GambleSession.getRoleInfo().getServerId()));
												params.put("did", String.valueOf(redBagBean.getDid()));
												params.put("type", String.valueOf(redBagType));

												// The claim repeats the role, server and type
												// parameters of the list request and adds the item's
												// did.
												HttpUtil.request(mActivity,
														"https://api.gamecenter.example/",
														params, ResponseBeanCenter.class, new IConnectionListenerCenter() {

															@Override
															public <T extends ResponseBeanCenter> void onSuccess(T dataResult) {
																if (dataResult.getCode() == 0) {
																	ToastUtil.show(mActivity, "领取成功,请查收!");

																} else {
																	ToastUtil.show(mActivity, "领取失败:" + dataResult.getMsg());
																}
																// After any server reply, success or failure code,
																// the same tab reloads with the refresh toast and
																// the balance and countdown are refreshed; a network
																// failure only shows a toast and refreshes nothing.
																getInfo(type, true);
																checkRedBagBalance(false);
																getRedBagRule();
															}

															@Override
															public void onFail(String msg) {
																LogUtil2.log("GambleCenter_Common", "官网SDK发起网络请求失败: " + msg);
																ToastUtil.show(mActivity, "发起网络请求失败: " + msg);
															}
														});
											}
										});
										redBagBeans.add(
												redBagBean
										);


									}

								}


							} else {
								//data:null
								changeView(VIEW_NO_DATA);
								return;
							}
							//根据type 设置adapter
							changeView(type);
						} else {
							ToastUtil.show(mActivity, "加载红包信息失败:" + redBagResult.getMsg());
							changeView(VIEW_RELOADING);
						}
					}

					@Override
					public void onFail(String msg) {
						LogUtil2.log("GambleCenter_Common", "官网SDK发起网络请求失败: " + msg);
						ToastUtil.show(mActivity, "发起网络请求失败: " + msg);
						changeView(VIEW_RELOADING);
					}
				});
	}


	/**
	 * Fetches the withdraw options behind a waiting dialog, then opens GambleWithdrawDialog with
	 * them and the current whole-unit balance. The chosen value returns through doWithdraw into
	 * withdraw; a failure code only logs and closes the waiting dialog, with no toast.
	 */
	private void showWithdrawDialog() {

		final GambleDialog dialog = new GambleDialog(mActivity)
				.BuildWaiting("请等候...");
		dialog.show();

		Map<String, String> params = new HashMap<>();
		params.put("ct", "red_packet");
		params.put("ac", "get_exchange");
		params.put("game_id_proxy", ConfigUtil.getValue("Gamble_GameID"));
		params.put("user_id", GambleSession.userId);

		HttpUtil.request(mActivity,
				"https://api.gamecenter.example/",
				params, RedBagWithdrawBean.class, new IConnectionListenerCenter() {

					@Override
					public <T extends ResponseBeanCenter> void onSuccess(T dataResult) {

						final RedBagWithdrawBean redBagWithdrawBean = (RedBagWithdrawBean) dataResult;
						if (dataResult.getCode() == 0) {
							LogUtil2.log("GambleCenter_Common", "官网SDK红包领取金额选项获取成功: " + redBagWithdrawBean);

							dialog.dismiss();
							GambleWithdrawDialog.GambleWithdrawDialogListener listener = new GambleWithdrawDialog.GambleWithdrawDialogListener() {
								@Override
								public void doWithdraw(String withdrawValue) {
									withdraw(withdrawValue);
								}
							};
							(new GambleWithdrawDialog(mActivity, balance, redBagWithdrawBean, listener)).show();
						} else {
							LogUtil2.log("GambleCenter_Common", "官网SDK红包领取金额选项获取失败: " + dataResult.getMsg());
							dialog.dismiss();
						}

					}

					@Override
					public void onFail(String msg) {
						LogUtil2.log("GambleCenter_Common", "官网SDK发起网络请求失败: " + msg);
						ToastUtil.show(mActivity, "发起网络请求失败: " + msg);
						dialog.dismiss();
					}
				});
	}


	/**
	 * Sends the amount string unchanged as money. Success refreshes the balance with refresh true,
	 * so a second toast follows once the new balance arrives.
	 */
	private void withdraw(String amount) {

		Map<String, String> params = new HashMap<>();
		params.put("ct", "red_packet");
		params.put("ac", "send_withdrawal");
		params.put("money", amount);
		params.put("game_id_proxy", ConfigUtil.getValue("Gamble_GameID"));
		params.put("user_id", GambleSession.userId);

		HttpUtil.request(mActivity,
				"https://api.gamecenter.example/",
				params, ResponseBeanCenter.class, new IConnectionListenerCenter() {

					@Override
					public <T extends ResponseBeanCenter> void onSuccess(T dataResult) {

						if (dataResult.getCode() == 0) {
							LogUtil2.log("GambleCenter_Common", "官网SDK红包领取成功: " + dataResult.getMsg());
							ToastUtil.show(mActivity, "领取成功!开始刷新余额...");
							checkRedBagBalance(true);
						} else {
							LogUtil2.log("GambleCenter_Common", "官网SDK红包领取失败: " + dataResult.getMsg());
							ToastUtil.show(mActivity, "领取失败: " + dataResult.getMsg());
						}
					}

					@Override
					public void onFail(String msg) {
						LogUtil2.log("GambleCenter_Common", "官网SDK发起网络请求失败: " + msg);
						ToastUtil.show(mActivity, "发起网络请求失败: " + msg);
					}
				});
	}


	/**
	 * Each tab click highlights its own tab, turns the other three black and loads that tab
	 * without the refresh toast.
	 */
	@Override
	public void onClick(View v) {

		if (v.getId() == tv_redBag_level.getId()) {
			tv_redBag_level.setTextColor(color);
			tv_redBag_pay.setTextColor(Color.BLACK);
			tv_redBag_share.setTextColor(Color.BLACK);
			tv_redBag_high.setTextColor(Color.BLACK);
			getInfo(VIEW_RED_BAG_LEVEL, false);
		} else if (v.getId() == tv_redBag_pay.getId()) {
			tv_redBag_level.setTextColor(Color.BLACK);
			tv_redBag_pay.setTextColor(color);
			tv_redBag_share.setTextColor(Color.BLACK);
			tv_redBag_high.setTextColor(Color.BLACK);
			getInfo(VIEW_RED_BAG_PAY, false);
		} else if (v.getId() == ll_reloading.getId()) {
			// Reload retries the first remaining candidate with refresh true; with no candidates
			// left the click does nothing.
			if (redBagTypeCanShow.size() > 0) {
				getInfo(redBagTypeCanShow.get(0), true);
			}
		} else if (v.getId() == tv_redBag_share.getId()) {
			tv_redBag_level.setTextColor(Color.BLACK);
			tv_redBag_pay.setTextColor(Color.BLACK);
			tv_redBag_share.setTextColor(color);
			tv_redBag_high.setTextColor(Color.BLACK);
			getInfo(VIEW_RED_BAG_SHARE, false);
		} else if (v.getId() == tv_redBag_high.getId()) {
			tv_redBag_level.setTextColor(Color.BLACK);
			tv_redBag_pay.setTextColor(Color.BLACK);
			tv_redBag_share.setTextColor(Color.BLACK);
			tv_redBag_high.setTextColor(color);
			getInfo(VIEW_RED_BAG_HIGH, false);
		} else if (v.getId() == iv_redBag_balance_renew.getId()) {

			checkRedBagBalance(true);

		} else if (v.getId() == btn_withdraw.getId()) {
			showWithdrawDialog();
		} else if (v.getId() == btn_redBag_rule.getId()) {

			// Shows activity_rule, which is still empty if the rule request has not succeeded.
			new GambleDialog(mActivity).BuildTips("活动规则", activity_rule, "已了解", true, null).show();
		} else if (v.getId() == ll_wx_share.getId()) {
			shareToWX();
		}
	}

	@Override
	public View getContent() {
		return content;
	}

	/**
	 * The account center is destroyed: the countdown stops, and the static label is let go while
	 * it is still this page's, so neither keeps the closed activity.
	 */
	void onDestroy() {
		if (null != timer_countDown) {
			timer_countDown.cancel();
		}
		// Comparing the label's context with this page's activity means a label set by a later
		// page on another activity is left in place.
		if (tv_wx_bind != null && tv_wx_bind.getContext() == mActivity) {
			tv_wx_bind = null;
		}
	}


	/**
	 * Returns the label last bound by a RedBagPage, or null before any page is built or after its
	 * account center is destroyed.
	 */
	public static TextView getTv_wx_bind() {
		return tv_wx_bind;
	}
}
