// Stand-in for Google Play services App Set (not served here): the App Set ID is a random UUID
// kept in the app's preferences, so it stays the same for the app on this device; it is answered
// as a Play services Task (Tasks.forResult).
package com.google.android.gms.appset;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class AppSet {
    private AppSet() {}

    public static AppSetIdClient getClient(final Context context) {
        // The real App Set ID is shared by one developer's apps on a device; this one is kept per
        // app.
        return () -> {
            SharedPreferences prefs = context.getSharedPreferences("appset", Context.MODE_PRIVATE);
            String id = prefs.getString("id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("id", id).apply();
            }
            return Tasks.forResult(new AppSetIdInfo(id));
        };
    }
}
