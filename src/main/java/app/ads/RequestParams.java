/*
 * Assembles a RequestHolder for an ad request. build looks up a base URL stored under the app id
 * and wraps it, with the SDK credentials, in a RequestConfig. When credentials are set, it applies
 * each registered action id to that config or to the holder's metadata. Custom parameters supply
 * optional values, with defaults from getParameter. Action code 2 also refreshes shared UserData,
 * sampling the last known location and encoding every user field as a query string that later
 * builds reuse. build must run before request is read, and it ends by building the config into the
 * holder's result.
 */
package app.ads;

import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import app.core.Logger;
import app.core.ValueStore;
import app.format.AdFormat;
import app.registry.ActionRegistry;
import app.requests.RequestHolder;
import app.sdk.Sdk;
import app.text.Strings;
import app.user.UserData;

public final class RequestParams {
    /**
     * Key used in ValueStore to find the base URL for the request.
     */
    public String appId;
    /**
     * Ids resolved through the action registry; null means no actions are applied.
     */
    public int[] actionIds;
    /**
     * Lazily created; may hold the map under CUSTOM_PARAMS_KEY, TRANSACTION_ID, CURRENCY_ID and
     * the AD_FORMAT set by action code 5.
     */
    public HashMap customParams;
    /**
     * Filled with a random UUID by action code 1 when empty, so later builds reuse the same id.
     */
    public String userId;
    /**
     * Replaced on every build.
     */
    public RequestHolder request;

    /**
     * A key that is absent or mapped to null falls back to a default: CLOSE_ON_REDIRECT gives
     * false, NOTIFY_USER_ON_REWARD gives true, anything else null.
     */
    public final Object getParameter(String str) {
        return this.customParams == null || this.customParams.get(str) == null
                ? (str.equals("CLOSE_ON_REDIRECT")
                        ? Boolean.FALSE
                        : (str.equals("NOTIFY_USER_ON_REWARD")
                                ? Boolean.TRUE
                                : null)
                )
                : this.customParams.get(str);
    }

    public final void build() {
        String id = this.appId;
        ValueStore store = ValueStore.INSTANCE;
        String str = Strings.isEmpty(null) ? (String) store.values.get(id) : null;
        Credentials credentials = Sdk.state().credentials;
        RequestConfig baseConfig = new RequestConfig(str, credentials);
        this.request = new RequestHolder(baseConfig);
        // Credentials equal to the shared EMPTY instance skip all actions, yet a result is still
        // built below from the base config.
        boolean isEnabled = Sdk.state().credentials != Credentials.EMPTY;
        if (isEnabled) {
            ActionRegistry registry = Sdk.state().actionRegistry;
            RequestHolder holder = this.request;
            int[] ids = this.actionIds;
            if (ids != null) {
                for (int i : ids) {
                    // Every id must be registered, because the ActionCode from the SparseArray
                    // lookup is dereferenced directly. Ids are applied in array order, so later
                    // ones can overwrite parameters set by earlier ones.
                    switch (((ActionCode) ((SparseArray) registry.actions).get(i)).code) {
                        case 0:
                            ((RequestConfig) holder.config).debug = true;
                            break;
                        case 1:
                            {
                                String user = this.userId;
                                if (Strings.isEmpty(user)) {
                                    // Generated once and kept in userId, so repeated builds send
                                    // the same user.
                                    user = UUID.randomUUID().toString();
                                    this.userId = user;
                                }
                                RequestConfig config = (RequestConfig) holder.config;
                                config.addUser = true;
                                config.userId = user;
                                Map customPayload;
                                if (this.customParams != null) {
                                    if (this.customParams == null) {
                                        this.customParams = new HashMap<>();
                                    }
                                    // The value under CUSTOM_PARAMS_KEY must be a Map, or the cast
                                    // fails.
                                    customPayload = (Map) this.customParams.get("CUSTOM_PARAMS_KEY");
                                } else {
                                    customPayload = null;
                                }
                                // Only a non-empty custom payload is merged; the parameter map is
                                // created on first use.
                                if (customPayload != null && !customPayload.isEmpty()) {
                                    if (config.parameters == null) {
                                        config.parameters = new HashMap<>();
                                    }
                                    config.parameters.putAll(customPayload);
                                }
                                break;
                            }
                        case 2:
                            {
                                UserData data = UserData.INSTANCE;
                                // The user query is recomputed only after user data changes;
                                // otherwise the cached query is reused.
                                if (data.changed) {
                                    Logger.log("User", "User data has changed, recreating...");
                                    // Location sampling needs both device info and a location
                                    // manager; without either, the query is rebuilt from the
                                    // fields already present.
                                    DeviceInfo deviceInfo = Sdk.state().deviceInfo;
                                    if (deviceInfo != null) {
                                        LocationManager locationManager = deviceInfo.locationManager;
                                        if (locationManager != null) {
                                            Calendar now = Calendar.getInstance();
                                            Calendar nextUpdate = data.nextLocationUpdate;
                                            // The location is refreshed at most once every 10 minutes.
                                            if (nextUpdate == null || now.after(nextUpdate)) {
                                                // Keeps the most recent fix across all providers; a
                                                // provider that refuses access is logged and
                                                // skipped.
                                                for (String provider : (LinkedList<String>) deviceInfo.locationProviders) {
                                                    try {
                                                        Location lastKnownLocation = locationManager
                                                                .getLastKnownLocation(provider);
                                                        if (lastKnownLocation != null) {
                                                            if (data.location == null) {
                                                                data.location = lastKnownLocation;
                                                            }
                                                            // The first non-null fix is taken as is; later ones
                                                            // replace it only when their timestamp is newer.
                                                            Location current = data.location;
                                                            if (current != null
                                                                    && current.getTime() < lastKnownLocation.getTime()) {
                                                                data.location = lastKnownLocation;
                                                            }
                                                        }
                                                    } catch (SecurityException e) {
                                                        Logger.log("User", "Location permission not accepted");
                                                    }
                                                }
                                                if (data.location != null) {
                                                    // When no fix is newer than a day,
                                                    // nextLocationUpdate is not moved, so the next build
                                                    // with changed data scans the providers again.
                                                    Calendar dayAgo = Calendar.getInstance();
                                                    dayAgo.add(Calendar.DATE, -1);
                                                    // Only locations from the last day are used.
                                                    if (data.location.getTime() > dayAgo.getTimeInMillis()) {
                                                        Location current = data.location;
                                                        if (current != null) {
                                                            // Coordinates are written in decimal degrees under
                                                            // lat and longt.
                                                            data.putValue(Location.convert(current.getLatitude(),
                                                                    Location.FORMAT_DEGREES), "lat");
                                                            data.putValue(Location.convert(current.getLongitude(),
                                                                    Location.FORMAT_DEGREES), "longt");
                                                        } else {
                                                            data.remove("lat");
                                                            data.remove("longt");
                                                        }
                                                        // now is the same Calendar just stored, so adding
                                                        // ten minutes moves nextLocationUpdate itself: an
                                                        // update at 12:00 blocks rescans until after 12:10.
                                                        data.nextLocationUpdate = now;
                                                        now.add(Calendar.MINUTE, 10);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Every user field becomes one query parameter: a Date as
                                    // four-digit year, month and day joined by slashes in English
                                    // locale, a String array joined with commas, anything else by
                                    // toString. Uri.Builder percent-encodes each value.
                                    Uri.Builder builder = new Uri.Builder();
                                    for (Map.Entry entry : (Set<Map.Entry>) data.entrySet()) {
                                        String key = (String) entry.getKey();
                                        Object value = entry.getValue();
                                        builder.appendQueryParameter(key,
                                                value instanceof Date
                                                ? String.format(Locale.ENGLISH, "%tY/%tm/%td", value, value, value)
                                                : value instanceof String[] ? TextUtils.join(",", (String[]) value)
                                                : value.toString());
                                    }
                                    // The encoded query is cached on UserData and logged.
                                    data.query = builder.build().getEncodedQuery();
                                    Logger.log("User", "User data - " + data.query);
                                    // Cleared only after the query is stored, so the next build
                                    // can reuse it.
                                    data.changed = false;
                                }
                                // The header goes into the holder's metadata map on every build
                                // that has action code 2.
                                String query = data.query;
                                if (Strings.isNotEmpty("X-User-Data")) {
                                    ((Map) holder.metadata).put("X-User-Data", query);
                                }
                                break;
                            }
                        case 3:
                            ((RequestConfig) holder.config).addExtras = true;
                            break;
                        case 4:
                            {
                                // Both values come from customParams with no defaults, so either
                                // may be null.
                                String transactionId = (String) getParameter("TRANSACTION_ID");
                                String currencyId = (String) getParameter("CURRENCY_ID");
                                RequestConfig config = (RequestConfig) holder.config;
                                if (Strings.isNotEmpty("ltid")) {
                                    if (config.parameters == null) {
                                        config.parameters = new HashMap<>();
                                    }
                                    // ltid is always written, even when no transaction id was
                                    // given; currency_id only when it is non-empty.
                                    config.parameters.put("ltid", transactionId);
                                }
                                if (Strings.isNotEmpty(currencyId)) {
                                    RequestConfig currencyConfig = (RequestConfig) holder.config;
                                    if (Strings.isNotEmpty("currency_id")) {
                                        if (currencyConfig.parameters == null) {
                                            currencyConfig.parameters = new HashMap<>();
                                        }
                                        currencyConfig.parameters.put("currency_id", currencyId);
                                    }
                                }
                                break;
                            }
                        case 5:
                            {
                                // Records the ad format in customParams rather than in the request
                                // config.
                                AdFormat format = AdFormat.OFFER_WALL;
                                if (Strings.isNotEmpty("AD_FORMAT")) {
                                    if (this.customParams == null) {
                                        this.customParams = new HashMap<>();
                                    }
                                    this.customParams.put("AD_FORMAT", format);
                                }
                                break;
                            }
                        default:
                            ((RequestConfig) holder.config).addDefaults = true;
                            break;
                    }
                }
            }
        }
        RequestHolder holder = this.request;
        // The config is built last, after every action has changed it.
        holder.result = ((RequestConfig) holder.config).build();
    }
}
