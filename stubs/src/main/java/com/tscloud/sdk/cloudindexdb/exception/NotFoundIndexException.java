/*
 * Stand-in for the cloud index SDK's exception (no registry serves that SDK): the index that an
 * operation names does not exist.
 */
package com.tscloud.sdk.cloudindexdb.exception;

public class NotFoundIndexException extends Exception {

	private static final long serialVersionUID = 1L;

	public NotFoundIndexException(String message) {
		super(message);
	}
}
