/*
 * Splash screen built on QuickSDK's splash base class. When the splash stops, it opens
 * QuickActivity and finishes itself, on a white background.
 */
package com.allania.xxcq.quick;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity {

	@Override
	public void onSplashStop() {
        Intent intent = new Intent(this, QuickActivity.class);
        startActivity(intent);
        finish();
	}
	
	/**
	 * 重写 getBackgroundColor方法设置您的闪屏为白色背景
	 */
	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}

}
