/*
 * Shows the details of one app passed in through the fragment arguments, lets the user download,
 * install or open it through the host activity's shared download manager, and lists related apps.
 * onCreate reads the app bean and the manager. onViewCreated fills in the fields and screenshots,
 * then refresh looks up any download already recorded for the app's apkUrl and attaches a callback
 * to it. The start button, the progress text and the download callbacks all lead back to refresh,
 * which redraws the button and progress layout from the manager's current record. A separate
 * request loads related apps into the like slots, and tapping a slot opens another instance of
 * this fragment.
 */
package com.work.driver.fragment.appStore;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.app.download.DownloadInfo;
import com.library.app.download.DownloadManager;
import com.library.app.instrument.Common;
import com.library.app.instrument.LogOut;
import com.library.app.parser.InterfaceParser;
import com.library.app.storage.SDCardTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.driver.R;
import com.work.driver.activity.NewContainerActivity;
import com.work.driver.bean.AppDetailBean;
import com.work.driver.bean.User;
import com.work.driver.fragment.BaseFragment;
import com.work.driver.parser.LikeNewParser;
import com.work.driver.utils.K;
import com.work.driver.utils.PhoneUtils;

import java.io.File;
import java.util.List;

/**
 * 应用详情
 *
 */
public class AppDetailFragmnet extends BaseFragment {

	@ViewInject(R.id.appIconImg)
	private ImageView appIconImg;
	@ViewInject(R.id.appNameText)
	private TextView appNameText;
	@ViewInject(R.id.appSizeText)
	private TextView appSizeText;
	@ViewInject(R.id.appVersionText)
	private TextView appVersionText;
	@ViewInject(R.id.appDownNumText)
	private TextView appDownNumText;
	@ViewInject(R.id.appDesText)
	private TextView appDesText;

	@ViewInject(R.id.appLike)
	private LinearLayout appLike;

	@ViewInject(R.id.img_manage)
	private ImageButton img_manage;

	@ViewInject(R.id.appLevelRating)
	private RatingBar appLevelRating;
	/**
	 * Related apps from LikeNewParser; stays null until that request succeeds, and openAppDetail
	 * indexes into it.
	 */
	private List<AppDetailBean> list;
	private AppDetailBean appDetailBean;

	private DownloadManager downloadManager;
	/**
	 * The manager's record for this app's apkUrl, loaded by refresh; null means no download is
	 * recorded, which startAction and stop treat as the cue to begin a new download.
	 */
	private DownloadInfo downloadInfo;

	/**
	 * Bound to the same view id as img_manage; this is the field the code actually uses.
	 */
	@ViewInject(R.id.img_manage)
	private ImageButton manage;
	// 进度条布局
	@ViewInject(R.id.download_pb_layout)
	RelativeLayout pbLayout;
	// 启动下载按钮(未下载时显示)
	@ViewInject(R.id.download_start_btn)
	Button startBtn;
	// 进度条
	@ViewInject(R.id.download_pb)
	ProgressBar progressBar;
	// 完成百分比
	@ViewInject(R.id.download_pb_text)
	private TextView download_pb_text;
	@ViewInject(R.id.gallery)
	private LinearLayout gallery;

	private PhoneUtils phoneUtils;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		phoneUtils = new PhoneUtils();
		// The arguments must carry the bean under K.KEY_data, as openAppDetail and
		// AppRecommendFragment put it.
		appDetailBean = (AppDetailBean) getArguments().getSerializable(K.KEY_data);
		// The host must be a NewContainerActivity; the manager belongs to the activity, so
		// download records outlive this fragment.
		downloadManager = ((NewContainerActivity) getActivity()).downloadManager;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.new_frg_detailed);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewUtils.inject(this, view);
		setTitle(R.string.title_app_detail);
		manage.setVisibility(View.VISIBLE);
		setBackAble();
		inflateData();
		// Reads the bean's screenshot list directly, so the bean must be present by this point.
		inflatImage(appDetailBean.list);
	}

	@Override
	protected void requestDate() {
		appDetailHttp();
	}

	@Override
	protected void inflateContent() {
		inflateLike();
	}

	private void appDetailHttp() {
		LikeNewParser parser = new LikeNewParser(getActivity());
		// The parsed result is handled in onDataRequestSucceed, which recognises it by its parser
		// type.
		http(false, parser, null);
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof LikeNewParser) {
			list = ((LikeNewParser) parser).list;
			inflateContent();
		}
	}

	@Override
	public void notifyDataSetChanged() {

	}

	@Override
	public void onClickEvent(View v) {
		// Each numbered button or image belongs to one related slot, so ids 1 to 4 open list
		// indices 0 to 3.
		switch (v.getId()) {

		case R.id.button1:
		case R.id.imageView1:
			openAppDetail(0);
			break;

		case R.id.button2:
		case R.id.imageView2:
			openAppDetail(1);
			break;

		case R.id.button3:
		case R.id.imageView3:
			openAppDetail(2);
			break;

		case R.id.button4:
		case R.id.imageView4:
			openAppDetail(3);
			break;
			
		case R.id.download_start_btn:
			startAction(v);
			break;
		case R.id.download_pb_text:
		case R.id.download_stop_btn:
			stop(v);
			break;
		case R.id.download_remove_btn:
			remove(v);
			break;

		case R.id.img_manage:
			replaceFragment(new DownManageFragment(), null, R.id.other_container, true);
			break;
		default:
			break;
		}
	}

	private void startAction(View view) {
		if (appDetailBean != null) {
			// An installed app is opened instead of downloaded.
			if (Common.isAppInstall(getActivity(), appDetailBean.pkg)) {
				Common.openApp(getActivity(), appDetailBean.pkg);
			} else {
				// A download is already recorded, so stop handles it according to its state.
				if (downloadInfo != null) {
					stop(view);
				} else {
					// The progress layout is shown at once, before the first callback calls
					// refresh.
					startBtn.setVisibility(View.INVISIBLE);
					pbLayout.setVisibility(View.VISIBLE);
					downApp();
				}
			}

		}
	}

	@Override
	public void setClickEvent(View v) {
		manage.setOnClickListener(this);
		startBtn.setOnClickListener(this);
		download_pb_text.setOnClickListener(this);
	}

	private void downApp() {

		if (appDetailBean != null) {

			String userId = User.getName(getActivity());
			// Saves under K.PATH, then the user name, then the last path segment of apkUrl; for a
			// URL ending "/files/a.apk" the file is K.PATH + user + separator + "a.apk".
			String target = K.PATH + userId + File.separator + appDetailBean.apkUrl.substring(appDetailBean.apkUrl.lastIndexOf("/") + 1, appDetailBean.apkUrl.length());

			try {
				// The new callback makes every download event call refresh; a DbException is only
				// logged.
				downloadManager.addNewDownload(userId, appDetailBean.apkUrl, appDetailBean.name, target, // 保存路径
						true, false, appDetailBean.pkg, appDetailBean.icon, appDetailBean.appId, new MyDownloadRequestCallBack());

			} catch (DbException e) {
				LogOut.e(e.getMessage());
			}
		}

	}

	/* 开始、停止按钮点击事件 */
	public void stop(View view) {
		LogOut.e("downloadInfo=" + downloadInfo);
		if (downloadInfo == null) {
			downApp();
		} else {

			HttpHandler.State state = downloadInfo.getState();
			// Active downloads are stopped, failed or cancelled ones are resumed with a fresh
			// callback, and finished ones are opened or installed.
			switch (state) {
			case WAITING:
			case STARTED:
			case LOADING:
				try {
					downloadManager.stopDownload(downloadInfo);
				} catch (DbException e) {
					LogUtils.e(e.getMessage(), e);
				}
				break;
			case FAILURE:
			case CANCELLED:
				try {
					downloadManager.resumeDownload(downloadInfo, new MyDownloadRequestCallBack());
				} catch (DbException e) {
					LogUtils.e(e.getMessage(), e);
				}
				break;
			case SUCCESS:
				if (Common.isAppInstall(getActivity(), appDetailBean.pkg)) {
					startBtn.setText(R.string.tv_open);
					Common.openApp(getActivity(), appDetailBean.pkg);
				} else {
					startBtn.setText(R.string.tv_install);
					// Installation only starts if the downloaded file is still at its save path.
					if (SDCardTools.exists(downloadInfo.getFileSavePath())) {
						phoneUtils.installAPK(downloadInfo.getFileSavePath(), getActivity());
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/* 删除按钮点击事件 */
	public void remove(View view) {

		try {
			downloadManager.removeDownload(downloadInfo);
			SDCardTools.delFiel(downloadInfo.getFileSavePath());
			// Cleared before refresh so that refresh queries the manager again.
			downloadInfo = null;
			refresh();
		} catch (DbException e) {
			LogUtils.e(e.getMessage(), e);
		}

	}

	private void refresh() {
		// An installed app takes priority over any download record.
		if (Common.isAppInstall(getActivity(), appDetailBean.pkg)) {
			pbLayout.setVisibility(View.INVISIBLE);
			startBtn.setVisibility(View.VISIBLE);
			startBtn.setText("打开");
		} else {
			downloadInfo = downloadManager.getDownloadInfoByList(appDetailBean.apkUrl);
			if (downloadInfo == null) {
				pbLayout.setVisibility(View.INVISIBLE);
				startBtn.setVisibility(View.VISIBLE);
				startBtn.setText("下载");
			} else {
				// A file length of 0 would divide by zero, so the bar stays at 0; otherwise 2,500
				// done of 10,000 gives 25.
				if (downloadInfo.getFileLength() > 0) {
					int progress = (int) (downloadInfo.getProgress() * 100 / downloadInfo.getFileLength());
					progressBar.setProgress(progress);
					download_pb_text.setText(getString(R.string.PROGRESS, progress) + "%");
				} else {
					progressBar.setProgress(0);
				}
				pbLayout.setVisibility(View.VISIBLE);
				startBtn.setVisibility(View.INVISIBLE);
				HttpHandler.State state = downloadInfo.getState();
				// The state replaces the percentage text: FAILURE shows retry, CANCELLED shows
				// continue, and SUCCESS hides the bar again and shows open or install.
				switch (state) {
				case FAILURE: // 网络错误
					download_pb_text.setText("重试");
					break;
				case CANCELLED: // 停止
					download_pb_text.setText("继续");
					break;
				case SUCCESS:
					pbLayout.setVisibility(View.GONE);
					startBtn.setVisibility(View.VISIBLE);
					if (Common.isAppInstall(getActivity(), appDetailBean.pkg)) {
						startBtn.setText("打开");
					} else {
						startBtn.setText("安装");
					}
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Ignores the values each event passes in and redraws the whole UI from the manager's record
	 * through refresh.
	 */
	private class MyDownloadRequestCallBack extends RequestCallBack<File> {

		private void refreshListItem() {
			AppDetailFragmnet.this.refresh();
		}

		@Override
		public void onStart() {
			refreshListItem();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			refreshListItem();
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			refreshListItem();
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			refreshListItem();
		}

		@Override
		public void onCancelled() {
			refreshListItem();
		}
	}

	/**
	 * Sets or clears, when given null, the inner callback of the handler's ManagerCallBack so that
	 * a running download reports to this fragment. Any exception is caught and printed, including
	 * the one raised when downloadInfo is null.
	 */
	private void setCallback(MyDownloadRequestCallBack downloadRequestCallBack) {
		try {
			final HttpHandler<File> handler = downloadInfo.getHandler();
			if (handler != null) {
				RequestCallBack<File> callBack = handler.getRequestCallBack();
				if (callBack instanceof DownloadManager.ManagerCallBack) {
					DownloadManager.ManagerCallBack managerCallBack = (DownloadManager.ManagerCallBack) callBack;
					managerCallBack.setBaseCallBack(downloadRequestCallBack);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onStop() {
		super.onStop();
		// Saves the manager's download list whenever the fragment stops.
		if (appDetailBean != null) {
			try {
				if (downloadManager != null) {
					downloadManager.backupDownloadInfoList();
				}
			} catch (DbException e) {
				LogUtils.e(e.getMessage(), e);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the callback so that later download events no longer reach this fragment's views.
		setCallback(null);
	}

	public void inflateData() {
		if (appDetailBean != null) {
			mBitmapTools.disPlay(appIconImg, appDetailBean.icon);
			appNameText.setText(appDetailBean.name);
			appSizeText.setText(getString(R.string.SIZE, appDetailBean.size));
			appVersionText.setText(getString(R.string.VERSION, appDetailBean.version));
			appLevelRating.setProgress(appDetailBean.level);
			appDownNumText.setText(getString(R.string.DOWNNUM, appDetailBean.downNum));
			appDesText.setText(appDetailBean.description);
			// refresh must run first because it is what loads downloadInfo.
			refresh();
			// 为 下载管理的监听进行，属于监听RequestCallBack ，获取 下载中更新的回调
			if (downloadInfo != null) {
				setCallback(new MyDownloadRequestCallBack());
			}
			
		}
	}

	private void inflatImage(List<String> list) {
		if (list != null) {
			// At most five screenshots are shown; each is half the screen height tall and two
			// thirds of that wide, so a 1920-pixel screen gives 640 by 960.
			int count = list.size() <= 5 ? list.size() : 5;
			WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
			int height = wm.getDefaultDisplay().getHeight() / 2;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(height * 2 / 3, height);
			for (int i = 0; i < count; i++) {
				ImageView imageView = new ImageView(getActivity());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setPadding(5, 10, 5, 10);
				mBitmapTools.disPlay(imageView, list.get(i));
				gallery.addView(imageView, params);

			}
		}
	}

	/**
	 * Each LinearLayout child of appLike is one slot, and slot k shows list item k. Non-layout
	 * children do not advance k, and slots past the end of the list stay as they are.
	 */
	private void inflateLike() {
		if (list == null || list.size() == 0) {
			return;
		}
		appLike.setVisibility(View.VISIBLE);
		int k = 0;
		for (int i = 0; i < appLike.getChildCount() && k < list.size(); i++) {
			View view = appLike.getChildAt(i);
			if (view instanceof LinearLayout) {
				LinearLayout layout = ((LinearLayout) view);
				for (int j = 0; j < layout.getChildCount(); j++) {
					View view2 = layout.getChildAt(j);
					if (view2 instanceof ImageView) {
						// Button is a subclass of TextView, so it must be tested first, or its
						// text would be overwritten with the app name.
						mBitmapTools.disPlay((ImageView) view2, list.get(k).icon);
						view2.setOnClickListener(this);
					} else if (view2 instanceof Button) {
						view2.setOnClickListener(this);
					} else if (view2 instanceof TextView) {
						((TextView) view2).setText(list.get(k).name);
					}
				}
				k++;
			}

		}
	}

	public void openAppDetail(int postion) {
		try {
			Bundle bundle = new Bundle();
			// A position past the end of the list, or a null list, throws, and the exception is
			// only logged.
			bundle.putSerializable(K.KEY_data, list.get(postion));
			replaceFragment(new AppDetailFragmnet(), bundle, R.id.other_container, true);
		} catch (Exception e) {
			LogOut.e(e.getMessage());
		}
	}

}
