/*
 * Declares one callback taking a filter string and a confirm flag.
 */
package com.garroto.flyingfish.history_new;

interface ICallback {
    void doWithFilterChanged(String filter, boolean isConfirm);
}
