/*
 * Mutable holder that carries one failed request's ExceptionCode state, message and cause to a
 * listener.
 */
package com.library.app.exception;

/**
 * 网络错误包装类，方便异常
 * 
 */
public class ExceptionInfo {

	public int state;
	public Exception exception;
	/**
	 * No constructor sets this field.
	 */
	public String uuid;
	public String msg;

	public ExceptionInfo(int state, String msg, Exception exception) {
		this.state = state;
		this.exception = exception;
		this.msg = msg;
	}

	@Override
	public String toString() {
		// Leaves out msg and uuid.
		return "ExceptionInfo ErrorState=" + state + " Exception = "
				+ exception;

	}
}
