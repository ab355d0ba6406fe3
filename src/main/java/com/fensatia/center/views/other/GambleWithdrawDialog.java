/*
 * Builds its buttons in onCreate, so the list and balance given to the constructor are read when
 * the dialog first shows. It adds one button for each listed amount not above the balance; if none
 * qualifies, the empty note shows instead.
 */
package com.fensatia.center.views.other;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fensatia.center.beans.RedBagWithdrawBean;
import com.fensatia.center.utils.ResourceUtil;

/**
 * Offers the withdrawal amounts that the balance covers; picking one closes the dialog and hands
 * the amount to the listener.
 */
public class GambleWithdrawDialog extends Dialog {

	public interface GambleWithdrawDialogListener {
		void doWithdraw(String withdrawValue);
	}

	private final Activity mActivity;
	private final int balance;
	private final RedBagWithdrawBean redBagWithdrawBean;
	private final GambleWithdrawDialogListener listener;

	public GambleWithdrawDialog(Activity activity, int balance, RedBagWithdrawBean redBagWithdrawBean,
								GambleWithdrawDialogListener listener) {
		super(activity);
		this.mActivity = activity;
		this.balance = balance;
		this.redBagWithdrawBean = redBagWithdrawBean;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getInstance().getLayoutId("gamble_dialog_withdraw"));
		LinearLayout ll_options = findViewById(ResourceUtil.getInstance().getViewId("gamble_ll_withdraw_options"));
		boolean anyOption = false;
		for (final String value : redBagWithdrawBean.getList()) {
			// Example: a balance of 10 with list [5, 10, 20] gives buttons 5 and 10, and 20 is
			// skipped; a value that is not a number throws NumberFormatException.
			if (Double.parseDouble(value) > balance) {
				continue;
			}
			anyOption = true;
			Button option = new Button(mActivity);
			option.setText(value + "红包");
			option.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog closes before doWithdraw, which receives the amount text as
					// listed, without the suffix.
					dismiss();
					listener.doWithdraw(value);
				}
			});
			ll_options.addView(option);
		}
		findViewById(ResourceUtil.getInstance().getViewId("gamble_tv_withdraw_empty"))
				.setVisibility(anyOption ? View.GONE : View.VISIBLE);
	}
}
