// Stand-in for the AdColony SDK's advertising-id source (see app.webview.JsonObject); DbWorker
// type 3 reads it. Without Play services the id is empty and tracking limited.
package app.webview;

public final class AdvertiserSource {
    public static final class AdvertiserInfo {
        public String advertiserId = "";
        public boolean limitAdTracking = true;
    }

    public static final class Provider {
        private final AdvertiserInfo info = new AdvertiserInfo();

        public AdvertiserInfo getAdvertiserInfo() {
            return info;
        }
    }

    public final Provider provider = new Provider();
}
