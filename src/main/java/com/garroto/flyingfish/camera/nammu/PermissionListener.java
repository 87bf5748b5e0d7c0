/*
 * Listener notified by permission name when a permission is granted, removed or changed.
 */
package com.garroto.flyingfish.camera.nammu;

public interface PermissionListener {
    void permissionsGranted(String permissionName);
    void permissionsRemoved(String permissionName);
	void permissionsChanged(String permissionName);
}
