// Stand-in for the AdColony SDK's device metrics cache (see app.webview.JsonObject): the App Set ID
// and its ready flag; the code also names it adkit.ScreenMetrics.
package app.webview;

import android.content.Context;
import android.util.DisplayMetrics;

import adkit.ReadySignal;

public final class ScreenMetrics {
    public String appSetId = "";
    public final ReadySignal appSetIdState = new ReadySignal();
    public int widthPixels;
    public int heightPixels;

    public void update(Context context, Object unused) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        widthPixels = metrics.widthPixels;
        heightPixels = metrics.heightPixels;
    }
}
