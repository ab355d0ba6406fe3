/*
 * Connects the Platform base class to a game SDK reached through IGPApi. initPlatform obtains the
 * IGPApi handle asynchronously, registers lifecycle and inner-event hooks, runs SDK init and
 * reports the outcome to initListener. Login, account switch, payment and exit forward to the SDK
 * and turn its numeric result codes into SIMResultListener onSuccess or onFail(203, message)
 * calls. The mIGPApi field is the shared state: it stays null until the factory callback runs, and
 * login, changeAccount and exit check for that. setBackToLoginListener has to run before the SDK
 * raises a logout, because that event is delivered through the listener it stores.
 */
package com.aldavio.sdk.msdk.api.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.veltevio.sdk.access.Callback;
import com.veltevio.sdk.access.GPApiFactory;
import com.veltevio.sdk.access.GPExitResult;
import com.veltevio.sdk.access.GPPayResult;
import com.veltevio.sdk.access.GPSDKGamePayment;
import com.veltevio.sdk.access.GPSDKInitResult;
import com.veltevio.sdk.access.GPSDKPlayerInfo;
import com.veltevio.sdk.access.GPUploadPlayerInfoResult;
import com.veltevio.sdk.access.GPUserResult;
import com.veltevio.sdk.access.IGPApi;
import com.veltevio.sdk.access.IGPExitObsv;
import com.veltevio.sdk.access.IGPPayObsv;
import com.veltevio.sdk.access.IGPSDKInitObsv;
import com.veltevio.sdk.access.IGPSDKInnerEventObserver;
import com.veltevio.sdk.access.IGPUploadPlayerInfoObsv;
import com.veltevio.sdk.access.IGPUserObsv;
import com.aldavio.sdk.msdk.api.Platform;
import com.aldavio.sdk.msdk.api.callback.MLoginListener;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.init.InitParams;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;
import com.aldavio.sdk.msdk.utils.LogUtil;
import com.aldavio.sdk.msdk.utils.app.GameUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 果盘游戏接入
 */

public class Fan  extends Platform {

    /**
     * SDK handle from the GPApiFactory callback; it is null until that callback runs, so calls
     * made right after initPlatform returns may still find it null.
     */
    private IGPApi mIGPApi;
    /**
     * Receives logouts that start inside the SDK (onSdkLogout); it is set only through
     * setBackToLoginListener.
     */
    private SIMResultListener logoutListener;
    /**
     * Only forwards to Platform. The context, initParams, initListener, loginListener and
     * payListener fields used below are not declared here and come from that base class.
     */
    public Fan(Context c, InitParams initParams, SIMResultListener yqResultListener) {
        super(c, initParams, yqResultListener);
    }

    @Override
    protected void initPlatform() {

        LogUtil.w("果盘初始化 appid："+initParams.getAppid());

        // The handle arrives later in onCallBack, so initialization finishes only after
        // initPlatform has returned, and all the SDK setup below happens inside that callback.
        GPApiFactory.getGPApiForMarshmellow(context, new Callback() {

            @Override
            public void onCallBack(final IGPApi igpApi) {
                // Stored before any other setup, so that later login, pay and exit calls can reach
                // the SDK.
                mIGPApi = igpApi;
                mIGPApi.setLogOpen(false);  //设置打印log信息.设置为false,不打印
                // The cast needs the Context given to the constructor to be an Activity; any other
                // Context type throws ClassCastException here and the SDK is never initialized.
                mIGPApi.onCreate((Activity) context);  //注册Activity的生命周期回调,在initSdk之前调用

                // SDK内部事件回调
                mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
                    // Account switches raised inside the SDK are ignored here; nothing is
                    // forwarded to the game.
                    @Override
                    public void onSdkSwitchAccount()  {
                    }

                    @Override
                    public void onSdkLogout() {
                        // 登出
                        LogUtil.w("sdk登出回调:登录成功");
                        // Passes an SDK-side logout to the game with an empty Bundle, using the
                        // listener stored by setBackToLoginListener.
                        logoutListener.onSuccess(new Bundle());

                    }

                });


                //初始化SDK
                mIGPApi.initSdk(context, initParams.getAppid(), initParams.getAppkey(), new IGPSDKInitObsv() {
                    @Override
                    public void onInitFinish(GPSDKInitResult initResult) {
                        LogUtil.w("GPSDKInitResult mInitErrCode: " + initResult.mInitErrCode);
                        // Init result mapping: 0 calls initListener.onSuccess. Codes 1, 2 and 3
                        // all call onFail with the same code 203 and differ only in the message.
                        // Any other code gives initListener no callback at all.
                        switch (initResult.mInitErrCode) {
                            case 0: // SDK初始化成功.
                                LogUtil.w("初始化回调:初始化成功");
                                initListener.onSuccess(new Bundle());
                                break;

                            case 1: // SDK初始化失败,网络错误.
                                LogUtil.w("初始化回调:初始化网络错误");
                                initListener.onFail(203,"初始化网络错误");
                                break;

                            case 2: // SDK初始化失败,SDK配置错误.
                                LogUtil.w("初始化回调:初始化配置错误");
                                initListener.onFail(203,"初始化配置错误");
                                break;
                            case 3: // 游戏版本需要更新.
                                LogUtil.w("初始化回调:游戏需要更新");
                                initListener.onFail(203,"游戏需要更新");
                                break;
                            default:
                                break;
                        }
                    }
                });
            }



        });



    }

    /**
     * Runs on the Activity's UI thread, so the base-class loginSuccessCallback runs there whatever
     * thread the SDK observer used. Both loginPlatform and changeAccount end here on success.
     */
    private void loginToServer(String uid,String token,String uname) {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The keys login_uin, token and username make up the pdata. For example, uid
                // "123", token "abc" and name "p1" give a map of those three pairs, which
                // GameUtils.mapToJson turns into one string.
                HashMap<String,String> map = new HashMap<>();
                map.put("login_uin",uid);
                map.put("token",token);
                map.put("username",uname);
                String pdataLogin = GameUtils.mapToJson(map);
                // loginListener is whichever listener loginPlatform or changeAccount stored last,
                // so that caller gets the result. The MLoginListener passed here ignores its data.
                loginSuccessCallback(context,pdataLogin,loginListener, new MLoginListener() {
                    @Override
                    public void data(String data, String uinfo) {

                    }

                });
            }
        });
    }

    /**
     * Stores the listener first so loginToServer can report through it. If initialization has not
     * delivered mIGPApi yet, it fails at once with 203.
     */
    @Override
    protected void loginPlatform(final SIMResultListener yqResultListener) {
        loginListener = yqResultListener;

        if(mIGPApi==null){
            yqResultListener.onFail(203,"初始化未成功");
        }else {

            LogUtil.w("---------------->开始调用果盘SDK的登录");
            // The SDK is given the Application taken from the Activity context, not the Activity
            // itself.
            mIGPApi.login(((Activity) context).getApplication(), new IGPUserObsv() {
                @Override
                public void onFinish(GPUserResult result) {
                    // On code 0, uid, token and account name are read back from mIGPApi rather
                    // than from result, and the flow continues in loginToServer. Code 1 reports
                    // failure. Any other code leaves the listener without a callback.
                    switch (result.mErrCode) {
                        case 0:
                            LogUtil.w("登录回调:登录成功");
                            LogUtil.w("可通过getLoginUin获取用户唯一uid");
                            LogUtil.w("可通过getLoginToken获取用户的令牌");
                            loginToServer(mIGPApi.getLoginUin(),mIGPApi.getLoginToken(),mIGPApi.getAccountName());
                            break;

                        case 1:
                            LogUtil.w("登录回调:登录失败");
                            yqResultListener.onFail(203,"登录失败");
                            break;
                        default:
                            break;
                    }
                }
            });
        }

    }

    /**
     * Same flow as loginPlatform but calls reLogin. It casts the context parameter, not the stored
     * field, to get the Application, while loginToServer still uses the stored context.
     */
    @Override
    public void changeAccount( Context context,final SIMResultListener yqResultListener) {
        super.changeAccount(context, yqResultListener);
        // Replacing loginListener sends the relogin result to this caller instead of the earlier
        // login caller.
        loginListener = yqResultListener;
        if(mIGPApi==null){
            yqResultListener.onFail(203,"初始化未成功");
        }else {

            mIGPApi.reLogin(((Activity)context).getApplication(),new IGPUserObsv() {
                @Override
                public void onFinish(GPUserResult result) {
                    switch (result.mErrCode) {
                        case 0:
                            LogUtil.w("登录回调:登录成功");
                            LogUtil.w("可通过getLoginUin获取用户唯一uid");
                            LogUtil.w("可通过getLoginToken获取用户的令牌");
                            loginToServer(mIGPApi.getLoginUin(),mIGPApi.getLoginToken(),mIGPApi.getAccountName());
                            break;

                        case 1:
                            LogUtil.w("登录回调:登录失败");
                            yqResultListener.onFail(203,"登录失败");
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void pay(Context context, MPayInfo mPayInfo, SIMResultListener yqResultListener) {
        super.pay(context, mPayInfo, yqResultListener);
    }

    /**
     * Copies role, server and product fields from mPayInfo into a GPSDKGamePayment, starts
     * mIGPApi.buy and turns the SDK result code into listener calls. The data string is parsed as
     * a JSON object first; a JSONException lands in the catch below, so buy never starts and
     * yqResultListener is not called.
     */
    @Override
    protected void payPlatform( Context context, MPayInfo mPayInfo, String data,final SIMResultListener yqResultListener) {
        LogUtil.w("支付"+initParams.getAppid());
        payListener = yqResultListener;

        try {
            // Prefixing with "" turns each value into a String, and a null object becomes the text
            // "null" instead of causing an exception.
            String roleid = "" + mPayInfo.getDrid();
            String rolename = "" + mPayInfo.getDrname();
            String rolelevel = "" + mPayInfo.getDrlevel();
            float money = mPayInfo.getDmoney();
            String serverid = mPayInfo.getDsid();
            String servername = mPayInfo.getDsname();
            String productId = "" + mPayInfo.getDmoney();
            String productName = "" + mPayInfo.getProductName();
            String productDesc = "" + mPayInfo.getProductDesc();
            int productCount = 0;
            if (mPayInfo.getProductNum() != 0) {
                productCount = mPayInfo.getProductNum();
            }
            String orderID = mPayInfo.getMoid();
            // 校验 data 是否为合法 JSON
            JSONObject jsonData = new JSONObject(data);

            GPSDKGamePayment payParam = new GPSDKGamePayment();
            // Name and description fall back on each other: with name "Gems" and an empty
            // description, both mItemName and mPaymentDes become "Gems". Because both come from ""
            // + value, a null becomes "null", which is not empty, so only an actually empty string
            // triggers the fallback.
            payParam.mItemName = TextUtils.isEmpty(productName) ? productDesc : productName;// 商品名
            payParam.mPaymentDes = TextUtils.isEmpty(productDesc) ? productName : productDesc;// 对商品的文字描述
            payParam.mItemPrice = money;
            payParam.mItemCount = 1;
            payParam.mCurrentActivity = (Activity)context; // 调支付页面的Activity引用

            payParam.mSerialNumber = orderID;
            payParam.mItemId = productId;//这里是商品的id
            payParam.mReserved = orderID;
            payParam.mPlayerId = roleid;// 游戏中角色id
            payParam.mPlayerNickName = rolename;// 游戏中角色名字
            payParam.mServerId =serverid ;// 游戏中角色所在的服务器ID
            payParam.mServerName = servername;// 游戏中角色所在的服务器名字
            // Float.parseFloat needs a numeric rate string such as "10". A null rate throws
            // NullPointerException and non-numeric text throws NumberFormatException; neither is
            // caught by the JSONException handler.
            payParam.mRate = Float.parseFloat(initParams.getRate());// 充值比例

            mIGPApi.buy(payParam, new IGPPayObsv() {
                @Override
                public void onPayFinish(GPPayResult payResult) {
                    if (payResult != null) {
                        // Only 0 and 7 count as success. Code 3 (order already completed) and any
                        // unlisted code only log, so the listener gets no callback, and a null
                        // payResult is just as silent. Every other listed code calls onFail(203,
                        // message).
                        switch (payResult.mErrCode) {
                            case -2://参数错误
                                LogUtil.w("支付回调:参数错误");
                                LogUtil.w("参数错误");
                                yqResultListener.onFail(203,"参数错误");
                                break;
                            case -1:// 无登陆
                                LogUtil.w("支付回调:无登陆");
                                LogUtil.w("无登陆");
                                yqResultListener.onFail(203,"无登陆");
                                break;
                            case 0://购买成功
                                LogUtil.w("支付回调:购买成功");
                                LogUtil.w("succ");
                                yqResultListener.onSuccess(new Bundle());
                                break;
                            case 1://用户被限制
                                LogUtil.w("支付回调:用户被限制");
                                LogUtil.w("用户被限制");
                                yqResultListener.onFail(203,"用户被限制");
                                break;
                            case 2://余额不足
                                LogUtil.w("支付回调:余额不足");
                                LogUtil.w("余额不足");
                                yqResultListener.onFail(203,"余额不足");
                                break;
                            case 3://该订单已经完成
                                LogUtil.w("支付回调:该订单已经完成");
                                LogUtil.w("该订单已经完成");
                                break;
                            case 4://用户取消
                                LogUtil.w("支付回调:用户取消");
                                LogUtil.w("用户取消");
                                yqResultListener.onFail(203,"用户取消");
                                break;
                            case 5://服务器错误
                                LogUtil.w("支付回调:服务器错误");
                                LogUtil.w("服务器错误");
                                yqResultListener.onFail(203,"服务器错误");
                                break;
                            case 6://后台正在轮循购买
                                LogUtil.w("支付回调:后台正在轮循购买");
                                LogUtil.w("后台正在轮循购买");
                                yqResultListener.onFail(203,"后台正在轮循购买");
                                break;
                            case 7://后台购买成功
                                LogUtil.w("支付回调:后台购买成功");
                                LogUtil.w("后台购买成功");
                                yqResultListener.onSuccess(new Bundle());
                                break;
                            case 8://后台购买超时
                                LogUtil.w("支付回调:后台购买超时");
                                LogUtil.w("后台购买超时");
                                yqResultListener.onFail(203,"后台购买超时");
                                break;
                            case 9://登录态失效
                                LogUtil.w("支付回调:登录态失效");
                                LogUtil.w("登录态失效");
                                yqResultListener.onFail(203,"登录态失效");
                                break;
                            case 1000://其他错误
                                LogUtil.w("支付回调:其他错误");
                                LogUtil.w("其他错误");
                                yqResultListener.onFail(203,"其他错误");
                                break;
                            default://未知错误
                                LogUtil.w("支付回调:未知错误 " + payResult.toString());
                                LogUtil.w("fail " + payResult.toString());
                                break;
                        }
                    }
                }
            });
        } catch (JSONException e) {
            // Only prints the parse failure; no listener hears about the aborted payment.
            e.printStackTrace();
        }
    }

    /**
     * Without an SDK handle it falls back to a local confirm dialog. Otherwise the SDK runs its
     * own exit flow and reports back through IGPExitObsv.
     */
    @Override
    public void exit(Context context, SIMResultListener yqResultListener) {
        super.exit(context, yqResultListener);
        if(mIGPApi==null){

            // setCancelable(false) stops the back key and outside taps from dismissing the dialog.
            // Only the positive button reports onSuccess; the negative button closes the dialog
            // with no callback.
            new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).setMessage("您确定退出游戏吗？")
                    .setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    yqResultListener.onSuccess(new Bundle());
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            }).show();
        }else {
            mIGPApi.exit(new IGPExitObsv() {
                @Override
                public void onExitFinish(GPExitResult exitResult) {
                    // Code 1 is the only one that tells the game to quit, through onSuccess. Codes
                    // 6 and 7 and any other code only log, so yqResultListener hears nothing when
                    // the SDK dialog fails or is closed.
                    switch (exitResult.mResultCode) {
                        case 1: // 通知游戏,SDK退出.游戏需要执行退出逻辑.
                            LogUtil.w("退出回调:调用退出游戏，请执行退出逻辑");
                            yqResultListener.onSuccess(new Bundle());
                            break;
                        case 6: // 通知游戏退出弹框调用失败.
                            LogUtil.w("退出回调:调用退出弹框失败");
                            break;
                        case 7: // 通知游戏退出弹框已经关闭.
                            LogUtil.w("退出回调:调用关闭退出弹框");
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Does nothing on this platform, like showPersonalDialog below.
     */
    @Override
    public void showWebDialog(String actionUrl) {

    }

    @Override
    public void showPersonalDialog(Context context) {

    }

    /**
     * Leaves the stored context unchanged, so SDK calls keep using the Activity given to the
     * constructor.
     */
    @Override
    public void setContext(Context context) {

    }

    /**
     * Stores the callback both in the base class and in logoutListener, which onSdkLogout reads;
     * until this runs, logoutListener is null.
     */
    @Override
    public void setBackToLoginListener(SIMResultListener backToLoginCallback) {
        super.setBackToLoginListener(backToLoginCallback);
        logoutListener = backToLoginCallback;
    }

    /**
     * Only the base class keeps this callback; the empty onSdkSwitchAccount never uses it.
     */
    @Override
    public void setSwitchAccountListener(SIMResultListener backToLoginCallback) {
        super.setSwitchAccountListener(backToLoginCallback);
    }

    /**
     * Reads role fields from the map by fixed keys, fills a GPSDKPlayerInfo with event type 100
     * and uploads it. A missing key gives null. vip and partyName turn null or empty into "",
     * while level, ids and names are passed as they are, null included.
     */
    @Override
    public void enterGameInfo(HashMap<String, String> roleInfo) {
        super.enterGameInfo(roleInfo);

        String serverId = roleInfo.get("serverId");
        String serverName = roleInfo.get("serverName");
        String roleId = roleInfo.get("roleId");
        String roleName = roleInfo.get("roleName");
        String roleLevel = roleInfo.get("roleLevel");
        String balance = roleInfo.get("balance");
        String vip = roleInfo.get("vip");
        String partyName = roleInfo.get("partyName");
        String timeCreate = roleInfo.get("timeCreate");
        String timeUpdate = roleInfo.get("timeLevelUp");

        // TextUtils.isEmpty is true for both null and "", so a missing "vip" key becomes "" here.
        // timeCreate and timeUpdate are normalized the same way but are not copied into info.
        vip = TextUtils.isEmpty(vip)?"":vip;
        partyName = TextUtils.isEmpty(partyName)?"":partyName;
        timeCreate = TextUtils.isEmpty(timeCreate)?"":timeCreate;
        timeUpdate = TextUtils.isEmpty(timeUpdate)?"":timeUpdate;


        GPSDKPlayerInfo info = new GPSDKPlayerInfo();// 定义一个玩家信息实例
        info.mType = 100; // 上报事件类型:进入游戏
        info.mGameLevel = roleLevel;                        // 级别
        info.mPlayerId = roleId;                            // 玩家的id
        info.mPlayerNickName = roleName;                    // 玩家的角色名
        info.mServerId = serverId;                          // 区ID
        info.mServerName = serverName;                      // 区名
        // Always sent as 0; the "balance" entry read above is not used.
        info.mBalance = 0;                                  // 当前游戏币
        // 可选:
        info.mGameVipLevel = vip;                           // vip, 游戏中vip等级
        info.mPartyName = partyName;                        // 游戏帮派的名字(或id)

        // The empty observer below drops the upload result, so an upload failure never reaches the
        // game.
        LogUtil.w("上报的信息为:"+info.mGameLevel+";"+info.mPlayerId+";"+info.mPlayerNickName+";"+info.mServerId+";"+info.mServerName);
        // 上报玩家信息
        mIGPApi.uploadPlayerInfo(info, new IGPUploadPlayerInfoObsv() {
            @Override
            public void onUploadFinish(GPUploadPlayerInfoResult result) {}
        });

    }

    /**
     * Same field mapping as enterGameInfo, but with event type 102 and sent through
     * createPlayerInfo instead of uploadPlayerInfo.
     */
    @Override
    public void createRoleInfo(HashMap<String, String> roleInfo) {
        super.createRoleInfo(roleInfo);
        String serverId = roleInfo.get("serverId");
        String serverName = roleInfo.get("serverName");
        String roleId = roleInfo.get("roleId");
        String roleName = roleInfo.get("roleName");
        String roleLevel = roleInfo.get("roleLevel");
        String balance = roleInfo.get("balance");
        String vip = roleInfo.get("vip");
        String partyName = roleInfo.get("partyName");
        String timeCreate = roleInfo.get("timeCreate");
        String timeUpdate = roleInfo.get("timeLevelUp");
        vip = TextUtils.isEmpty(vip)?"":vip;
        partyName = TextUtils.isEmpty(partyName)?"":partyName;
        timeCreate = TextUtils.isEmpty(timeCreate)?"":timeCreate;
        timeUpdate = TextUtils.isEmpty(timeUpdate)?"":timeUpdate;


        GPSDKPlayerInfo info = new GPSDKPlayerInfo();// 定义一个玩家信息实例
        info.mType = 102; // 上报事件类型:创建角色
        info.mGameLevel = roleLevel;                        // 级别
        info.mPlayerId = roleId;                            // 玩家的id
        info.mPlayerNickName = roleName;                    // 玩家的角色名
        info.mServerId = serverId;                          // 区ID
        info.mServerName = serverName;                      // 区名
        info.mBalance = 0;                                  // 当前游戏币
        // 可选:
        info.mGameVipLevel = vip;                           // vip, 游戏中vip等级
        info.mPartyName = partyName;                        // 游戏帮派的名字(或id)

        LogUtil.w("上报的信息为:"+info.mGameLevel+";"+info.mPlayerId+";"+info.mPlayerNickName+";"+info.mServerId+";"+info.mServerName);
        // 上报创建角色信息
        mIGPApi.createPlayerInfo(info, new IGPUploadPlayerInfoObsv() {
            @Override
            public void onUploadFinish(GPUploadPlayerInfoResult result) {}
        });
    }

    /**
     * Same mapping with event type 101 through uploadPlayerInfo. Unlike the other two reports, an
     * empty vip or partyName defaults to "0" instead of "".
     */
    @Override
    public void upgradeRoleInfo(HashMap<String, String> roleInfo) {
        super.upgradeRoleInfo(roleInfo);

        String serverId = roleInfo.get("serverId");
        String serverName = roleInfo.get("serverName");
        String roleId = roleInfo.get("roleId");
        String roleName = roleInfo.get("roleName");
        String roleLevel = roleInfo.get("roleLevel");
        String balance = roleInfo.get("balance");
        String vip = roleInfo.get("vip");
        String partyName = roleInfo.get("partyName");
        String timeCreate = roleInfo.get("timeCreate");
        String timeUpdate = roleInfo.get("timeLevelUp");
        // For example, a map without "vip" sends mGameVipLevel "0" here, while enterGameInfo and
        // createRoleInfo would send "".
        vip = TextUtils.isEmpty(vip)?"0":vip;
        partyName = TextUtils.isEmpty(partyName)?"0":partyName;
        timeCreate = TextUtils.isEmpty(timeCreate)?"":timeCreate;
        timeUpdate = TextUtils.isEmpty(timeUpdate)?"":timeUpdate;


        GPSDKPlayerInfo info = new GPSDKPlayerInfo();// 定义一个玩家信息实例
        info.mType = 101; // 上报事件类型:角色升级
        info.mGameLevel = roleLevel;                        // 级别
        info.mPlayerId = roleId;                            // 玩家的id
        info.mPlayerNickName = roleName;                    // 玩家的角色名
        info.mServerId = serverId;                          // 区ID
        info.mServerName = serverName;                      // 区名
        // As in the other reports, the balance is fixed at 0 whatever the map holds.
        info.mBalance = 0;                                  // 当前游戏币
        // 可选:
        info.mGameVipLevel = vip;                           // vip, 游戏中vip等级
        info.mPartyName = partyName;                        // 游戏帮派的名字(或id)

        LogUtil.w("上报的信息为:"+info.mGameLevel+";"+info.mPlayerId+";"+info.mPlayerNickName+";"+info.mServerId+";"+info.mServerName);
        // 上报玩家信息
        mIGPApi.uploadPlayerInfo(info, new IGPUploadPlayerInfoObsv() {
            @Override
            public void onUploadFinish(GPUploadPlayerInfoResult result) {}
        });

    }


}
