/*
 * New-user guide: each tap on the image moves page through resArray. A tap past the last image
 * shows a toast, records with User.saveGuide that the guide was seen, and pops the fragment.
 * onBackPressed returns true every time.
 */
package com.work.driver.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.driver.R;
import com.work.driver.bean.User;
import com.work.driver.utils.ToastUtils;

/**
 * 新用户使用说明
 */
public class GuideFragment extends BaseFragment{
	@ViewInject(R.id.imgGuide)
	private ImageView imgGuide;
	private int[] resArray = {R.drawable.guide_1};
	
	/**
	 * With the single image in resArray, the first tap makes page 1, which equals the length, so
	 * the guide closes at once.
	 */
	int page = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createViewNoRepeat(inflater, container, R.layout.new_frg_guide);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Fills imgGuide from its @ViewInject annotation; this must happen before the next line
		// uses it.
		ViewUtils.inject(this, view);
		imgGuide.setImageResource(resArray[page]);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.imgGuide:
			page++;
			if(page < resArray.length){
				imgGuide.setImageResource(resArray[page]);
			}else{
				ToastUtils.show(getActivity(), "新版本可以使用了，快来体验吧~");
				User.saveGuide(getActivity(), true);
				popFragment();
			}
			break;
		}
	}
	
	@Override
	public boolean onBackPressed() {
		return true;
	}

	@Override
	public void setClickEvent(View view) {
		imgGuide.setOnClickListener(this);
	}

	@Override
	public void notifyDataSetChanged() {
		
	}

}
