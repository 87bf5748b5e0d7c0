/*
 * Shared state for the location rows: the reference point, the last averaged position and its
 * distance to that point. startLocation subscribes this object to EventBus and starts the client's
 * continuous location. Each event is handled on the main thread and averages the client's buffered
 * points; when at least one point counts, the result is stored and the observing row models are
 * notified. endLocation stops the client and unsubscribes. setClient must be called first, because
 * all three methods use the client.
 */
package com.garroto.flyingfish.location.client.model;

import android.content.Context;

import com.garroto.flyingfish.location.LocationHelper;
import com.garroto.flyingfish.location.client.LocationClient;

import java.io.Serializable;
import java.util.Observable;

import de.greenrobot.event.EventBus;

public class CommonModel extends Observable implements Serializable {
    private static final long serialVersionUID = -4028156214541380974L;

    private Context context;
    private LocationClient client;

    private final DPoint POINT = new DPoint(0, 0);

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

    /**
     * Starts the continuous location and follows its fixes; each one updates the average of the
     * recent fixes and its distance to the reference, and the rows are told.
     */
    public void startLocation() {
        // The check avoids a second registration when start is pressed again; EventBus throws if
        // the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        client.queryContinuousLocation(LocationClient.BindType.START_LOCATION);
    }

    public void endLocation() {
        client.queryContinuousLocation(LocationClient.BindType.END_LOCATION);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Example: buffered points (116.40, 39.90), (116.42, 39.92) and (0, 0) give a count of 2, so
     * the position becomes (116.41, 39.91). If no point counts, nothing is stored and no observer
     * is told.
     */
    public void onEventMainThread(LocationClient.ILocationEvent event) {
        DPoint[] points = client.getDPoints();
        double lngSum = 0, latSum = 0;
        int count = 0;
        // Empty slots of the service's buffer hold (0, 0) and are left out of the average.
        for (DPoint point : points == null ? new DPoint[] {event.getDPoint()} : points) {
            if (point.lng != 0 && point.lat != 0) {
                lngSum += point.lng;
                latSum += point.lat;
                count++;
            }
        }
        if (count > 0) {
            longitude = lngSum / count;
            latitude = latSum / count;
            distance = LocationHelper.distance(refLongitude, refLatitude, longitude, latitude);
            // Without setChanged, notifyObservers returns without calling any observer.
            setChanged();
            notifyObservers();
        }
    }
}
