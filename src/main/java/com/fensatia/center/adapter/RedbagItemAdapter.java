/*
 * Binds a list of RedBagBean to rows. Each row is inflated from a layout looked up by name through
 * ResourceUtil, or reused when the list hands one back. It is then filled with the packet's name,
 * its money plus a suffix, and a claim button. The button is enabled only while the packet is
 * unclaimed, and its click goes to the listener stored on the bean, so the page must set that
 * listener before the rows show.
 */
package com.fensatia.center.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fensatia.center.beans.RedBagBean;
import com.fensatia.center.utils.ResourceUtil;

import java.util.ArrayList;

/**
 * One row per red packet: its name, its money and a claim button, disabled once claimed.
 */
public class RedbagItemAdapter extends BaseAdapter {

	private final Activity mActivity;
	/**
	 * Kept by reference, not copied, so changes the caller makes show after notifyDataSetChanged.
	 */
	private final ArrayList<RedBagBean> redBagBeans;

	public RedbagItemAdapter(Activity activity, ArrayList<RedBagBean> redBagBeans) {
		this.mActivity = activity;
		this.redBagBeans = redBagBeans;
	}

	@Override
	public int getCount() {
		return redBagBeans.size();
	}

	@Override
	public RedBagBean getItem(int position) {
		return redBagBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the packet's did.
		return getItem(position).getDid();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : LayoutInflater.from(mActivity).inflate(
				ResourceUtil.getInstance().getLayoutId("gamble_redbag_item"), parent, false);
		final RedBagBean redBagBean = getItem(position);
		((TextView) row.findViewById(ResourceUtil.getInstance().getViewId("gamble_tv_item_name"))).setText(redBagBean.getName());
		((TextView) row.findViewById(ResourceUtil.getInstance().getViewId("gamble_tv_item_money"))).setText(redBagBean.getMoney() + "红包");
		Button btn_receive = row.findViewById(ResourceUtil.getInstance().getViewId("gamble_btn_item_receive"));
		// Enabled state and text are set on every bind, because a reused row still carries the
		// last packet's state.
		btn_receive.setEnabled(!redBagBean.isReceived());
		btn_receive.setText(redBagBean.isReceived() ? "已领取" : "领取");
		btn_receive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				redBagBean.getRedBagListener().onReceive();
			}
		});
		return row;
	}
}
