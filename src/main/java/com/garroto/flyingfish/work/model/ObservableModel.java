/*
 * Wraps java.util.Observable so that every notifyObservers call reaches the registered observers.
 * It also holds a private list of BaseModel entries.
 */
package com.garroto.flyingfish.work.model;

import com.garroto.flyingfish.work.model.core.BaseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public final class ObservableModel extends Observable {

    private final List<BaseModel> core = new ArrayList<>();

    private List<BaseModel> getCore() {
        return core;
    }

    /**
     * Observable only notifies while its changed flag is set, and it clears the flag after each
     * notification. Setting the flag first means a call with data always reaches observers.
     */
    @Override
    public final void notifyObservers(Object data) {
        setChanged();
        super.notifyObservers(data);
    }

}
