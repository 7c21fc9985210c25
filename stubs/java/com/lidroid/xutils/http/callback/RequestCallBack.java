// Stand-in for xUtils 2 (not served by any registry): what a request reports, always on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

	protected Object userTag;

	public Object getUserTag() {
		return userTag;
	}

	public void setUserTag(Object userTag) {
		this.userTag = userTag;
	}

	public void onStart() {
	}

	/** total is -1 when the server gives no length. */
	public void onLoading(long total, long current, boolean isUploading) {
	}

	/** Called when the request is cancelled; passes on to onStopped, the older name of the same event. */
	public void onCancelled() {
		onStopped();
	}

	public void onStopped() {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
