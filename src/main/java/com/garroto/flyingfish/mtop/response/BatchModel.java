package com.garroto.flyingfish.mtop.response;

import java.util.List;

/**
 * 批次对象
 */
public final class BatchModel {
 // * 订单对象
 public List<OrderModel> orders;
}
