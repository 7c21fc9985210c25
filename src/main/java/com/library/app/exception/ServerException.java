/*
 * Checked exception for an error reported by the server, carrying a numeric code and an opr value
 * next to the message.
 */
package com.library.app.exception;

/**
 * 服务端错误，包括code和异常内容
 */
public class ServerException extends Exception {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 异常代码state*
	 */
	private int code;
	
	/**
	 * Only the three-argument constructor sets this field; otherwise it and code keep Java's
	 * default of 0.
	 */
	private int opr;
	
	

	public ServerException(String detailMessage) {
		super(detailMessage);
	}

	public int getCode() {
		return code;
	}

	public int getOpr() {
		return opr;
	}

	
	public ServerException(String detailMessage, int code) {
		super(detailMessage);
		this.code = code;
	}
	
	public ServerException(String detailMessage, int code, int opr) {
		super(detailMessage);
		this.code =code; 
		this.opr =opr;
	}

	@Override
	public String toString() {
		return "ServerException [code=" + code + ", opr=" + opr + ",msg="
				+ this.getMessage() + "]";
	}

	

}
