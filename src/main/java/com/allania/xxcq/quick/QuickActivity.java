package com.allania.xxcq.quick;

import android.os.Bundle;

import com.quicksdk.Sdk;

import demo.MainActivity;

/**
 * The game activity for the Quick channel: the SDK's init must succeed before the update check
 * and the engine start.
 */
public class QuickActivity extends MainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		QuickJSBridge.initQkNotifiers(this);
		Sdk.getInstance().init(this);
	}
}
