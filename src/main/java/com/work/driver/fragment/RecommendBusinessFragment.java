/*
 * Hosts three ranked lists of recommended businesses in a ViewPager: ordered by reward, by monthly
 * volume and by total volume. Three title tabs sit above the pager, with a sliding cursor image
 * under them. The driver id comes from the hosting NewContainerActivity and is given to each
 * RecommendBusinessSubFragment together with its BusinessParser order column. Tapping a tab or
 * swiping changes the page. The page-change listener then recolours the tabs and animates the
 * cursor from the old tab to the new one.
 */
package com.work.driver.fragment;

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
import com.work.driver.activity.NewContainerActivity;
import com.work.driver.bean.DriverNewBean;
import com.work.driver.parser.BusinessParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐商家
 */
public class RecommendBusinessFragment extends BaseFragment {
	/**
	 * Taken from NewContainerActivity in onCreate. It may be null, so its did is read with a null
	 * check.
	 */
	private DriverNewBean mDriverNewBean;
	private int currIndex = 0;// 当前页卡编号
	/**
	 * Non-null means the pages, adapter and listener have already been built for this fragment
	 * instance.
	 */
	private List<BaseFragment> mList;
	private MyAdapter adapter;
	@ViewInject(R.id.cursor)
	private ImageView imageView;// 页卡的操作块
	/**
	 * Left margin of the cursor inside one tab, set by InitImageView.
	 */
	private int offset = 0;// 动画图片偏移量
	private int bmpW;// 子页卡标题的宽度
	@ViewInject(R.id.vPager)
	private ViewPager pager;// 页卡内容

	// 类别
	@ViewInject(R.id.tvReward)
	private TextView tvReward;
	@ViewInject(R.id.tvMonthVolume)
	private TextView tvMonthVolume;
	@ViewInject(R.id.tvTotalVolume)
	private TextView tvTotalVolume;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host to be NewContainerActivity; any other host throws
		// ClassCastException.
		mDriverNewBean = ((NewContainerActivity) getActivity()).driverBean;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createViewNoRepeat(inflater, container,
				R.layout.new_frg_business);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewUtils.inject(this, view);
		setTitle("推荐商家");
		setBackAble();
		// Setup runs only once per fragment instance. Later onViewCreated calls skip it and keep
		// the existing list.
		if (mList == null) {
			InitImageView();
			mList = new ArrayList<BaseFragment>();
			// The driver is not known yet when the fragment is restored with its activity (the
			// restored lists keep their own did) or opened before the user info has arrived.
			String did = mDriverNewBean == null ? null : mDriverNewBean.did;
			mList.add(new RecommendBusinessSubFragment(did,
					BusinessParser.Reward));
			mList.add(new RecommendBusinessSubFragment(did,
					BusinessParser.MonthVolume));
			mList.add(new RecommendBusinessSubFragment(did,
					BusinessParser.TotalVolume));
			// The child fragment manager makes the pages belong to this fragment instead of to the
			// activity.
			adapter = new MyAdapter(getChildFragmentManager());
			pager.setAdapter(adapter);
			pager.setCurrentItem(0);
			pager.setOnPageChangeListener(new MyOnPageChangeListener());
		}
	}

	private void InitImageView() {
		// R.drawable.a is decoded only to measure the width of the cursor.
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.a)
				.getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centres the cursor in the first of three equal tabs. For example, a 1080 px screen and a
		// 120 px cursor give (360 - 120) / 2 = 120. Integer division drops any remainder.
		offset = (screenW / 3 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		imageView.setImageMatrix(matrix);// 设置动画初始位置
	}

	/**
	 * 高亮当前页卡标题
	 * 
	 */
	@SuppressLint("ResourceAsColor")
	private void setCursor(int index) {
		// All three tabs are reset to gray first, then the tab at index is highlighted. An index
		// outside 0 to 2 leaves them all gray.
		tvReward.setTextColor(getResources().getColor(R.color.gray1));
		tvMonthVolume.setTextColor(getResources().getColor(R.color.gray1));
		tvTotalVolume.setTextColor(getResources().getColor(R.color.gray1));
		switch (index) {
		case 0:
			tvReward.setTextColor(getResources().getColor(R.color.yellow_1));
			break;
		case 1:
			tvMonthVolume.setTextColor(getResources().getColor(R.color.yellow_1));
			break;
		case 2:
			tvTotalVolume.setTextColor(getResources().getColor(R.color.yellow_1));
			break;

		default:
			break;
		}
	}

	/**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Distance between two tab positions: the margin on both sides plus the cursor width. With
		 * the numbers above this is 120 * 2 + 120 = 360. It is computed when the listener is
		 * created, so InitImageView must run before that.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量

		@Override
		public void onPageSelected(int position) {
			setCursor(position);
			// Animates from the previous tab's position to the new one, so going from page 0 to
			// page 2 moves from 0 to 720 px. currIndex is updated afterwards so the next move
			// starts from here.
			Animation animation = new TranslateAnimation(one * currIndex, one
					* position, 0, 0);
			currIndex = position;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			imageView.startAnimation(animation);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	class MyAdapter extends FragmentStatePagerAdapter {

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			// Returns the prebuilt instances, so the pager always gets these same three fragments.
			return mList.get(i);
		}

		@Override
		public int getCount() {
			return mList.size();
		}
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.tvReward:
			pager.setCurrentItem(0);
			break;
		case R.id.tvMonthVolume:
			pager.setCurrentItem(1);
			break;
		case R.id.tvTotalVolume:
			pager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	@Override
	public void setClickEvent(View v) {
		tvReward.setOnClickListener(this);
		tvMonthVolume.setOnClickListener(this);
		tvTotalVolume.setOnClickListener(this);
	}

	@Override
	public void notifyDataSetChanged() {
	}

}
