// Stand-in for xUtils 2 (not served by any registry): one request or download of HttpUtils, with its state,
// run on a background thread; the callback is called on the main thread.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpHandler<T> implements Runnable {

	public enum State {
		WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS
	}

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "HttpUtils");
			thread.setDaemon(true);
			return thread;
		}
	});
	/** GET bodies by URL, each as {expiry time, body}. */
	private static final Map<String, Object[]> GET_CACHE = new HashMap<String, Object[]>();
	/** Least time between two onLoading calls, in milliseconds. */
	private static final long LOADING_INTERVAL = 300;

	private final HttpClient client;
	private final HttpRequest.HttpMethod method;
	private final String url;
	private final RequestParams params;
	private final long cacheExpiry;
	private final String target;
	private final boolean autoResume;
	private final boolean autoRename;
	private final RequestCallBack<T> callBack;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private volatile State state = State.WAITING;
	private volatile boolean cancelled;
	/** The thread of the latest run: a run that a cancel and resume left behind stops writing and reports nothing. */
	private volatile Thread worker;
	private volatile HttpRequestBase request;

	/** target is null for a request whose body is the result, else the file to download to. */
	public HttpHandler(HttpClient client, HttpRequest.HttpMethod method, String url,
			RequestParams params, long cacheExpiry, String target, boolean autoResume,
			boolean autoRename, RequestCallBack<T> callBack) {
		this.client = client;
		this.method = method;
		this.url = url;
		this.params = params;
		this.cacheExpiry = cacheExpiry;
		this.target = target;
		this.autoResume = autoResume;
		this.autoRename = autoRename;
		this.callBack = callBack;
	}

	public HttpHandler<T> start() {
		EXECUTOR.execute(this);
		return this;
	}

	public State getState() {
		return state;
	}

	public RequestCallBack<T> getRequestCallBack() {
		return callBack;
	}

	/** Stops a waiting or running request, which then reports onCancelled only. */
	public void cancel() {
		cancel(true);
	}

	/** Returns false when the request had already ended. */
	public synchronized boolean cancel(boolean mayInterruptIfRunning) {
		if (cancelled || state == State.SUCCESS || state == State.FAILURE) {
			return false;
		}
		cancelled = true;
		state = State.CANCELLED;
		HttpRequestBase running = request;
		if (running != null) {
			running.abort();
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (callBack != null) {
					callBack.onCancelled();
				}
			}
		});
		return true;
	}

	/** Runs a cancelled or failed request again, with the same callback. */
	public synchronized void resume() {
		if (state == State.CANCELLED || state == State.FAILURE) {
			cancelled = false;
			state = State.WAITING;
			start();
		}
	}

	/** The older name of cancel(). */
	public void stop() {
		cancel(true);
	}

	public boolean isStopped() {
		return cancelled;
	}

	@Override
	public void run() {
		worker = Thread.currentThread();
		if (!setState(State.STARTED)) {
			return;
		}
		post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		try {
			finish(target == null ? send() : download(), null);
		} catch (HttpException e) {
			finish(null, e);
		} catch (Exception e) {
			finish(null, new HttpException(e));
		}
	}

	@SuppressWarnings("unchecked")
	private ResponseInfo<T> send() throws Exception {
		boolean get = method == HttpRequest.HttpMethod.GET;
		if (get && cacheExpiry > 0) {
			synchronized (GET_CACHE) {
				Object[] cached = GET_CACHE.get(url);
				if (cached != null && (Long) cached[0] > System.currentTimeMillis()) {
					return new ResponseInfo<T>(200, (T) cached[1], true);
				}
			}
		}
		HttpRequestBase req = get ? new HttpGet(url) : new HttpPost(url);
		if (!get && params != null && !params.getBodyParams().isEmpty()) {
			((HttpPost) req).setEntity(new UrlEncodedFormEntity(params.getBodyParams(), "UTF-8"));
		}
		HttpResponse response = execute(req);
		int status = response.getStatusLine().getStatusCode();
		if (status >= 300) {
			throw failure(response);
		}
		HttpEntity entity = response.getEntity();
		String body = entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
		if (get && cacheExpiry > 0) {
			synchronized (GET_CACHE) {
				GET_CACHE.put(url, new Object[] { System.currentTimeMillis() + cacheExpiry, body });
			}
		}
		return new ResponseInfo<T>(status, (T) body, false);
	}

	@SuppressWarnings("unchecked")
	private ResponseInfo<T> download() throws Exception {
		File file = new File(target);
		long done = autoResume && file.isFile() ? file.length() : 0;
		HttpGet req = new HttpGet(url);
		if (done > 0) {
			req.setHeader("Range", "bytes=" + done + "-");
		}
		HttpResponse response = execute(req);
		int status = response.getStatusLine().getStatusCode();
		// A 416 reply to a resumed download counts here as success, with the file as it already
		// is; xUtils 2 instead reports a 416 through onFailure, with an HttpException saying the
		// file may already be fully downloaded.
		if (status == 416 && done > 0) {
			// the file is already complete
			consume(response);
			return new ResponseInfo<T>(status, (T) file, false);
		}
		if (status >= 300) {
			throw failure(response);
		}
		if (status != 206) {
			done = 0;
		}
		HttpEntity entity = response.getEntity();
		long length = entity == null ? 0 : entity.getContentLength();
		long total = length < 0 ? -1 : done + length;
		File dir = file.getAbsoluteFile().getParentFile();
		if (dir != null) {
			dir.mkdirs();
		}
		OutputStream out = new FileOutputStream(file, done > 0);
		try {
			if (entity != null) {
				setState(State.LOADING);
				InputStream in = entity.getContent();
				try {
					byte[] buffer = new byte[8192];
					long lastPost = 0;
					int count;
					while ((count = in.read(buffer)) != -1) {
						if (cancelled || worker != Thread.currentThread()) {
							throw new IOException("cancelled");
						}
						out.write(buffer, 0, count);
						done += count;
						if (System.currentTimeMillis() - lastPost >= LOADING_INTERVAL) {
							lastPost = System.currentTimeMillis();
							postLoading(total, done);
						}
					}
				} finally {
					in.close();
				}
			}
		} finally {
			out.close();
		}
		postLoading(total, done);
		if (autoRename) {
			file = rename(file, response);
		}
		return new ResponseInfo<T>(status, (T) file, false);
	}

	private HttpResponse execute(HttpRequestBase req) throws Exception {
		if (params != null) {
			for (RequestParams.HeaderItem item : params.getHeaders()) {
				if (item.overwrite) {
					req.setHeader(item.header);
				} else {
					req.addHeader(item.header);
				}
			}
		}
		request = req;
		if (cancelled) {
			req.abort();
		}
		return client.execute(req);
	}

	private static void consume(HttpResponse response) throws Exception {
		if (response.getEntity() != null) {
			response.getEntity().consumeContent();
		}
	}

	private static HttpException failure(HttpResponse response) throws Exception {
		consume(response);
		return new HttpException(response.getStatusLine().getStatusCode(),
				response.getStatusLine().getReasonPhrase());
	}

	/** Renames the file to the file name of the Content-Disposition header, when there is one. */
	private static File rename(File file, HttpResponse response) {
		Header disposition = response.getFirstHeader("Content-Disposition");
		if (disposition == null) {
			return file;
		}
		String value = disposition.getValue();
		int at = value.indexOf("filename=");
		if (at < 0) {
			return file;
		}
		String name = value.substring(at + "filename=".length());
		int end = name.indexOf(';');
		if (end >= 0) {
			name = name.substring(0, end);
		}
		name = new File(name.replace("\"", "").trim()).getName();
		File renamed = new File(file.getAbsoluteFile().getParentFile(), name);
		if (name.length() > 0 && file.renameTo(renamed)) {
			return renamed;
		}
		return file;
	}

	/** Returns false when the request was cancelled, which keeps the CANCELLED state. */
	private synchronized boolean setState(State newState) {
		if (cancelled) {
			return false;
		}
		state = newState;
		return true;
	}

	private void finish(final ResponseInfo<T> responseInfo, final HttpException error) {
		if (worker != Thread.currentThread() || !setState(error == null ? State.SUCCESS : State.FAILURE)) {
			return;
		}
		post(new Runnable() {
			@Override
			public void run() {
				if (error == null) {
					callBack.onSuccess(responseInfo);
				} else {
					Throwable cause = error.getCause();
					callBack.onFailure(error, cause != null ? cause.getMessage() : error.getMessage());
				}
			}
		});
	}

	private void postLoading(final long total, final long current) {
		post(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(total, current, false);
			}
		});
	}

	/** Runs the event on the main thread unless the request is cancelled by then. */
	private void post(final Runnable event) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (callBack != null && !cancelled) {
					event.run();
				}
			}
		});
	}
}
