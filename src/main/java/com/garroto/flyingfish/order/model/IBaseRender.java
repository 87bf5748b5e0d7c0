/*
 * Marker for render models; implementations inherit Serializable.
 */
package com.garroto.flyingfish.order.model;

import java.io.Serializable;

public interface IBaseRender extends Serializable {

}
