/*
 * Groups city names under a category name for list display, with the name at position 0 and the
 * items from position 1 onward.
 */
package com.work.driver.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市分组实体类
 * 
 *
 */
public class LocationCategoryBean {

	private String mCategoryName;

	private List<String> mCategoryItem;

	public LocationCategoryBean(String mCategroyName) {
		mCategoryItem = new ArrayList<String>();
		mCategoryName = mCategroyName;
	}

	/**
	 * 获取分组名称
	 */
	public String getmCategoryName() {
		return mCategoryName;
	}

	/**
	 * 添加城市名称
	 */
	public void addItem(String pItemName) {
		mCategoryItem.add(pItemName);
	}

	/**
	 * 根据pPosition获取相应的item,0索引为分组名称
	 */
	public String getItem(int pPosition) {
		// With two items, getItemCount is 3 and getItem(2) returns the second item.
		return (pPosition == 0) ? mCategoryName
				: mCategoryItem.get(pPosition - 1);
	}

	public List<String> getmCategoryItem() {
		// Returns the internal list itself, so changes through it affect getItem and getItemCount.
		return mCategoryItem;
	}

	public int getItemCount() {
		return mCategoryItem.size() + 1;
	}

}
