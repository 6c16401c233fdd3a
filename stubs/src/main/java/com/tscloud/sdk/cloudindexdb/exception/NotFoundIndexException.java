/*
 * Stand-in for the index SDK's exception of the same name (the SDK is not to be had): thrown when
 * an index does not exist.
 */
package com.tscloud.sdk.cloudindexdb.exception;

public class NotFoundIndexException extends Exception {

	private static final long serialVersionUID = 1L;

	public NotFoundIndexException(String message) {
		super(message);
	}
}
