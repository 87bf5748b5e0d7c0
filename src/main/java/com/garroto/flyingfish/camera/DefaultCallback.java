/*
 * Receives the outcome of a camera request. handleActivityResult calls at most one of these
 * methods per result, always with type 0, and the two non-abstract ones do nothing unless
 * overridden.
 */
package com.garroto.flyingfish.camera;

import java.io.File;

/**
 * Outcome of an EasyImage request, given to {@link EasyImage#handleActivityResult}. Only
 * onImagePicked must be implemented.
 */
public abstract class DefaultCallback {

    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
    }

    public abstract void onImagePicked(File imageFile, EasyImage.ImageSource source, int type);

    public void onCanceled(EasyImage.ImageSource source, int type) {
    }
}
