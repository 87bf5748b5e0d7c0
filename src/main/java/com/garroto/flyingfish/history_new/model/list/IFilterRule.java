package com.garroto.flyingfish.history_new.model.list;

/**
 * Only HistoryListOrder consults this rule; the base onFilter ignores it.
 */
public interface IFilterRule {

    /**
     * @param name    contact name
     * @param phone   contact tel
     * @param orderId order id
     * @return {@code true} if the entry should be kept in the filtered list
     */
    boolean filter(String name, String phone, String orderId);

}
