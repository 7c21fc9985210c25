/*
 * City picker screen: it loads city categories from CityAssistUtils.getCitys and shows them in a
 * ListView through a LocationCategoryAdapter. This fragment registers no click listeners of its
 * own.
 */
package com.work.driver.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.driver.R;
import com.work.driver.adapter.LocationCategoryAdapter;
import com.work.driver.bean.LocationCategoryBean;
import com.work.driver.utils.CityAssistUtils;

import java.util.List;

/**
 * 选择城市
 *
 */
public class LocationChoiceFragment extends BaseFragment{
	@ViewInject(R.id.lv)
	private ListView lv;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.new_frg_choice);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Injects lv from its @ViewInject annotation; this must happen before the adapter is set
		// on it.
		ViewUtils.inject(this, view);
		setTitle("选择城市");
		setBackAble();
		CityAssistUtils cityAssistUtils = new CityAssistUtils();
		// The city list is built on the calling thread each time the view is created.
		List<LocationCategoryBean> listData = cityAssistUtils.getCitys();
	
		LocationCategoryAdapter mCustomBaseAdapter =new LocationCategoryAdapter(getActivity(), listData);
		lv.setAdapter(mCustomBaseAdapter);
	}

	@Override
	public void onClickEvent(View v) {

	}

	@Override
	public void setClickEvent(View view) {
		
	}

	@Override
	public void notifyDataSetChanged() {
		
	}
	
}
