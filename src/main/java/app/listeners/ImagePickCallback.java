/*
 * Handles two kinds of activity result for Profile, chosen by kind: kind 0 receives the image
 * picker's ActivityResult, and any other kind receives the Boolean answer to a permission request.
 * A granted permission launches the image picker through profile.pickImageLauncher. A picked image
 * is resolved to a file path through the content resolver and checked by extension. It is then
 * shrunk to a thumbnail and handed, with its file name, to a ProfileUploadCallback run through
 * ServerConfig.checkAccess, and a ProfileResultListener of kind 0 receives the outcome.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.remote.AppState;
import app.remote.ProfileUploadCallback;
import app.remote.ServerConfig;
import app.ui.PreferenceStore;

import games.puzzlepanda.play.Profile;
import games.puzzlepanda.play.R;

public final class ImagePickCallback implements ActivityResultCallback {

    public final int kind;
    public final Profile profile;

    public ImagePickCallback(Profile target, int kind) {
        this.kind = kind;
        this.profile = target;
    }

    @Override
    public void onActivityResult(Object value) {
        switch (kind) {
            case 0:
                ActivityResult result = (ActivityResult) value;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    try {
                        Uri uri = result.getData().getData();
                        String [] proj = {MediaStore.Images.Media.DATA};
                        // Queries only the DATA column, which holds a file path for the picked
                        // uri. Any exception in this block is caught below and shown as a toast.
                        Cursor cursor = profile.getContentResolver().query(uri, proj, null, null, null);
                        String path = null;
                        if (cursor.moveToFirst()) {
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            path = cursor.getString(column_index);
                        }
                        cursor.close();
                        // The extension is the text after the last dot and is compared
                        // case-sensitively. For example, "/sdcard/a.b.png" gives "png" and passes,
                        // while "photo.JPG" gives "JPG" and shows invalid_image.
                        int i = path.lastIndexOf(".");
                        String type = path.substring(i + 1);
                        if (type.equals("jpeg") || type.equals("jpg") || type.equals("png") || type.equals("gif") ) {
                            Bitmap bmp = BitmapFactory.decodeFile(path);
                            // extractThumbnail scales and crops the image to 200 by 200 pixels.
                            // The full-size bitmap is recycled at once because only the thumbnail
                            // is uploaded.
                            Bitmap thumbImage = ThumbnailUtils.extractThumbnail(bmp, 200, 200);
                            bmp.recycle();
                            profile.loadingDialog.show();
                            // Reuses i for the last slash, so "/sdcard/DCIM/cat.png" gives the
                            // upload name "cat.png".
                            i = path.lastIndexOf("/");
                            String name = path.substring(i + 1);
                            ProfileResultListener callback = new ProfileResultListener(profile, 0);
                            ServerConfig.checkAccess(profile, new ProfileUploadCallback(profile, thumbImage, name, callback));
                        } else {
                            Toast.makeText(profile, profile.getString(R.string.invalid_image), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // Prefixing "" turns a null exception message into the text "null" before
                        // it reaches makeText.
                        Toast.makeText(profile, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else if (result.getResultCode() == 21) {
                    PreferenceStore.clear();
                    AppState.logout(profile);
                    profile.setResult(18);
                    profile.finish();
                }
                return;
            default:
                Boolean granted = (Boolean) value;
                // A denied permission does nothing here, and no message is shown.
                if (granted) {
                    Intent pickIntent = new Intent(Intent.ACTION_PICK);
                    pickIntent.setType("image/*");
                    profile.pickImageLauncher.launch(pickIntent);
                }
        }
    }
}
