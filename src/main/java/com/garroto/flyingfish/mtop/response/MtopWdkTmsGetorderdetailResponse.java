/*
 * Holds an order-detail reply: a single OrderModel in ret plus the server time, as a Serializable
 * bean with plain getters and setters.
 */
package com.garroto.flyingfish.mtop.response;

import java.io.Serializable;

public class MtopWdkTmsGetorderdetailResponse implements Serializable {
	/**
	 * Changing this id breaks deserialization of instances that were serialized earlier.
	 */
	private static final long serialVersionUID = 6649969573030053718L;

	/**
	 * 订单对象
	 */
	private OrderModel ret;

	/**
	 * 服务器端时间
	 */
	private String server_time;

	public MtopWdkTmsGetorderdetailResponse() {

	}

	public OrderModel getRet() {
		return ret;
	}

	public void setRet(OrderModel ret) {
		this.ret = ret;
	}

	public String getServer_time() {
		return server_time;
	}

	public void setServer_time(String server_time) {
		this.server_time = server_time;
	}

}
