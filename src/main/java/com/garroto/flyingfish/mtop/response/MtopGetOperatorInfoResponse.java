/*
 * Maps the operator-info reply: server time plus ret, holding counts, ranks and the punctual-order
 * percentage, all kept as unparsed strings.
 */
package com.garroto.flyingfish.mtop.response;

public final class MtopGetOperatorInfoResponse {
 
 public String server_time;
  
 public OperatorInfo ret; //员工信息
 
 public final class OperatorInfo {
   
   public String operatorTotalNumber;
   
   public String batchNumber;
   
   public String batchNumberRank;
   
   public String orderNumber;
   
   public String orderNumberRank;
   
   public String punctualOrderPercent;
   
   public String punctualOrderPercentRank;
   
   private OperatorInfo() {}
 } 
}
