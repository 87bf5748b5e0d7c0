package com.garroto.flyingfish.camera.nammu;

import com.pnf.dex2jar0;

import java.util.ArrayList;
import java.util.Random;

/**
 * Class holding a set of permissions and their related callback methods, and
 * a request ID used for tracking them through the permission callbacks.
 */
public final class PermissionRequest {

    /**
     * Permission names as given in android.Manifest.permission; null when built from a request
     * code alone.
     */
    private ArrayList<String> permissions;
    int requestCode;
    PermissionCallback permissionCallback;

    /**
     * Created lazily and shared by all requests.
     */
    private static Random random;

    /**
     * Creates a new permission request, assigning a random integer as request
     * ID that it is used to track this request through the different
     * permission system callbacks.
     *
     * @param permissions        Permissions affected by the requests, as
     *                           they are indicated in {@link android.Manifest.permission}
     * @param permissionCallback Callback to be called when the request is
     *                           answered.
     */
    public PermissionRequest(ArrayList<String> permissions, PermissionCallback permissionCallback) {
        this.permissions = permissions;
        this.permissionCallback = permissionCallback;
        if (PermissionRequest.random == null) {
            PermissionRequest.random = new Random();
        }
        // Codes fall in 0..254.
        this.requestCode = PermissionRequest.random.nextInt(255);
    }

    /**
     * Permissions affected by this request.
     *
     * @return Permissions list
     */
    private ArrayList<String> getPermissions() {
        return permissions;
    }

    /**
     * Get the request ID
     *
     * @return requestCode
     */
    private int getRequestCode() {
        return requestCode;
    }

    /**
     * Builds a key-only request with null permissions and callback. Because equality looks only at
     * requestCode, it matches a full request with the same code in a collection.
     */
    public PermissionRequest(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Get the callback method that will be used for this permission request.
     *
     * @return Permission callback
     */
    private PermissionCallback getPermissionCallback() {
        return permissionCallback;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean equals(final Object another) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Equality and hashCode both depend only on requestCode, so the two stay consistent.
        return (another != null && another instanceof PermissionRequest && ((PermissionRequest) another).requestCode == requestCode);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int hashCode() {
        return requestCode;
    }
}
