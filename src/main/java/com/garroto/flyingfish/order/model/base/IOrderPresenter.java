/*
 * Receives order request outcomes as OrderEvent values and can cancel the request.
 */
package com.garroto.flyingfish.order.model.base;

public interface IOrderPresenter
{
    void onSuccess(OrderEvent event);

    void onError(OrderEvent event);

    void onSystemError(OrderEvent event);

    void cancelRequest();
}
