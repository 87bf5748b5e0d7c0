/*
 * Callback pair reporting whether a permission request was granted or refused.
 */
package com.garroto.flyingfish.camera.nammu;

public interface PermissionCallback {
    void permissionGranted();
    void permissionRefused();
}
