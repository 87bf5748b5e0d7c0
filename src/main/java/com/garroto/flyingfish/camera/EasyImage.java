package com.garroto.flyingfish.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * Takes photos with the device's camera app. The photo folder is read from the default
 * preferences under the {@link BundleKeys} names; the path of the photo being taken is kept there
 * too, so it survives the activity being recreated while the camera is open.
 */
public final class EasyImage implements EasyImageConfig {

    private static final String KEY_LAST_CAMERA_PHOTO = "pl.aprilapps.last_photo";
    private static final String DEFAULT_FOLDER_NAME = "EasyImage";

    public enum ImageSource {
        CAMERA
    }

    /**
     * The context whose default preferences hold the settings.
     */
    public static final class Configuration {
        public final Context context;

        private Configuration(Context context) {
            this.context = context;
        }
    }

    private EasyImage() {
    }

    public static Configuration configuration(Context context) {
        return new Configuration(context);
    }

    /**
     * Starts the camera app writing to a new file; the result comes back to the fragment's
     * onActivityResult with REQ_TAKE_PICTURE. A file that cannot be made is reported to the log.
     */
    public static void openCamera(Fragment fragment) {
        final Context context = fragment.getActivity();
        try {
            final File photo = createCameraPictureFile(context);
            final Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photo);
            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            fragment.startActivityForResult(intent, REQ_TAKE_PICTURE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a REQ_TAKE_PICTURE result to the callback; other request codes are ignored.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                            DefaultCallback callback) {
        if (requestCode != REQ_TAKE_PICTURE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            callback.onCanceled(ImageSource.CAMERA, 0);
            return;
        }
        final File photo = lastlyTakenButCanceledPhoto(activity);
        if (photo != null) {
            callback.onImagePicked(photo, ImageSource.CAMERA, 0);
        } else {
            callback.onImagePickerError(new IOException("No photo was written"), ImageSource.CAMERA, 0);
        }
    }

    /**
     * The file of the last camera request if it exists, else null.
     */
    public static File lastlyTakenButCanceledPhoto(Context context) {
        final String path = prefs(context).getString(KEY_LAST_CAMERA_PHOTO, null);
        if (path == null) {
            return null;
        }
        final File file = new File(path);
        return file.exists() ? file : null;
    }

    /**
     * Removes the folder settings.
     */
    public static void clearConfiguration(Context context) {
        prefs(context).edit()
                .remove(BundleKeys.FOLDER_NAME)
                .remove(BundleKeys.FOLDER_LOCATION)
                .remove(BundleKeys.PUBLIC_TEMP)
                .commit();
    }

    /**
     * Deletes the files in the configured photo folder; it reads the settings, so it runs before
     * clearConfiguration.
     */
    public static void deletePhotos(Context context) {
        final File[] photos = photoFolder(context).listFiles();
        if (photos != null) {
            for (File photo : photos) photo.delete();
        }
    }

    /**
     * Public temp files go to the configured folder location, others to the cache folder; either
     * way under the configured folder name.
     */
    private static File photoFolder(Context context) {
        final SharedPreferences prefs = prefs(context);
        final File root = prefs.getBoolean(BundleKeys.PUBLIC_TEMP, false)
                ? new File(prefs.getString(BundleKeys.FOLDER_LOCATION,
                        EasyImageFiles.publicAppExternalDir(context).toString()))
                : context.getCacheDir();
        return new File(root, prefs.getString(BundleKeys.FOLDER_NAME, DEFAULT_FOLDER_NAME));
    }

    private static File createCameraPictureFile(Context context) throws IOException {
        final File dir = photoFolder(context);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        final File photo = File.createTempFile("photo_" + System.currentTimeMillis(), ".jpg", dir);
        prefs(context).edit().putString(KEY_LAST_CAMERA_PHOTO, photo.getAbsolutePath()).commit();
        return photo;
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
