/*
 * First-run onboarding: a ViewPager shows one NavigationFragment for each welcome image and then a
 * LoginFragment as the last page. onCreate fixes the image ids and stores two preference values.
 * onViewCreated builds the page list from those ids before it attaches an adapter that serves
 * pages straight from that list, so the list must be filled before setAdapter. The remaining
 * BaseFragment callbacks are empty.
 */
package com.work.driver.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.library.app.parser.InterfaceParser;
import com.work.driver.R;
import com.work.driver.bean.User;
import com.work.driver.utils.K;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页与登录页
 */
public class FirstInstallFragment extends BaseFragment {
	private ViewPager vp;
	/**引导页面资源id*/
	private int[] imgs = null;
	private MyViewPagerAdapter adapter;
	private List<BaseFragment> mList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imgs = new int[]{R.drawable.wel1, R.drawable.wel2, R.drawable.wel3, R.drawable.wel4};
		// Turns auto-connect off and auto-push on each time this fragment is created.
		User.saveAutoConnect(getActivity().getApplicationContext(), false);
		User.saveAutoPush(getActivity(), true);
	

		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_firstinstall);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		vp = (ViewPager)view.findViewById(R.id.vp); 
		// The list is rebuilt on every view creation, so a recreated view does not stack duplicate
		// pages on an old list.
		mList = new ArrayList<BaseFragment>();
		setFragmentList(imgs);
		// The child fragment manager is used because the pages are nested inside this fragment.
		adapter = new MyViewPagerAdapter(getChildFragmentManager());
		vp.setAdapter(adapter);
	}
	
	
	/**
	 * 设置导航页面，最后一页为登录页
	 * @param imgs 引导页面资源id
	 */
	public void setFragmentList(int[] imgs){
		NavigationFragment mNavigationFragment;
		// Each image id goes to its page through the arguments under K.KEY_ID. With the four ids
		// set in onCreate the list has five pages, and index 4 is the login page.
		for (int i = 0; i < imgs.length; i++) {
			mNavigationFragment = new NavigationFragment();
			Bundle data = new Bundle();
			data.putInt(K.KEY_ID, imgs[i]);
			mNavigationFragment.setArguments(data);
			mList.add(mNavigationFragment);
		}
		LoginFragment mLoginFragment = new LoginFragment();
		mList.add(mLoginFragment);
	}
	
	/**
	 * Serves the instances already built in mList instead of creating new ones in getItem, so the
	 * page count is always mList.size().
	 */
	class MyViewPagerAdapter extends FragmentPagerAdapter {
		public MyViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			return mList.get(position);
		}
		@Override
		public int getCount() {
			return mList.size();
		}
		
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

	public static final String TAG="FirstInstallFragment";

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		
	}

	@Override
	public void notifyDataSetChanged() {
		
	}

	@Override
	public void onClickEvent(View v) {
		
	}

	@Override
	public void setClickEvent(View view) {}
}
