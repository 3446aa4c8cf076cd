// Stand-in for the Unity Ads SDK (see UnityAds): player metadata; commit keeps the server id.
package com.unity3d.ads.metadata;

import android.content.Context;

public final class PlayerMetaData {
    public static String serverId;
    private String pending;

    public PlayerMetaData(Context context) {}

    public void setServerId(String id) {
        pending = id;
    }

    public void commit() {
        serverId = pending;
    }
}
