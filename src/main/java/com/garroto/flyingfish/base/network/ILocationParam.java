/*
 * Marker key under which RequestUtil.start's params carry the LocationHelper.Param.
 */
package com.garroto.flyingfish.base.network;

public interface ILocationParam {
}
