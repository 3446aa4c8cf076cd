/*
 * Listener for a bitmap load, with hooks for start, finish, failure and the loaded bitmap.
 */
package app.callback;

import android.graphics.Bitmap;

public interface ImageCallback {
    void onBitmapLoaded(Bitmap bitmap);

    void onLoadStarted();

    void onLoadFinished();

    void onLoadFailed();
}
