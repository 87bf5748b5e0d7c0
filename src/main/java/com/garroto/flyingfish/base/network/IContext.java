/*
 * Marker key: Request.request looks up the call's IParam under IContext.class.
 */
package com.garroto.flyingfish.base.network;

public interface IContext {
}
