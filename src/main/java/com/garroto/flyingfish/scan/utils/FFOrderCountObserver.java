/*
 * Receives the new order count and whether a toast should be shown.
 */
package com.garroto.flyingfish.scan.utils;

public interface FFOrderCountObserver {
    public void update(int count, boolean showToast);
}
