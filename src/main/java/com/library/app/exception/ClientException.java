/*
 * Unchecked exception that reports misuse of client code, so callers need not declare it.
 */
package com.library.app.exception;

/**
 * 客户端使用错误，不需要声明
 */
public class ClientException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ClientException(String message) {
		super(message);
	}
}
