/*
 * Marker interface with no members, declaring no behaviour of its own.
 */
package com.garroto.flyingfish.order.viewholder;

public interface IBaseRenderable {

}
