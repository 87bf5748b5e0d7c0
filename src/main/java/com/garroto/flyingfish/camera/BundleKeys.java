/*
 * Shared string key constants for a public-temp entry, a folder name and a folder location.
 */
package com.garroto.flyingfish.camera;

public interface BundleKeys {
    String PUBLIC_TEMP = "pl.aprilapps.public_temp";
    String FOLDER_NAME = "pl.aprilapps.folder_name";
    String FOLDER_LOCATION = "pl.aprilapps.folder_location";
}
