package com.library.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.library.app.bitmap.BitmapTools;
import com.library.app.exception.ExceptionInfo;
import com.library.app.exception.ServerException;
import com.library.app.http.HttpRequestListener;
import com.library.app.http.HttpRequestUtils;
import com.library.app.instrument.BackHandledInterface;
import com.library.app.instrument.FragmentHelp;
import com.library.app.instrument.LogOut;
import com.library.app.parser.AbsParser;
import com.library.app.parser.InterfaceParser;

/**
 * @说明: activity类 继承此类
 */
public abstract class AbsActivity extends FragmentActivity implements
		HttpRequestListener, BackHandledInterface {
	/** 优化新建对象 */
	public BitmapTools mBitmapTools;
	public FragmentHelp mFragmentHelp;

	/** 网络连接 */
	public HttpRequestUtils mHttpUtils;
	/**
	 * 当前显示的Fragemnt
	 * */
	public AbsFragment absFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Before super.onCreate, where fragments restored from the saved state attach and take the bitmap tool.
		lib_init();
		super.onCreate(savedInstanceState);
		LogOut.e("******" + getActivityName() + ":onCreate");
	}

	@Override
	public void setSelectedFragment(AbsFragment absFragment) {
		this.absFragment = absFragment;
	}

	/**
	 * @方法说明: 初始化图片工具和fragment管理
	 */
	private void lib_init() {
		this.mBitmapTools = new BitmapTools(this);
		mFragmentHelp = new FragmentHelp(getSupportFragmentManager());
	}

	@Override
	protected void onStart() {
		super.onStart();
		LogOut.e("******" + getActivityName() + ":onStart");

	}

	/** The two-argument form comes here, so MainActivity's one-argument override replaces it. */
	@Override
	public void onDataRequestError(ExceptionInfo errorInfo) {
		mHttpUtils.onDataRequestError(errorInfo);
	}

	@Override
	public void onServiceResponseError(InterfaceParser parser, ServerException errorInfo) {
		mHttpUtils.onServiceResponseError(errorInfo);
	}

	/**
	 * @方法说明: 网络连接
	 * @param barId
	 *            进度提示
	 * @param parser
	 *            解析
	 */
	public void http(int barId, AbsParser parser, View view) {
		http(parser, view);
		// The load type must be set after http(parser, view), which builds a new request object,
		// and before execute.
		mHttpUtils.setLoadType(barId);
		mHttpUtils.execute();
	}

	/**
	 * @方法说明: 网络连接
	 * @param isShowDialog
	 *            是否显示进度框
	 * @param parser
	 *            解析
	 */
	public void http(boolean isShowDialog, AbsParser parser, View view) {
		http(parser, view);
		mHttpUtils.setLoadType(isShowDialog);
		mHttpUtils.execute();
	}

	/**
	 * @方法说明: 创建网络请求
	 */
	private void http(AbsParser parser, View view) {
		// Each call replaces the previous request object, so the error callbacks and the onResume
		// check refer only to the latest request.
		mHttpUtils = new HttpRequestUtils(this, parser, this);
		if (view != null) {
			mHttpUtils.setBtn(view);
		}
	}

	/** 请求数据 */
	protected abstract void requestDate();

	/** 更新界面 */
	protected abstract void inflateContent();

	@Override
	protected void onResume() {
		super.onResume();
		LogOut.e("******" + getActivityName() + ":onResume");
		// The first resume always requests, since no request exists yet; later resumes redraw from
		// the last request when it reports success and request again otherwise.
		if (null != mHttpUtils && mHttpUtils.isSuccess()) {
			inflateContent();
		} else {
			requestDate();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogOut.e("******" + getActivityName() + ":onPause");
	}

	@Override
	protected void onStop() {
		super.onStop();
		LogOut.e("******" + getActivityName() + ":onStop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogOut.e("******" + getActivityName() + ":onDestroy");

	}

	/**
	 * @方法说明: 启动fragment
	 * @param fragment
	 *            fragment
	 * @param bundle
	 *            传递值
	 * @param layoutId
	 *            布局id
	 * @param isAddToBackStack
	 *            是否添加Fragment到返回栈
	 */
	public void replaceFragment(AbsFragment fragment, Bundle bundle, int layoutId,
			boolean isAddToBackStack) {
		// Without the back stack the fragment is replaced under its class name; the overload with
		// the extra null argument is used when it should go on the back stack.
		if (!isAddToBackStack) {
			mFragmentHelp.replaceFragment(fragment, bundle, layoutId,
					fragment.getFragmentName());
		} else {
			mFragmentHelp.replaceFragment(fragment, bundle, layoutId,
					fragment.getFragmentName(), null);
		}
	}

	public String getActivityName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public void onBackPressed() {
		// The selected fragment may consume back first; then the fragment back stack is popped, and
		// the activity is left only when that stack is empty.
		if (absFragment != null && absFragment.onBackPressed()) {
			return;
		}
		if (mFragmentHelp.getBackStackEntryCount() > 0) {
			mFragmentHelp.popFragment();
		} else {
			super.onBackPressed();
		}
	}

}
