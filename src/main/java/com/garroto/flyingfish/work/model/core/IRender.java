/*
 * Visitor entry point: each model passes itself to the matching IRenderable overload.
 */
package com.garroto.flyingfish.work.model.core;

import java.io.Serializable;

public interface IRender extends Serializable {

    void render(IRenderable renderable);

}
