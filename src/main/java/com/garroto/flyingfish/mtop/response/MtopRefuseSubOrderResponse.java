/*
 * Maps the reply to refusing a sub-order: server time plus ret with that sub-order's status and
 * id.
 */
package com.garroto.flyingfish.mtop.response;

public class MtopRefuseSubOrderResponse {

	public String        server_time;
	public SubOrder ret;
	public final class SubOrder{
		public String        order_status;     // 子订单状态
		public String        sub_order_id;     // 退货成功子单号

		private SubOrder() {}
	}
	
}
