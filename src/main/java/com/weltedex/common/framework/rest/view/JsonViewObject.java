package com.weltedex.common.framework.rest.view;

/**
 * 返回给前台的JSON信封：{"status":..,"message":..,"data":..}
 * <p>
 * status is "true" after a success pack and "false" after a fail pack. A view that nothing was
 * packed into reads as "false" with no message and no data. The pack methods return the view.
 */
public class JsonViewObject {

	public static final String SUCCESS = "true";
	public static final String FAIL = "false";

	private String status = FAIL;
	private String message;
	private Object data;

	public JsonViewObject success() {
		return pack(SUCCESS, null, null);
	}

	public JsonViewObject successPack(Object data) {
		return pack(SUCCESS, data, null);
	}

	public JsonViewObject successPack(Object data, String message) {
		return pack(SUCCESS, data, message);
	}

	public JsonViewObject failPack(Exception e) {
		return pack(FAIL, null, e == null ? null : e.getMessage());
	}

	public JsonViewObject failPack(String message) {
		return pack(FAIL, null, message);
	}

	public JsonViewObject failPack(String data, String message) {
		return pack(FAIL, data, message);
	}

	public JsonViewObject failPackMessage(String message, String data) {
		return pack(FAIL, data, message);
	}

	private JsonViewObject pack(String status, Object data, String message) {
		this.status = status;
		this.data = data;
		this.message = message;
		return this;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
