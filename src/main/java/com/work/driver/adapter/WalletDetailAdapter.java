/*
 * Lists wallet transactions. Each row shows a title, a time, a signed amount coloured by direction
 * and a status text. The list can be replaced by refresh or extended by more, and neither calls
 * notifyDataSetChanged, so callers must trigger the redraw themselves.
 */
package com.work.driver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.work.driver.R;
import com.work.driver.bean.WalletDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: WalletDetailAdapter
 * @Description: 钱包明细
 */
@SuppressLint("ResourceAsColor")
public class WalletDetailAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Null after the one-argument constructor; getCount then reports zero, so getView is not
	 * reached.
	 */
	private List<WalletDetailBean> mList;
	private Context mContext;

	private class ViewHolder {
		TextView type, money, time, state;
	}

	public WalletDetailAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		mContext = context;
	}

	public WalletDetailAdapter(Context context, List<WalletDetailBean> mList) {
		this(context);
		this.mList = mList;
	}

	/**
	 * @param mList
	 * @description: 刷新数据
	 */
	public void refresh(List<WalletDetailBean> mList) {
		// A null list is ignored and the current data is kept.
		if (mList == null) {
			return;
		}
		this.mList = mList;
	}

	/**
	 * @param mList
	 * @description: 加载更多
	 */
	public void more(List<WalletDetailBean> mList) {
		if (mList == null) {
			return;
		}
		// Creates the list lazily so more also works after the one-argument constructor. Otherwise
		// items are appended to the list object stored here, which can be the one the caller
		// passed in earlier.
		if (this.mList == null) {
			this.mList = new ArrayList<WalletDetailBean>();
		}
		this.mList.addAll(mList);
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mList == null ? 0 : position;
	}

	@SuppressWarnings({"deprecation", "ResourceAsColor"})
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Inflates the row and caches the four text views only for a fresh view; recycled views
		// reuse the holder stored in their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_detail, parent, false);
			holder = new ViewHolder();

			holder.type = (TextView) convertView.findViewById(R.id.wallet_type);
			holder.time = (TextView) convertView.findViewById(R.id.wallet_time);
			holder.money = (TextView) convertView.findViewById(R.id.wallet_money);
			holder.state = (TextView) convertView.findViewById(R.id.wallet_state);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		WalletDetailBean wallet = mList.get(position);
		inflateData(holder, wallet);

		return convertView;
	}

	@SuppressWarnings("deprecation")
	private void inflateData(ViewHolder holder, WalletDetailBean wallet) {
		// Type 1 is shown green with a plus sign and type 2 red with a minus; for example, money
		// 50 with type 2 shows -50.
		switch (wallet.type) {
			case 1:
				holder.type.setTextColor(mContext.getResources().getColor(R.color.green1));
				holder.money.setText("+" + wallet.money);
				break;
			case 2:
				holder.type.setTextColor(Color.RED);
				holder.money.setText("-" + wallet.money);
				break;
		}
		holder.type.setText(wallet.title);
		holder.time.setText(wallet.createtime);
		getState(holder, wallet.state);
	}

	private void getState(ViewHolder holder, int state) {
		String result = null;
		// Maps status codes 1 to 4 to text; any other value passes null to setText.
		switch (state) {
			case 4:
				result = "审核中";
				break;
			case 3:
				result = "交易成功";
				break;
			case 2:
				result = "交易失败";
				break;
			case 1:
				result = "转账中";
				break;
		}

		holder.state.setText(result);
	}
}
