package com.garroto.flyingfish.location.client.model;

import android.content.Context;

import com.garroto.flyingfish.location.client.LocationClient;

import java.io.Serializable;
import java.util.Observable;

/**
 * Shared state that all row models read on update. Observable calls observers only when
 * setChanged() precedes notifyObservers().
 */
public class CommonModel extends Observable implements Serializable {
    private static final long serialVersionUID = -4028156214541380974L;

    private Context context;
    private LocationClient client;

    private final DPoint POINT = new DPoint(0, 0);

    /**
     * The reference coordinates are fixed by the constructor. Longitude, latitude and distance
     * start at 0.0.
     */
    private double refLongitude;
    private double refLatitude;
    private double longitude;
    private double latitude;
    private double distance;

    public CommonModel(double refLongitude, double refLatitude, Context context) {
        this.refLongitude = refLongitude;
        this.refLatitude = refLatitude;
        this.context = context;
    }

    public LocationClient getClient() {
        return client;
    }

    public void setClient(LocationClient client) {
        this.client = client;
    }

    public double getRefLongitude() {
        return refLongitude;
    }

    public double getRefLatitude() {
        return refLatitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getDistance() {
        return distance;
    }

    public void startLocation() {

    }

    public void endLocation() {

    }
}
