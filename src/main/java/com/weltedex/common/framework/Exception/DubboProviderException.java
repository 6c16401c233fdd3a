/*
 * Checked exception declared by every DubboBaseInterface method; each constructor passes its
 * message and cause unchanged to Exception.
 */
package com.weltedex.common.framework.Exception;

/**
 * 服务提供者调用异常
 */
public class DubboProviderException extends Exception {

	private static final long serialVersionUID = 1L;

	public DubboProviderException() {
	}

	public DubboProviderException(String message) {
		super(message);
	}

	public DubboProviderException(Throwable cause) {
		super(cause);
	}

	public DubboProviderException(String message, Throwable cause) {
		super(message, cause);
	}
}
