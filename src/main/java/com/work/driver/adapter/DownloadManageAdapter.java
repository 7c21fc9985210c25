/*
 * Lists the entries of a DownloadManager as rows that show icon, name, progress and state, and
 * lets the user pause, resume, open, install or delete each one. getView binds a row holder to the
 * entry at its position and, while that entry has a handler, installs a DownloadRequestCallBack on
 * it and tags the callback with a weak reference to the holder. Each download event then calls
 * refresh on that holder, so progress repaints without a rebind. The holder's buttons act through
 * the shared downloadManager and then call notifyDataSetChanged, so every row redraws from the
 * manager's current list.
 */
package com.work.driver.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.library.app.bitmap.BitmapTools;
import com.library.app.download.DownloadInfo;
import com.library.app.download.DownloadManager;
import com.library.app.instrument.Common;
import com.library.app.storage.SDCardTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.work.driver.R;
import com.work.driver.activity.BaseActivity;

import java.io.File;
import java.lang.ref.WeakReference;

public class DownloadManageAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;
	private final Context mContext;
	private DownloadManager downloadManager;
	private BitmapTools bitmapTools; 
	

	/**
	 * The context must be a BaseActivity, because its bitmap tools are read through a cast that
	 * throws ClassCastException for any other context.
	 */
	public DownloadManageAdapter(Context context,DownloadManager downloadManager) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.downloadManager = downloadManager;
		this.bitmapTools =((BaseActivity)context).mBitmapTools; 
	}

	/**
	 * A null manager reports zero rows, so the list never asks this adapter for a position.
	 */
	@Override
	public int getCount() {
		return downloadManager == null ? 0 : downloadManager
				.getDownloadInfoListCount();
	}

	@Override
	public Object getItem(int i) {
		return downloadManager.getDownloadInfo(i);
	}

	/**
	 * The position doubles as the id, so ids shift when an entry before it is removed.
	 */
	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		DownloadInfo downloadInfo = downloadManager.getDownloadInfo(i);
		DownloadItemViewHolder viewHolder = null;
		// A new row inflates the layout, injects the annotated fields and click handlers into a
		// fresh holder and keeps the holder in the view tag. A recycled row reuses that holder and
		// rebinds it to the entry now at this position.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.new_frg_manage_item, null);
			viewHolder = new DownloadItemViewHolder(downloadInfo);
			ViewUtils.inject(viewHolder,convertView);
			convertView.setTag(viewHolder);
			viewHolder.refresh();
		} else {
			viewHolder = (DownloadItemViewHolder) convertView.getTag();
			viewHolder.update(downloadInfo);
		}
		// Without a handler nothing reports progress, so the row is painted only by this binding.
		HttpHandler<File> handler = downloadInfo.getHandler();
		if (handler != null) {
			RequestCallBack<File> callBack = handler
					.getRequestCallBack();
			// Each getView replaces the base callback and the tag, so after recycling, events
			// repaint the holder bound most recently.
			if (callBack instanceof DownloadManager.ManagerCallBack) {
				DownloadManager.ManagerCallBack managerCallBack = (DownloadManager.ManagerCallBack) callBack;
				managerCallBack
						.setBaseCallBack(new DownloadRequestCallBack());
			}
			// the running download refreshes this row through the tag
			callBack.setUserTag(new WeakReference<DownloadItemViewHolder>(viewHolder));
		}
		return convertView;
	}

	/**
	 * Keeps the views of one row, injected by id, together with the entry it shows now. The
	 * OnClick methods are wired by the same inject call in getView.
	 */
	public class DownloadItemViewHolder {

		@ViewInject(R.id.img_icon)
		ImageView icon;
		@ViewInject(R.id.tv_name)
		TextView name;
		@ViewInject(R.id.tv_state)
		TextView state;
		@ViewInject(R.id.tv_progress)
		TextView tv_progress;
		@ViewInject(R.id.progressBar)
		ProgressBar progressBar;
		@ViewInject(R.id.btn_down)
		Button startBtn;

		private DownloadInfo downloadInfo;
	
		public DownloadItemViewHolder(DownloadInfo downloadInfo) {
			this.downloadInfo = downloadInfo;
		}

		/**
		 * Rebinds a recycled row: it swaps in the new entry and repaints at once.
		 */
		public void update(DownloadInfo downloadInfo) {
			this.downloadInfo = downloadInfo;
			refresh();
		}

		/**
		 *启动
		 */
		@OnClick(R.id.btn_down)
		public void start(View view) {
			// The one button acts on the entry's state. Waiting shows a toast and returns without
			// redrawing; started or loading pauses through stopDownload; cancelled or failed
			// resumes with a new callback. Success opens the app when its package is installed,
			// and otherwise installs the saved file if it is still on storage. A DbException from
			// the manager is only logged, and the list still redraws.
			HttpHandler.State state = downloadInfo.getState();
			switch (state) {
			case WAITING :
				Toast.makeText(mContext, "排队中，请稍后~", Toast.LENGTH_SHORT).show();
				return;
			case STARTED:
			case LOADING:
				try {
					downloadManager.stopDownload(downloadInfo);
				} catch (DbException e) {
					LogUtils.e(e.getMessage(), e);
				}
				break;
			case CANCELLED:
			case FAILURE:
				try {
					// The notifyDataSetChanged that follows rebinds the rows, so getView can find
					// the entry's new handler and attach this row's callback and tag to it.
					downloadManager.resumeDownload(downloadInfo,new DownloadRequestCallBack());
				} catch (DbException e) {
					LogUtils.e(e.getMessage(), e);
				}
				notifyDataSetChanged();
				break;
			// The button text set here is replaced when refresh next repaints the row.
			case SUCCESS:
				if(Common.isAppInstall(mContext, downloadInfo.getPkg())){
					startBtn.setText(R.string.tv_open);
					Common.openApp(mContext, downloadInfo.getPkg());
				}else{
					startBtn.setText(R.string.tv_install);
					if(SDCardTools.exists(downloadInfo.getFileSavePath())){
						Common.installAPK(downloadInfo.getFileSavePath(), mContext);
					}
				}
			default:
				break;
			}
			notifyDataSetChanged();
		}
		
		/**
		 *删除
		 */
		@OnClick(R.id.btn_del)
		public void del(View view) {
			
			// The entry is removed only from the positive button; the negative button just closes
			// the dialog.
			AlertDialog alertDialog = new AlertDialog.Builder(mContext)
						.setTitle(R.string.app_name)
						.setMessage("您确定要删除么？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int whichButton) {
								
								remove(downloadInfo);
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								dialog.cancel();
							}
						}).create();
			alertDialog.show();
		}

		/**
		 * Drops the entry from the manager first and then deletes its saved file. If
		 * removeDownload throws DbException, the file is kept, the error is logged and the list
		 * still redraws.
		 */
		public void remove(DownloadInfo downloadInfo) {
			try {
				downloadManager.removeDownload(downloadInfo);
				SDCardTools.delFiel(downloadInfo.getFileSavePath());
			} catch (DbException e) {
				LogUtils.e(e.getMessage(), e);
			}
			notifyDataSetChanged();
		}

		/**
		 * Paints every view of the row from downloadInfo. It runs on each bind and on each
		 * download event that reaches DownloadRequestCallBack.
		 */
		public void refresh() {
			bitmapTools.disPlay(icon, downloadInfo.getIcon());
			name.setText(downloadInfo.getFileName());
			// For an installed app, the open label is set and the state and progress are cleared, as
			// on a new row.
			if(Common.isAppInstall(mContext, downloadInfo.getPkg())){
				startBtn.setText("打开");
				this.state.setText("");
				tv_progress.setText("");
				progressBar.setProgress(0);
				//已经安装了
			}else{
				// Progress is a whole-number percentage of bytes done, for example 512 of 2048
				// bytes gives 512*100/2048 = 25. A length of zero or less shows 0% and avoids a
				// division by zero.
				if (downloadInfo.getFileLength() > 0) {
					int progress = (int) (downloadInfo.getProgress() * 100 / downloadInfo
							.getFileLength());
					progressBar.setProgress(progress);
					tv_progress.setText(mContext.getString(R.string.PROGRESS,
							progress) +"%");
				} else {
					progressBar.setProgress(0);
					tv_progress.setText("0%");
				}
				// The state label describes the download, while the button label names the action
				// that start takes in that state.
				HttpHandler.State state = downloadInfo.getState();
				switch (state) {
				case WAITING:
					this.state.setText("等待中...");
					startBtn.setText("等待中...");
					break;
				case STARTED:
					this.state.setText("开始下载");
					startBtn.setText("暂停");
					break;
				case LOADING:
					this.state.setText("正在下载");
					startBtn.setText("暂停");
					break;
				case FAILURE:
					this.state.setText("失败");
					startBtn.setText("重试");
					break;
				case CANCELLED:
					this.state.setText("已暂停");
					startBtn.setText("继续");
					break;
				case SUCCESS:
					this.state.setText("成功");
					startBtn.setText("安装");
					break;
				default:
					break;
				}
				notifyDataSetChanged();
			}
			
		}

	}

	/**
	 * Every download event from the handler ends in the same repaint of the row holder held in the
	 * user tag.
	 */
	private class DownloadRequestCallBack extends RequestCallBack<File> {

		@SuppressWarnings("unchecked")
		private void refreshListItem() {

			// Without a tag no row is attached to this callback, so the event is ignored.
			if (userTag == null) {
				return;
			}
			WeakReference<DownloadItemViewHolder> tag = (WeakReference<DownloadItemViewHolder>) userTag;
			// The referent is the holder set in getView. A
			// weak reference keeps a running download from holding on to a dropped row; once the
			// row is cleared, nothing is repainted.
			DownloadItemViewHolder holder = tag.get();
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
