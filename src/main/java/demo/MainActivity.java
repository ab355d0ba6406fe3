/*
 * Hosts the game: onCreate goes full screen, records itself for JSBridge and shows the splash
 * dialog. checkApkUpdate(Context) loads assets/config.ini, checks the network and may run an APK
 * update, and then either starts the game engine or finishes the activity. When the network is
 * off, the user is offered the system settings, and returning from them through onActivityResult
 * reruns the whole check. Once initEngine has run, isLoad lets the lifecycle callbacks forward
 * pause, resume and destroy to the engine plugin.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import java.io.InputStream;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

public class MainActivity extends Activity {
    /**
     * Request code for the network-settings screen; onActivityResult matches it to rerun the
     * update check.
     */
    public static final int AR_CHECK_UPDATE = 1;
    /**
     * Static so that JSBridge can reach the splash; it is replaced on each onCreate.
     */
    public static SplashDialog mSplashDialog;

    protected IPlugin mPlugin = null;
    protected IPluginRuntimeProxy mProxy = null;
    /**
     * Set only at the end of initEngine; mPlugin is null before then, so each lifecycle method
     * checks this flag first.
     */
    protected boolean isLoad=false;

    /**
     * Splash percentage before the update result is added to it in checkApkUpdate(Context).
     */
    private int progress = 50;


    boolean isExit=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //创建加载界面
        super.onCreate(savedInstanceState);
        // requestFeature has to come before any content is set, and content is set only later in
        // initEngine.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //JS Bridge
        JSBridge.mMainActivity = this;

        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();
    }

    public void initEngine() {
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);

        mPlugin.game_plugin_set_option("localize", "false");
        mPlugin.game_plugin_set_option("gameUrl", getGameUrl());
        // Options are set before init, and the engine's view then replaces the activity's whole
        // content.
        mPlugin.game_plugin_init(3);

        setContentView(mPlugin.game_plugin_get_view());
        isLoad=true;
    }


    //检测网络状况
    public boolean isOpenNetwork(Context context) {
        // With network checking turned off in the config, the device counts as online.
        if (!config.GetInstance().m_bCheckNetwork) {
            return true;
        }

        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // The device counts as online only when an active network exists, is available and is
        // connected.
        if (connManager.getActiveNetworkInfo() != null
                && connManager.getActiveNetworkInfo().isAvailable()
                && connManager.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

    public void settingNetwork(final Context context, final int p_nType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");

        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface p_pDialog, int p_nId) {
                try {
                    Intent intent = new Intent();
                    String sdkVersion = android.os.Build.VERSION.SDK;
                    // Releases above API 10 open the wireless settings action; older ones target
                    // the settings app's WirelessSettings screen directly.
                    if (Integer.valueOf(sdkVersion) > Build.VERSION_CODES.GINGERBREAD_MR1) {
                        intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                        intent = new Intent();
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }
                  ((Activity)context).startActivityForResult(intent, p_nType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Declining closes the dialog and finishes the activity, so it ends instead of waiting
        // offline.
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface p_pDialog, int p_nId) {
                p_pDialog.cancel();
                ((Activity)context).finish();
            }
        });

        AlertDialog dialog = builder.create();
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * A result of 1 lets the caller start the engine, and any other value makes it finish. When
     * the device is offline this shows the settings dialog and returns without calling back;
     * onActivityResult later restarts from the other overload.
     */
    public void checkApkUpdate(Context context,final ValueCallback<Integer> callback) {
        if (!isOpenNetwork(context)) {
            settingNetwork(context, AR_CHECK_UPDATE);
            return;
        }

        // IsHandleUpdateAPK defaults to "0"; any other value runs AutoUpdateAPK and forwards its
        // result, while "0" skips updating and reports 1 at once.
        if (!"0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK", "0"))) {
            Log.e("0", "==============Java流程 checkApkUpdate");
            new AutoUpdateAPK(context, new ValueCallback<Integer>() {
                @Override
                public void onReceiveValue(Integer value) {
                    Log.e("", ">>>>>>>>>>>>>>>>>>");
                    callback.onReceiveValue(value);
                }
            });
        }else{
            Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
            callback.onReceiveValue(1);
        }
    }


    public void checkApkUpdate(Context context) {
        // The config must be loaded here, before the overload below reads m_bCheckNetwork and
        // IsHandleUpdateAPK.
        InputStream p_pConfig = getClass().getResourceAsStream("/assets/config.ini");
        config.GetInstance().init(p_pConfig);

        checkApkUpdate(context,new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer value) {
                // Example: with progress at 50 and a result of 1, the splash shows 51 and the
                // engine starts. Each rerun after the settings screen adds the result again, so
                // the count goes on from the last value.
                progress=progress+value;
                JSBridge.loading(progress);
                if (value == 1) {
                    initEngine();
                }else{
                    finish();
                }
            }
        });
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any return from the settings screen reruns the full check, whether or not the network
        // was switched on.
        if (requestCode == AR_CHECK_UPDATE) {
            checkApkUpdate(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(isLoad)
             this.mPlugin.game_plugin_onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isLoad)
             this.mPlugin.game_plugin_onResume();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(isLoad)
             this.mPlugin.game_plugin_onDestory();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    protected String getGameUrl() {
        // Fixed URL passed to the engine as gameUrl in initEngine; being protected, it can be
        // overridden by a subclass.
        return "https://game.example/resource/android/index.js";
    }
}
