/*
 * Serializable holder that pairs a list of OrderModel entries with a server time kept as a plain
 * string; both fields start null and are filled and read only through the getters and setters.
 */
package com.garroto.flyingfish.mtop.model.history;

import com.garroto.flyingfish.mtop.response.OrderModel;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderModelWrapper implements Serializable {

    private static final long  serialVersionUID = 270509738097132090L;

    private ArrayList<OrderModel> ret;
    private String server_time;

    public ArrayList<OrderModel> getRet() {
        return ret;
    }

    public void setRet(ArrayList<OrderModel> ret) {
        this.ret = ret;
    }

    public String getServer_time() {
        return server_time;
    }

    public void setServer_time(String server_time) {
        this.server_time = server_time;
    }
}
