/*
 * Lists city groups, with one row per LocationCategoryBean. Each row shows the group's letter
 * title above a nested GridView of that group's cities.
 */
package com.work.driver.adapter;

import android.content.Context;
import android.widget.GridView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.driver.R;
import com.work.driver.bean.LocationCategoryBean;

import java.util.List;

/**
 * 城市分组:字母标题和该组城市的表格
 */
public class LocationCategoryAdapter extends CommonAdapter<LocationCategoryBean> {

	public LocationCategoryAdapter(Context context, List<LocationCategoryBean> mList) {
		super(context, mList);
	}

	@Override
	public int setItemLayoutId() {
		return R.layout.new_item_location_category;
	}

	@Override
	public BaseViewHolder setViewHolder() {
		return new ViewHolder();
	}

	private class ViewHolder extends BaseViewHolder {
		@ViewInject(R.id.tvCategory)
		private TextView tvCategory;

		@ViewInject(R.id.gridview)
		private GridView gridview;

		@Override
		public void inflaterContent(int position) {
			LocationCategoryBean bean = mList.get(position);
			tvCategory.setText(bean.getmCategoryName());
			// A new LocationGvAdapter is made on every bind, so a recycled row has its grid
			// rebuilt for the new group instead of keeping the old cities.
			gridview.setAdapter(new LocationGvAdapter(mContext, bean.getmCategoryItem()));
		}
	}
}
