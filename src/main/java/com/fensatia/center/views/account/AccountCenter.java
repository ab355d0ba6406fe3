/*
 * Sets up the account center when it is created. It registers ResourceUtil and the WeChat API,
 * builds the red-packet page as the whole content view and calls its onShow; onDestroy hands
 * cleanup to the page.
 */
package com.fensatia.center.views.account;

import android.app.Activity;
import android.os.Bundle;

import com.fensatia.center.common.GambleSession;
import com.fensatia.center.utils.ResourceUtil;

/**
 * The account center, started by the SDK's entry: it shows the red-packet page.
 */
public class AccountCenter extends Activity {

	private RedBagPage redBagPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come first, because ResourceUtil.getInstance returns null until init has run.
		ResourceUtil.init(this);
		GambleSession.initWXApi(this);
		redBagPage = new RedBagPage(this);
		setContentView(redBagPage.getContent());
		redBagPage.onShow();
	}

	@Override
	protected void onDestroy() {
		redBagPage.onDestroy();
		super.onDestroy();
	}
}
