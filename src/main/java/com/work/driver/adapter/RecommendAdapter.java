/*
 * Lists recommended apps with a button that either opens an installed app or drives its download
 * through a shared DownloadManager. Binding a row fills its text, rating and icon. Then refresh
 * sets the button from install and download state, and setCallBack hooks any existing download
 * task for the row's APK URL back to this holder. The holder is reached through a weak reference
 * kept in the request callback's user tag, so progress events redraw the holder that last bound
 * that URL. Tapping the row swaps in a detail fragment.
 */
package com.work.driver.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.library.app.download.DownloadInfo;
import com.library.app.download.DownloadManager;
import com.library.app.instrument.Common;
import com.library.app.instrument.LogOut;
import com.library.app.storage.SDCardTools;
import com.library.app.view.CusToast;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.work.driver.R;
import com.work.driver.bean.AppDetailBean;
import com.work.driver.bean.User;
import com.work.driver.fragment.BaseFragment;
import com.work.driver.fragment.appStore.AppDetailFragmnet;
import com.work.driver.utils.K;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class RecommendAdapter extends CommonAdapter<AppDetailBean> {

	/**
	 * Host fragment, used to replace the current screen with the app detail screen when a row is
	 * tapped.
	 */
	private BaseFragment mBaseFragment;

	/**
	 * Passed in by the caller; download tasks are looked up in it by APK URL, which serves as each
	 * row's key.
	 */
	private DownloadManager downloadManager;

	public RecommendAdapter(Context context, DownloadManager downloadManager, List<AppDetailBean> list, BaseFragment fragment) {
		super(context, list);
		mBaseFragment = fragment;
		this.downloadManager = downloadManager;
	}

	/* (non-Javadoc)
	 * @see com.work.driver.adapter.CommonAdapter#setItemLayoutId()
	 */
	@Override
	public int setItemLayoutId() {
		return R.layout.new_recommend_item;
	}

	/* (non-Javadoc)
	 * @see com.work.driver.adapter.CommonAdapter#setViewHolder()
	 */
	@Override
	public BaseViewHolder setViewHolder() {
		return new ViewHolder();
	}

	private class ViewHolder extends BaseViewHolder {
		@ViewInject(R.id.imgIcon)
		private ImageView imgIcon;
		@ViewInject(R.id.tvName)
		private TextView tvName;
		@ViewInject(R.id.tvNum)
		private TextView tvNum;
		@ViewInject(R.id.barLevel)
		private RatingBar barLevel;
		@ViewInject(R.id.btnOpen)
		private Button btnOpen;
		@ViewInject(R.id.btnDown)
		private Button btnDown;

		/**
		 * Item bound by the last inflaterContent call; the click handlers and refresh all read it,
		 * so a recycled holder always acts on the row it currently shows.
		 */
		AppDetailBean appDetailBean;

		@SuppressWarnings({"unchecked", "rawtypes"})
		@Override
		public void inflaterContent(int position) {
			appDetailBean = mList.get(position);

			tvName.setText(appDetailBean.name);
			tvNum.setText(appDetailBean.company);
			tvNum.append("|");
			tvNum.append(appDetailBean.downNum + "次下载");
			barLevel.setProgress(appDetailBean.level);
			mBitmapTools.disPlay(imgIcon, appDetailBean.icon);
			boolean isHaveInstall = Common.isAppInstall(mContext, appDetailBean.pkg);
			if (isHaveInstall) {
				btnDown.setVisibility(View.GONE);
				btnOpen.setVisibility(View.VISIBLE);
			} else {
				btnDown.setVisibility(View.VISIBLE);
				btnOpen.setVisibility(View.GONE);
			}
			// Runs after the fields are filled so the button reflects current install and download
			// state, then setCallBack routes later download events back to this holder.
			refresh();
			setCallBack();
		}

		@OnClick(R.id.itemIecommend)
		public void openAppDetail(View v) {
			Bundle bundle = new Bundle();
			// The whole bean is passed to the detail fragment under K.KEY_data and shown in
			// other_container.
			bundle.putSerializable(K.KEY_data, appDetailBean);
			mBaseFragment.replaceFragment(new AppDetailFragmnet(), bundle, R.id.other_container, true);
		}

		@OnClick(R.id.btnOpen)
		public void openApp(View view) {
			Common.openApp(mContext, appDetailBean.pkg);
		}

		@OnClick(R.id.btnDown)
		public void downApk(View view) {
			// Picks the action from any existing task for this URL: no task starts a fresh
			// download, FAILURE deletes task and file and starts again, CANCELLED resumes, SUCCESS
			// installs the saved file or downloads again if the file is gone.
			DownloadInfo downloadInfo = downloadManager.getDownloadInfoByList(appDetailBean.apkUrl);
			if (downloadInfo != null) {
				switch (downloadInfo.getState()) {
					case FAILURE:
						LogOut.e("===============++++FAILURE");
						removeDownload(downloadInfo);
						downApp(appDetailBean.apkUrl, appDetailBean.name, appDetailBean.pkg, appDetailBean.icon, appDetailBean.appId);
						break;
					case CANCELLED:
						LogOut.e("===============++++CANCELLED");
						resumeDownload(downloadInfo);
						break;
					// WAITING and STARTED fall through to LOADING, so all three show the busy
					// toast and return before notifyDataSetChanged.
					case WAITING:
						LogOut.e("===============++++WAITING");
					case STARTED:
						LogOut.e("===============++++STARTED");
					case LOADING:
						LogOut.e("===============++++LOADING");
						CusToast.makeText(mContext, "正在下载,请稍后~", Toast.LENGTH_SHORT).show();
						return;
					case SUCCESS:
						if (SDCardTools.exists(downloadInfo.getFileSavePath())) {
							Common.installAPK(downloadInfo.getFileSavePath(), mContext);
						} else {
							try {
								downloadManager.removeDownload(downloadInfo);
							} catch (DbException e) {
								e.printStackTrace();
							}
							downApp(appDetailBean.apkUrl, appDetailBean.name, appDetailBean.pkg, appDetailBean.icon, appDetailBean.appId);
						}
						break;
					default:
						break;
				}
			} else {
				// Builds the same target path downApp uses; for example an apkUrl ending in
				// a/b/app.apk gives K.PATH, the user name, a separator and app.apk. Any leftover
				// file there is deleted before queuing.
				String path = K.PATH + User.getName(mContext) + File.separator + appDetailBean.apkUrl.substring(appDetailBean.apkUrl.lastIndexOf("/") + 1, appDetailBean.apkUrl.length());
				SDCardTools.delFiel(path);
				downApp(appDetailBean.apkUrl, appDetailBean.name, appDetailBean.pkg, appDetailBean.icon, appDetailBean.appId);
				Toast.makeText(mContext, "已加入下载队列", Toast.LENGTH_SHORT).show();
			}
			// Rebinds all rows so the buttons pick up the new task state and setCallBack runs
			// again.
			notifyDataSetChanged();
		}

		private void removeDownload(DownloadInfo downloadInfo) {
			// Deletes the partial file first, then drops the task; a DbException is only printed,
			// so the caller still starts the new download.
			SDCardTools.delFiel(downloadInfo.getFileSavePath());
			try {
				downloadManager.removeDownload(downloadInfo);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

		private void downApp(String url, String name, String pkg, String icon, String appId) {
			String userId = User.getName(mContext);
			// The file name is everything after the last slash of the URL, stored in a per-user
			// folder named from User.getName.
			String target = K.PATH + userId + File.separator + url.substring(url.lastIndexOf("/") + 1, url.length());
			try {
				downloadManager.addNewDownload(userId, url, name, target, true, false, pkg, icon, appId, new DownloadRequestCallBack());
			} catch (DbException e) {
				LogOut.e(e.getMessage());
			}
		}

		private void resumeDownload(DownloadInfo downloadInfo) {
			try {
				downloadManager.resumeDownload(downloadInfo, new DownloadRequestCallBack());
			} catch (DbException e) {
				LogUtils.e(e.getMessage(), e);
			}
		}

		/**
		 * Sets the buttons from state alone. Installed apps show Open. Otherwise the download
		 * button shows a percentage, and the task state may then replace it with a word label.
		 */
		public void refresh() {
			boolean isHaveInstall = Common.isAppInstall(mContext, appDetailBean.pkg);
			if (isHaveInstall) {
				btnOpen.setText(R.string.tv_open);
				btnOpen.setVisibility(View.VISIBLE);
				btnDown.setVisibility(View.GONE);
			} else {
				btnDown.setText(R.string.tv_down);
				btnDown.setVisibility(View.VISIBLE);
				btnOpen.setVisibility(View.GONE);
				DownloadInfo downloadInfo = downloadManager.getDownloadInfoByList(appDetailBean.apkUrl);
				LogOut.e("===========>" + downloadInfo);
				if (downloadInfo != null) {
					if (downloadInfo.getFileLength() > 0) {
						// Share of bytes received. For example, progress 512 of length 2048 gives
						// 512*100/2048 = 25 and shows 25%. The length check avoids dividing by
						// zero before the size is known.
						int progress = (int) (downloadInfo.getProgress() * 100 / downloadInfo.getFileLength());
						btnDown.setText(progress + "%");
					} else {
						btnDown.setText(R.string.tv_down);
					}
					HttpHandler.State state = downloadInfo.getState();
					switch (state) {
						case WAITING:
							btnDown.setText(mContext.getString(R.string.btn_waiting));
							break;
						case STARTED:
							btnDown.setText(mContext.getString(R.string.btn_started));
							break;
						// LOADING keeps the percentage set above; every other listed state
						// overwrites it.
						case LOADING:
							break;
						case CANCELLED:
							btnDown.setText(mContext.getString(R.string.btn_resume));
							break;
						case SUCCESS:
							btnDown.setText(mContext.getString(R.string.btn_install));
							break;
						case FAILURE:
							btnDown.setText(mContext.getString(R.string.btn_retry));
							break;
						default:
							break;
					}
				}
			}
		}

		/**
		 * Re-points an existing task at this holder. A ManagerCallBack gets a new
		 * DownloadRequestCallBack as its base callback. The request callback's user tag is set to
		 * a weak reference to this holder, replacing any tag left by a holder that showed the row
		 * before.
		 */
		@SuppressWarnings({"rawtypes", "unchecked"})
		public void setCallBack() {
			DownloadInfo downloadInfo = downloadManager.getDownloadInfoByList(appDetailBean.apkUrl);
			if (downloadInfo != null) {
				HttpHandler<File> handler = downloadInfo.getHandler();
				if (handler != null) {
					RequestCallBack<File> callBack = handler.getRequestCallBack();
					if (callBack instanceof DownloadManager.ManagerCallBack) {
						LogOut.e("===========setCallBack>callback不为空");
						DownloadManager.ManagerCallBack managerCallBack = (DownloadManager.ManagerCallBack) callBack;
						managerCallBack.setBaseCallBack(new DownloadRequestCallBack());
					}
					callBack.setUserTag(new WeakReference<ViewHolder>(this));
				}
			}
		}

		/**
		 * Forwards each download event to the holder found in its user tag. The weak reference
		 * lets a discarded holder be collected. Events are dropped when the tag is unset or the
		 * holder is gone.
		 */
		private class DownloadRequestCallBack extends RequestCallBack<File> {
			/**
			 * 通过 userTag 中的弱引用刷新列表项
			 */
			private void refreshListItem() {
				if (userTag == null) {
					return;
				}
				// setCallBack is the only place shown that sets the tag, always with a
				// WeakReference to a ViewHolder, which is what makes this cast hold.
				WeakReference<ViewHolder> tag = (WeakReference<ViewHolder>) userTag;
				ViewHolder holder = tag.get();
				if (holder != null) {
					holder.refresh();
				}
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

	}

}
