/*
 * Hosts two award list tabs, of types "1" and "2", in a ViewPager with two header labels and a
 * sliding cursor image. The tabs, adapter and cursor offset are set up only while mList is null,
 * so a recreated view keeps the same child fragments. Selecting a page recolours the labels, shows
 * the delete label only on the second tab, and slides the cursor from the old page's position to
 * the new one. Label clicks switch pages, and the delete label asks the second tab to delete its
 * expired entries. notifyDataSetChanged reloads only the first tab.
 */
package com.work.driver.fragment.wabao;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.driver.R;
import com.work.driver.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的奖品
 *
 */
public class AwardFragment extends BaseFragment {
	@ViewInject(R.id.vp)
	private ViewPager viewPager;

	@ViewInject(R.id.cursor)
	private ImageView imageView;

	@ViewInject(R.id.tvIng)
	private TextView tvIng;

	@ViewInject(R.id.tvOverdue)
	private TextView tvOverdue;

	@ViewInject(R.id.tvDel)
	private TextView tvDel;

	/**
	 * Index 0 is the type "1" list and index 1 the type "2" list; onClickEvent and
	 * notifyDataSetChanged address them by these fixed indices.
	 */
	private List<BaseFragment> mList;
	private MyAdapter adapter;
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	private int bmpW;// 动画图片宽度

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createViewNoRepeat(inflater, container, R.layout.fragment_award);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewUtils.inject(this, view);

		setTitle(R.string.title_award);
		setBackAble();

		if (mList == null) {
			InitImageView();
			mList = new ArrayList<BaseFragment>();
			mList.add(new AwardListFragment("1"));
			mList.add(new AwardListFragment("2"));
			adapter = new MyAdapter(getChildFragmentManager());
			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(0);
			viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		}
	}

	private void InitImageView() {
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.a)
				.getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centres the cursor under the first of two equal halves: with a 1080 px screen and a 200
		// px image, offset = (540 - 200) / 2 = 170.
		offset = (screenW / 2 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		imageView.setImageMatrix(matrix);// 设置动画初始位置
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Step between adjacent tab positions, which is offset on both sides plus the image width:
		 * 2*170 + 200 = 540 in the example above. The value is evaluated when the listener is
		 * constructed, which is after InitImageView has set offset and bmpW.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			setCursor(position);

			// 设置动画
			Animation animation = new TranslateAnimation(one * currIndex,
					one * position, 0, 0);
			// currIndex is updated only after the animation is built, so the start x uses the
			// previous page; moving from page 0 to 1 animates from 0 to one. setFillAfter keeps
			// the cursor at the end position.
			currIndex = position;
			animation.setFillAfter(true);
			animation.setDuration(300);
			imageView.startAnimation(animation);
		}
	}

	class MyAdapter extends FragmentStatePagerAdapter {

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the prebuilt instances from mList, so the fragments shown are the same
			// objects this class addresses by index.
			return mList.get(position);
		}

		@Override
		public int getCount() {
			return mList.size();
		}
	}

	/**
	 * 设置不同状态下，指针的样式
	 */
	@SuppressLint("ResourceAsColor")
	private void setCursor(int index) {
		// Both labels are reset to gray first, then the selected one turns yellow. Index 1 also
		// shows the delete label and index 0 hides it; any other index leaves both labels gray.
		tvIng.setTextColor(getResources().getColor(R.color.gray1));
		tvOverdue.setTextColor(getResources().getColor(R.color.gray1));
		switch (index) {
		case 0:
			tvDel.setVisibility(View.GONE);
			tvIng.setTextColor(getResources().getColor(R.color.yellow_1));
			break;
		case 1:
			tvDel.setVisibility(View.VISIBLE);
			tvOverdue.setTextColor(getResources().getColor(R.color.yellow_1));
			break;
		default:
			break;
		}
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.tvIng:
			viewPager.setCurrentItem(0);
			break;
		case R.id.tvOverdue:
			viewPager.setCurrentItem(1);
			break;
		case R.id.tvDel: // 清除已经过期的
			// Index 1 is the type "2" tab; the delete response is handled in that fragment's
			// onDataRequestSucceed, which empties its list.
			AwardListFragment fragment = (AwardListFragment) mList.get(1);
			fragment.delData();
			break;
		default:
			break;
		}
	}

	@Override
	public void setClickEvent(View v) {
		tvIng.setOnClickListener(this);
		tvOverdue.setOnClickListener(this);
		tvDel.setOnClickListener(this);
	}

	@Override
	public void notifyDataSetChanged() {
		// Reloads only the type "1" tab from page 0; the detail fragments call this on destroy
		// when their refresh flag is set.
		mList.get(0).notifyDataSetChanged();
	}

}
