/*
 * Keeps a static list of pending permission requests, each pairing a request code with a callback.
 * askForPermission adds an entry and starts the system request; onRequestPermissionsResult finds
 * the entry by code, removes it and calls its callback once.
 */
package com.garroto.flyingfish.camera.nammu;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * Asks for runtime permissions and calls back once they are answered. The fragment passes its
 * onRequestPermissionsResult on to {@link #onRequestPermissionsResult(int, int[])}.
 */
public final class Nammu {

    private static final ArrayList<PermissionRequest> permissionRequests = new ArrayList<>();

    private Nammu() {
    }

    /**
     * Calls permissionGranted at once when the permission is already held; otherwise asks for it.
     */
    public static void askForPermission(Fragment fragment, String permission, PermissionCallback permissionCallback) {
        if (ContextCompat.checkSelfPermission(fragment.getActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
            permissionCallback.permissionGranted();
            return;
        }
        final ArrayList<String> permissions = new ArrayList<>();
        permissions.add(permission);
        final PermissionRequest request = new PermissionRequest(permissions, permissionCallback);
        permissionRequests.add(request);
        // The system answers through this fragment's onRequestPermissionsResult, which must pass
        // it on to the method below.
        fragment.requestPermissions(new String[]{permission}, request.requestCode);
    }

    /**
     * Answers the request with this code: granted when every result is, refused otherwise. An
     * unknown code is ignored.
     */
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        // The probe carries only the code, so indexOf relies on PermissionRequest.equals matching
        // by request code.
        final int index = permissionRequests.indexOf(new PermissionRequest(requestCode));
        if (index < 0) {
            return;
        }
        // Removed before calling back, so a callback that asks again adds a fresh entry instead of
        // finding this one.
        final PermissionRequest request = permissionRequests.remove(index);
        // An empty result array, which comes when the request is interrupted, counts as refused.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            request.permissionCallback.permissionGranted();
        } else {
            request.permissionCallback.permissionRefused();
        }
    }
}
