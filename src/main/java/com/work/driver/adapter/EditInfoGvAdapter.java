/*
 * Shows a fixed grid of hobby checkboxes and records the checked ones in a map from position to
 * hobby name. setmList seeds the map from a list of names, and each box's listener keeps the map
 * in step with the user's taps. getHobby joins the checked names with commas. Rows are recycled,
 * so each bind reads its checked state from the map and not from the view.
 */
package com.work.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.work.driver.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EditInfoGvAdapter extends BaseAdapter {

	private String[] mList;
	/**
	 * Maps each checked position to its hobby name. setmList fills it from mList; after that,
	 * entries are added and removed only by the checkbox listener.
	 */
	private Map<Integer, String> map=new HashMap<Integer, String>();
	private LayoutInflater mInflater;
	/**
	 * Map keys are indexes into this array, and getCount uses its length.
	 */
	private String[] hobby = new String[] { "旅游", "电影", "音乐", "游戏", "体育", "科技", "户外",
			"美食", "阅读", "收藏", "动漫", "购物", "艺术", "时尚", "其他" };

	public EditInfoGvAdapter(Context context,String[] mList) {
		super();
		setmList(mList);
		this.mInflater = LayoutInflater.from(context);
	}
	/**
	 * The map is cleared first, so only names found in mList end up checked. For example,
	 * {"电影","其他"} checks positions 1 and 14.
	 */
	public void setmList(String[] mList) {
		this.mList = mList;
		map.clear();
		for (int i = 0; i < hobby.length; i++) {
			if (checkHobby(i, hobby[i])) {
				map.put(i, hobby[i]);
			}
		}
	}
	/**
	 * Names come in the map's iteration order, not grid order. The trailing comma is dropped, and
	 * with nothing checked the result is an empty string.
	 */
	public String getHobby() {
		StringBuilder sb=new StringBuilder();
		for (Iterator<Map.Entry<Integer, String>> iter = map.entrySet().iterator(); iter
				.hasNext();) {
			Map.Entry<Integer, String> entry = iter
					.next();
			sb.append(entry.getValue());
			sb.append(",");
		}
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}


	@Override
	public int getCount() {
		return hobby.length;
	}

	@Override
	public Object getItem(int position) {
		return hobby[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.new_item_edit_gv, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.cb = (CheckBox) convertView.findViewById(R.id.cb);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.cb.setTag(position);
		viewHolder.cb.setText(hobby[position]);

		// The listener is set before setChecked, so a recycled box never fires the previous
		// position's listener. The box shows what map holds for this position.
		viewHolder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					if (!map.containsKey(position)) {
						map.put(position, hobby[position]);
					}
				}else{
					if (map.containsKey(position)) {
						map.remove(position);
					}
				}
			}
		});
		
		viewHolder.cb.setChecked(map.containsKey(position));
		return convertView;
	}

	/**
	 * Returns true when the name appears in mList or, with mList not null, the position is already
	 * in the map. A null mList checks nothing.
	 */
	private boolean checkHobby(int position, String hobby) {
		if (mList != null) {
			for (int i = 0; i < mList.length; i++) {
				if (hobby.equals(mList[i])) {
					return true;
				}
			}
			if (map.containsKey(position)) {
				return true;
			}
		}
		return false;
	}

	private class ViewHolder {
		CheckBox cb;
	}

}
