/*
 * Maps a history-order reply: server time and ret as an OrderModel list.
 */
package com.garroto.flyingfish.mtop.response;

import java.util.List;

public final class MtopHistoryOrderResponse {
	
	public String server_time;

	public List<OrderModel> ret;
	
}
