/*
 * Serializable wrapper holding a single list of PurposeStore entries in the field result, which is
 * null until setResult is called.
 */
package com.garroto.flyingfish.mtop.model.purposestore;

import java.io.Serializable;
import java.util.ArrayList;

public class PurposeStoreWrapper implements Serializable {

    private static final long serialVersionUID = -8981250297975348811L;
    private ArrayList<PurposeStore> result;

    public ArrayList<PurposeStore> getResult() {
        return result;
    }

    public void setResult(ArrayList<PurposeStore> result) {
        this.result = result;
    }
}
