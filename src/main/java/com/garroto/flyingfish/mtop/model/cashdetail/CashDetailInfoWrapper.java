/*
 * Serializable envelope for one page of cash-detail entries: a ret payload holding the
 * CashDetailInfo list plus a hasMore flag, and the server time as a string.
 */
package com.garroto.flyingfish.mtop.model.cashdetail;

import java.io.Serializable;
import java.util.ArrayList;

public class CashDetailInfoWrapper implements Serializable {
	private static final long serialVersionUID = -8836662171516105663L;
	private CashDetailInfoExtension ret;
	private String server_time;

	public CashDetailInfoExtension getRet() {
		return ret;
	}

	public void setRet(CashDetailInfoExtension ret) {
		this.ret = ret;
	}

	public String getServer_time() {
		return server_time;
	}

	public void setServer_time(String server_time) {
		this.server_time = server_time;
	}

	/**
	 * One page of results; hasMore tells whether another page can be requested.
	 */
	public static class CashDetailInfoExtension implements Serializable {
		private static final long serialVersionUID = -1846829300658096146L;
		private boolean hasMore;    // 是否有更多的数据
		private ArrayList<CashDetailInfo> incomePayDetailDTOs;// 数据

		public boolean hasMore() {
			return hasMore;
		}

		/**
		 * Boolean.parseBoolean gives true only for "true" in any letter case; null, "1" or "yes"
		 * all store false.
		 */
		public void setHasMore(String hasMore) {
			boolean has = false;
			try{
				has = Boolean.parseBoolean(hasMore);
			}catch (Exception e){
			}
			this.hasMore = has;
		}

		public ArrayList<CashDetailInfo> getIncomePayDetailDTOs() {
			return incomePayDetailDTOs;
		}

		public void setIncomePayDetailDTOs(ArrayList<CashDetailInfo> incomePayDetailDTOs) {
			this.incomePayDetailDTOs = incomePayDetailDTOs;
		}

	}
}
