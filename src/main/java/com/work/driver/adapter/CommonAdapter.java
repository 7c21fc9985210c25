/*
 * Base for list adapters. For each new row view it inflates the subclass layout, creates the
 * subclass holder, lets xUtils inject the holder's annotated views and click handlers, and stores
 * the holder in the view's tag. Recycled views get their holder back from the tag, and every bind
 * ends in inflaterContent(position). The context must be a BaseActivity, because the bitmap tool
 * is taken from it.
 */
package com.work.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.library.app.bitmap.BitmapTools;
import com.lidroid.xutils.ViewUtils;
import com.work.driver.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
	public List<T> mList;
	public Context mContext;
	public BitmapTools mBitmapTools;
	private LayoutInflater mInflater;

	public CommonAdapter(Context context) {
		this(context, null);
	}

	/**
	 * A null list is replaced by an empty ArrayList, so the add methods and getCount work from the
	 * start.
	 */
	public CommonAdapter(Context context, List<T> mList) {
		super();
		if (mList != null)
			this.mList = mList;
		else
			this.mList = new ArrayList<T>();
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		// This cast fails with ClassCastException unless the context is a BaseActivity.
		mBitmapTools = ((BaseActivity)context).mBitmapTools;
	}

	public List<T> getList() {
		return mList;
	}

	/**
	 * Null items are ignored. None of the mutators call notifyDataSetChanged, so callers do that
	 * themselves.
	 */
	public void addObjToList(T item) {
		if (item != null)
			mList.add(item);
	}

	public void addObjToList(int index, T item) {
		if (item != null)
			mList.add(index, item);
	}

	public void addArraysToList(List<T> item) {
		if (item != null)
			mList.addAll(item);
	}

	/**
	 * Replaces the reference, so the adapter shares the caller's list from then on. A null
	 * argument leaves the old list in place.
	 */
	public void setArrayToList(List<T> item) {
		if (item != null) {
			mList = item;
		}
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

		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		BaseViewHolder holder;
		if (v == null) {
			// Passing the parent with false gives the row the parent's layout params without
			// attaching it; the list attaches it.
			v = mInflater.inflate(setItemLayoutId(), parent, false);
			holder = setViewHolder();
			ViewUtils.inject(holder, v); // 注入view和事件
			v.setTag(holder);
		} else {
			// The tag holds the holder set when this view was first created here.
			holder = (BaseViewHolder) v.getTag();
		}
		holder.inflaterContent(position);
		return v;
	}

	public abstract int setItemLayoutId();

	public abstract BaseViewHolder setViewHolder();

	public abstract class BaseViewHolder {
		public abstract void inflaterContent(int position);
	}
}
