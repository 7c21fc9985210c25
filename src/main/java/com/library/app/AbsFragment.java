/*
 * Base class for fragments hosted by an AbsActivity. On attach it keeps the host and shares the
 * host's bitmap tool. On create it reads result-routing arguments and requires the host to
 * implement BackHandledInterface. On start it registers itself with the host so back presses reach
 * it first. Each http call builds a new request helper, and onResume uses that helper's success
 * state to choose between redrawing and requesting again. Fragments pass results back by storing
 * the caller's name and a request code in the arguments, then looking the caller up by that name.
 */
package com.library.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.library.app.bitmap.BitmapTools;
import com.library.app.exception.ExceptionInfo;
import com.library.app.exception.ServerException;
import com.library.app.http.HttpRequestListener;
import com.library.app.http.HttpRequestUtils;
import com.library.app.instrument.BackHandledInterface;
import com.library.app.instrument.LogOut;
import com.library.app.parser.AbsParser;
import com.library.app.parser.InterfaceParser;

/**
 * @说明: fragment类 继承此类
 */
@SuppressLint("NewApi")
public abstract class AbsFragment extends Fragment implements
		HttpRequestListener, View.OnClickListener, View.OnTouchListener {
	/**
	 * Replaced by every http call and null until the first one, so the null checks below cover a
	 * fragment that never made a request.
	 */
	protected HttpRequestUtils mHttpUtils;
	/** 优化新建对象 */
	public BitmapTools mBitmapTools;
	/**
	 * Result_OK is -1 and Result_NO is 0, the same values as Activity.RESULT_OK and
	 * RESULT_CANCELED, for use as the code in onResult.
	 */
	public static final int Result_OK = -1;
	public static final int Result_NO = 0;
	public Activity mActivity;
	/**
	 * Name of the fragment waiting for a result, read from the "fragmentResult" argument; null
	 * when the argument is absent.
	 */
	public String tag;
	/**
	 * Read with getInt, so it is 0 when no request code was stored.
	 */
	public int requestCode;
	protected BackHandledInterface mBackHandledInterface;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes every touch, so once setOnTouchListener is called, touches on
		// the fragment's root are not passed to views behind it.
		return true;
	}

	@Override
	public void onDataRequestError(InterfaceParser parser, ExceptionInfo errorInfo) {
		if (mHttpUtils != null) {
			mHttpUtils.onDataRequestError(errorInfo);
		}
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
		// The helper must be created before setLoadType and execute are called on it.
		http(parser, view);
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
		// getActivity() is null if the fragment is not attached.
		mHttpUtils = new HttpRequestUtils(getActivity(), parser, this);
		if (view != null) {
			mHttpUtils.setBtn(view);
		}

	}

	/**
	 * @方法说明: 启动fragment
	 * @param fragment
	 *            fragement
	 * @param bundle
	 *            传递值
	 * @param layoutId
	 *            布局id
	 * @param isAddToBackStack
	 *            是否添加到返回栈
	 */
	public void replaceFragment(AbsFragment fragment, Bundle bundle, int layoutId,
			boolean isAddToBackStack) {
		((AbsActivity) mActivity).replaceFragment(fragment, bundle, layoutId,
				isAddToBackStack);
	}

	/**
	 * @方法说明: 启动fragment并等待回传数据
	 * @param fragment
	 *            fragment
	 * @param bundle
	 *            传递值
	 * @param layoutId
	 *            布局id
	 * @param requestCode
	 *            请求代码
	 */
	public void replaceFragmentForResult(AbsFragment fragment, Bundle bundle,
			int layoutId, int requestCode) {
		// For example, a HomeFragment calling with a null bundle and code 5 passes {requestCode=5,
		// fragmentResult="HomeFragment"}.
		if (bundle == null) {
			bundle = new Bundle();
		}
		bundle.putInt("requestCode", requestCode);
		bundle.putString("fragmentResult", this.getFragmentName());
		// Always added to the back stack, so popping returns to the caller.
		replaceFragment(fragment, bundle, layoutId, true);
	}

	/**
	 * Empty by default; a caller overrides it to receive data from onResult.
	 */
	public void onFragmentResult(int code, int requestCode, Bundle bundle) {

	}

	/**
	 * @方法说明: 回退fragment
	 */
	public void popFragment() {
		((AbsActivity) mActivity).mFragmentHelp.popFragment();
	}

	public void clearFragment() {
		((AbsActivity) mActivity).mFragmentHelp.clearBackStack();
	}

	/**
	 * @方法说明: 用于回传数据给上一个fragmeng
	 * @param code
	 *            返回码
	 * @param bundle
	 *            数据
	 */
	public void onResult(int code, Bundle bundle) {
		// Pops first so the caller is shown again, then finds it by the tag taken from the
		// arguments.
		popFragment();
		((AbsFragment) this.getFragmentManager().findFragmentByTag(tag))
				.onFragmentResult(code, requestCode, bundle);
	}

	/** 请求数据 */
	protected abstract void requestDate();

	/** 更新界面 */
	protected abstract void inflateContent();

	/**
	 * Subclasses refresh their displayed data here.
	 */
	public abstract void notifyDataSetChanged();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		// The cast requires the host to be an AbsActivity.
		mBitmapTools = ((AbsActivity) activity).mBitmapTools;
		LogOut.e("********" + getFragmentName() + ":onAttach");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			tag = bundle.getString("fragmentResult");
			requestCode = bundle.getInt("requestCode");
		}

		// Checked here so that onStart can call setSelectedFragment without a cast.
		if (getActivity() instanceof BackHandledInterface) {
			mBackHandledInterface = (BackHandledInterface) getActivity();
		} else {
			throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
		}

		LogOut.e("*********" + getFragmentName() + ":onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogOut.e("*********" + getFragmentName() + ":onCreateView");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		LogOut.e("*********" + getFragmentName() + ":onViewCreated");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogOut.e("*********" + getFragmentName() + ":onActivityCreated");
	}

	@Override
	public void onStart() {
		super.onStart();
		// The most recently started fragment becomes the one the host asks first in onBackPressed.
		mBackHandledInterface.setSelectedFragment(this);

		LogOut.e("*********" + getFragmentName() + ":onStart");
	}

	public void setOnTouchListener() {
		// getView() is non-null only between onCreateView and onDestroyView.
		getView().setOnTouchListener(AbsFragment.this);

	}

	@Override
	public void onResume() {
		super.onResume();
		LogOut.e("*********" + getFragmentName() + ":onResume");
		// On the first resume, mHttpUtils is null, so requestDate runs; after a successful
		// request, only inflateContent runs.
		if (null != mHttpUtils && mHttpUtils.isSuccess()) {
			inflateContent();
		} else {
			requestDate();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		LogOut.e("*********" + getFragmentName() + ":onPause");
		if (mHttpUtils != null) {
			// Dismisses any progress dialog while the fragment is not in the foreground.
			mHttpUtils.cancelDialog();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding a fragment does not pause it, so the dialog is also dismissed here.
		if (hidden && mHttpUtils != null) {
			mHttpUtils.cancelDialog();
		}

	}

	/**
	 * Returns true when the fragment handled the back press itself.
	 */
	public abstract boolean onBackPressed();

	@Override
	public void onStop() {
		super.onStop();
		LogOut.e("*********" + getFragmentName() + ":onStop");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogOut.e("*********" + getFragmentName() + ":onDestroyView");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogOut.e("*********" + getFragmentName() + ":onDestroy");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		LogOut.e("*********" + getFragmentName() + ":onDetach");
	}

	public String getFragmentName() {
		// The simple class name serves as both the transaction name and the result tag, so two
		// instances of the same class share it.
		return this.getClass().getSimpleName();
	}
}
