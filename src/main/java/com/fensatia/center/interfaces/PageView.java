package com.fensatia.center.interfaces;

import android.view.View;

/**
 * A page of the account center: its content view, and onShow when it comes to the front.
 */
public interface PageView {

	void onShow();

	View getContent();
}
