/*
 * Two builders fill one dialog with a layout found by name. BuildWaiting shows a message and
 * cannot be cancelled, and BuildTips shows a title, content and one button. Each returns this, so
 * a caller can chain show(). Both need ResourceUtil to be initialised first.
 */
package com.fensatia.center.views.other;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fensatia.center.utils.ResourceUtil;

/**
 * The account center's dialogs: a waiting note, or tips with one button that closes them.
 */
public class GambleDialog extends Dialog {

	public GambleDialog(Activity activity) {
		super(activity);
	}

	public GambleDialog BuildWaiting(String msg) {
		setContentView(ResourceUtil.getInstance().getLayoutId("gamble_dialog_waiting"));
		((TextView) findViewById(ResourceUtil.getInstance().getViewId("gamble_tv_waiting_msg"))).setText(msg);
		// Back presses and outside taps are ignored, so the caller must dismiss it.
		setCancelable(false);
		return this;
	}

	/**
	 * listener, when given, hears the button after the dialog closes.
	 */
	public GambleDialog BuildTips(String title, String content, String button, boolean cancelable, final View.OnClickListener listener) {
		setContentView(ResourceUtil.getInstance().getLayoutId("gamble_dialog_tips"));
		((TextView) findViewById(ResourceUtil.getInstance().getViewId("gamble_tv_tips_title"))).setText(title);
		((TextView) findViewById(ResourceUtil.getInstance().getViewId("gamble_tv_tips_content"))).setText(content);
		Button btn_ok = findViewById(ResourceUtil.getInstance().getViewId("gamble_btn_tips_ok"));
		btn_ok.setText(button);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dismiss runs first, so the listener sees a closed dialog and may open another.
				dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		setCancelable(cancelable);
		return this;
	}
}
