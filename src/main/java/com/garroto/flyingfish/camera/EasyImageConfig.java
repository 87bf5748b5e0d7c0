/*
 * Four consecutive request codes, 7457 to 7460, that keep document, gallery, camera and chooser
 * results apart.
 */
package com.garroto.flyingfish.camera;

public interface EasyImageConfig {

    int REQ_PICK_PICTURE_FROM_DOCUMENTS = 7457;
    int REQ_PICK_PICTURE_FROM_GALLERY = 7458;
    int REQ_TAKE_PICTURE = 7459;
    int REQ_SOURCE_CHOOSER = 7460;
}
