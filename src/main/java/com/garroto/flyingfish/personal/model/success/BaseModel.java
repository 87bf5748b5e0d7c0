/*
 * Base for success-screen models: serializable, an IRenderer, and view type 0 by default.
 */
package com.garroto.flyingfish.personal.model.success;

import java.io.Serializable;

public abstract class BaseModel implements IRenderer, Serializable {

    private static final long serialVersionUID = -2194523345599154683L;

    @Override
    public int getType() {
        return 0;
    }

}
