/*
 * Common base for the app's fragments, adding click routing, page analytics, title and back-button
 * helpers, and shared HTTP request helpers on top of the library fragment. On every start it asks
 * the subclass to bind its listeners. onClick sends the back arrow to popFragment and every other
 * view to the subclass's onClickEvent. Failures from the ad-list and local-station parsers are
 * kept from the user. Other server errors show a toast and reach setHttpError, and two specific
 * messages also clear the cookie and restart at the login screen.
 */
package com.work.driver.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.library.app.AbsFragment;
import com.library.app.exception.ExceptionInfo;
import com.library.app.exception.ServerException;
import com.library.app.parser.InterfaceParser;
import com.library.app.view.CusToast;
import com.umeng.analytics.MobclickAgent;
import com.work.driver.App;
import com.work.driver.R;
import com.work.driver.activity.LoginActivity;
import com.work.driver.bean.User;
import com.work.driver.parser.AdListParser;
import com.work.driver.parser.FindPwdSendCodeParser;
import com.work.driver.parser.GetUserInfoNewParser;
import com.work.driver.parser.LocalstationGetParser;
import com.work.driver.parser.RefreshTokenParser;
import com.work.driver.parser.SendCodeParser;
import com.work.driver.parser.SendCodeParser2;
import com.work.driver.utils.K;

public abstract class BaseFragment extends AbsFragment {
	/**
	 * Cached hierarchy for createViewNoRepeat, kept across onCreateView calls so the same view is
	 * reused.
	 */
	private View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 点击事件,在这里处理,保证onClick里面逻辑清晰
	 */
	public abstract void onClickEvent(View v);

	/**
	 * 设置绑定点击事件
	 */
	public abstract void setClickEvent(View v);
	
	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		
	}
	
	@Override
	public void onDataRequestError(InterfaceParser parser, ExceptionInfo error) {
		// Ad and local-station failures get no toast or default handling. Only an ad request with
		// id AdDrvLocalOpen also clears the saved local-station open ad and its jump value.
		if (parser instanceof AdListParser || parser instanceof LocalstationGetParser) {
			if (parser instanceof AdListParser) {
				AdListParser mParser = (AdListParser) parser;
				if (mParser.getAdvertisingId().equals(K.AdDrvLocalOpen)) {
					User.saveLocalstationOpenAd(getActivity(), null);
					User.saveLocalstationOpenAdJump(getActivity(), null);
				}
			}
		} else {
			// Every other parser falls back to the library's default error handling.
			super.onDataRequestError(parser, error);
		}
		
	}

	@Override
	public void onServiceResponseError(InterfaceParser parser, ServerException errInfo) {
		if (parser instanceof AdListParser || parser instanceof LocalstationGetParser) {
			if (parser instanceof AdListParser) {
				AdListParser mParser = (AdListParser) parser;
				if (mParser.getAdvertisingId().equals(K.AdDrvLocalOpen)) {
					User.saveLocalstationOpenAd(getActivity(), null);
					User.saveLocalstationOpenAdJump(getActivity(), null);
				}
			}
		} else {
			// These two messages end the session: the cookie is cleared, this activity finishes
			// and login starts. The toast and setHttpError below still run afterwards.
			if (errInfo.getMessage().equals(K.DLGQ) || errInfo.getMessage().equals(K.WXXX)) {
				if (getActivity() != null) {
					((App) getActivity().getApplication()).setCookie(null);
					getActivity().finish();
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				}
			}
			CusToast.makeText(getActivity(), errInfo.getMessage(), Toast.LENGTH_SHORT).show();
			this.setHttpError(errInfo);
		}
		
	}
	
	/**
	 * Hook for subclasses. It is called after the toast for each server error not from the ad or
	 * local-station parsers.
	 */
	public void setHttpError(ServerException errorInfo) {
		
	}

	public View createView(LayoutInflater inflater, ViewGroup container,
			int layoutID) {
		return inflater.inflate(layoutID, container, false);
	}

	/**
	 * A view can have only one parent, so the cached view is detached before being returned again.
	 * Inflation happens only on the first call.
	 */
	public View createViewNoRepeat(LayoutInflater inflater,
			ViewGroup container, int layoutID) {
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		} else {
			view = inflater.inflate(layoutID, container, false);
		}
		return view;
	}

	@Override
	protected void requestDate() {
		
	}

	@Override
	protected void inflateContent() {
		
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs after the view exists, so subclasses can look up their views here. It repeats on
		// each start, rebinding the same listeners.
		this.setClickEvent(getView());
		this.setOnTouchListener();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, so each visible period is reported under the
		// fragment's name.
		MobclickAgent.onPageStart(getFragmentName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getFragmentName());
	}

	/**
	 * Both setTitle overloads need the layout to contain title_tv.
	 */
	public void setTitle(String title) {
		((TextView) getView().findViewById(R.id.title_tv)).setText(title);
	}

	public void setTitle(int title) {
		((TextView) getView().findViewById(R.id.title_tv)).setText(getString(title));
	}

	/**
	 * The back arrow goes through onClick, which pops this fragment.
	 */
	public void setBackAble() {
		getView().findViewById(R.id.left_return).setVisibility(View.VISIBLE);
		getView().findViewById(R.id.left_return).setOnClickListener(this);
	}

	public String getEditText(EditText et) {
		if (et == null)
			return null;
		// Returns the trimmed text, or null when it is empty or only whitespace. For example "  "
		// gives null and " ab " gives "ab".
		String s = et.getText().toString().trim();
		return TextUtils.isEmpty(s) ? null : s;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_return:
			popFragment();
			break;
		default:
			onClickEvent(v);
			break;
		}
	}

	/**
	 * 获取验证码
	 */
	public void httpGetCode(String phone, View v) {
		SendCodeParser parser = new SendCodeParser(getActivity(), phone);
		http(true, parser, v);
	}

	/*
	 * 获取验证码
	 * @param phone
	 * @param v
	 * @return void
	 */
	public void getCodeHttp2(String phone, View v) {
		SendCodeParser2 parser = new SendCodeParser2(getActivity(), phone);
		http(true, parser, v);
	}

	/*
	 * 忘记密码发送验证码
	 * @param phone
	 * @param v
	 * @return void
	 */
	public void getFindPwdSendCodeHttp(String phone, View v) {
		FindPwdSendCodeParser parser = new FindPwdSendCodeParser(getActivity(),phone);
		http(true, parser, v);
	}

	/*
	 * 查询用户信息
	 * @return void
	 */
	public void httpGetUserInfo() {
		GetUserInfoNewParser parser = new GetUserInfoNewParser(getActivity());
		http(true, parser, null);
	}
	
	/**
	 * 获取忘记密码验证码
	 */
	public void httpGetFindPwdSendCode(String phone, View v) {
		FindPwdSendCodeParser parser = new FindPwdSendCodeParser(getActivity(), phone);
		http(true, parser, v);
	}

	/**
	 * 刷新token
	 */
	public void httpRefreshToken(boolean isDialog, View v) {
		// isDialog is passed through, so callers can refresh without a dialog.
		RefreshTokenParser parser = new RefreshTokenParser(getActivity());
		http(isDialog, parser, v);
	}

	/**
	 * 获取广告列表
	 * 
	 * @param isDialog
	 * @param view
	 * @param ad
	 */
	public void httpGetAdList(boolean isDialog, View view, String ad) {
		// ad is the advertising id. onDataRequestError and onServiceResponseError compare it with
		// AdDrvLocalOpen.
		AdListParser parser = new AdListParser(getActivity(), ad);
		http(isDialog, parser, view);
	}

	public void startActivity(Context context, Class<?> clazz) {
		Intent intent = new Intent(context, clazz);
		startActivity(intent);
	}

}
