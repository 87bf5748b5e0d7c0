/*
 * Receives each camera preview frame, wrapped as SourceData.
 */
package com.garroto.flyingfish.scan.support.journeyapps.barcodescanner.camera;

import com.garroto.flyingfish.scan.support.journeyapps.barcodescanner.SourceData;

public interface PreviewCallback {
    void onPreview(SourceData sourceData);
}
