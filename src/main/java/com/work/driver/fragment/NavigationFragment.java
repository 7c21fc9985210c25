/*
 * Shows one guide-page image chosen by the caller, plus a login button that replaces this page
 * with the login screen. The image resource id arrives in the arguments under K.KEY_ID and is
 * applied once the view exists.
 */
package com.work.driver.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.library.app.parser.InterfaceParser;
import com.work.driver.R;
import com.work.driver.utils.K;

/**
 * 引导页
 */
public class NavigationFragment extends BaseFragment {

	public static final String TAG = "NavigationFragment";
	private int imgId = 0;
	private Button login;
	private ImageView img;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// The arguments must be set, otherwise this throws. If K.KEY_ID is missing, getInt returns
		// 0.
		imgId = bundle.getInt(K.KEY_ID);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_navigation);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		login = (Button) view.findViewById(R.id.login);
		img = (ImageView) view.findViewById(R.id.img);
		img.setImageResource(imgId);
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
	}

	@Override
	public void notifyDataSetChanged() {
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.login:
			// Replaces the content of R.id.container with a new LoginFragment and passes no
			// arguments.
			replaceFragment(new LoginFragment(), null, R.id.container, false);
			break;
		default:
			break;
		}
	}

	@Override
	public void setClickEvent(View v) {
		login.setOnClickListener(this);
	}

}
