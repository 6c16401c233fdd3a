/*
 * Mutable reply envelope: successPack and failPack each overwrite all three fields and return
 * this, so calls chain and the last pack decides what gets serialized.
 */
package com.weltedex.restful.db;

/**
 * 直接交给 JAX-RS 序列化的应答：{"status":..,"message":..,"data":..}，status 为 "true" 或 "false"
 */
public class ResponseObject {

	/**
	 * This default makes a reply that was never packed read as a failure.
	 */
	private String status = "false";
	private String message;
	private Object data;

	public ResponseObject successPack(Object data) {
		this.status = "true";
		this.data = data;
		this.message = null;
		return this;
	}

	public ResponseObject failPack(Exception e) {
		this.status = "false";
		this.data = null;
		this.message = e == null ? null : e.getMessage();
		return this;
	}

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public Object getData() {
		return data;
	}
}
