// Stand-in for the AdColony SDK's zone (see app.webview.JsonObject): play interval counter and
// rewarded flag.
package adkit;

public final class AdZone {
    public final String zoneId;
    public int playInterval;
    public int remaining;
    public boolean rewarded;

    public AdZone(String zoneId) {
        this.zoneId = zoneId;
    }

    /** Shows allowed per interval count: at least one. */
    public static int countFor(int playInterval) {
        return Math.max(playInterval, 1);
    }
}
