/*
 * Maps the reply to a re-sign submission: server time plus ret with the order's status and id.
 */
package com.garroto.flyingfish.mtop.response;

public class MtopResignOrderResponse {
	public String        server_time;
	public ResignOrder ret;
	public final class ResignOrder{
		public String        order_status;     // 订单状态
		public String        order_id;     	   // 重签提交成功订单单号

		private ResignOrder() {}
	}
}
