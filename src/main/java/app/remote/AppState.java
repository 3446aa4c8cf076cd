/*
 * Static session helpers over RemoteStore: reading the stored user key and access code, building
 * the offers request body, and removing credentials on logout. It also makes a device id from a
 * DRM property.
 */
package app.remote;

import android.content.Context;
import android.media.MediaDrm;
import android.util.Base64;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Session state: the key table shared with the requests, the stored user key and access code, and
 * the device id (a MediaDrm property with the package name, as GetAuth.getDeviceId makes it).
 */
public abstract class AppState {

    // The key table is absent with its class (same indices as GetAuth.strings): declared at the
    // size its readers need, with no text.
    public static final String[] keys = new String[46];

    public static boolean ready, enabled, flag;

    public static String deviceId(Context ctx) {
        byte[] data = ctx.getPackageName().getBytes();
        long[][] schemes = {
                {-1301668207276963122L, -6645017420763422227L},
                {-1186680826959645954L, -5988876978535335093L},
                {-2129748144642739255L, 8654423357094679310L},
                {-7348484286925749626L, -6083546864340672619L}};
        // The four DRM schemes are tried in order, and the first that can be opened and read wins;
        // any exception moves on to the next. The first scheme uses a different property name and
        // charset entry than the others.
        for (int i = 0; i < schemes.length; i++) {
            MediaDrm drm = null;
            try {
                drm = new MediaDrm(new UUID(schemes[i][0], schemes[i][1]));
                String property = new String(drm.getPropertyByteArray(keys[i == 0 ? 31 : 11]), keys[i == 0 ? 13 : 4]);
                // The id is the property text followed by the package name in the same charset,
                // then encoded in Base64 without line breaks.
                return Base64.encodeToString(property.concat(new String(data, keys[4])).getBytes(keys[4]), Base64.NO_WRAP);
            } catch (Exception ignored) {
            } finally {
                // Release runs whether the read worked or not, so each MediaDrm is freed before
                // the next scheme is tried.
                if (drm != null) {
                    drm.release();
                }
            }
        }
        // When no scheme works, the id is only the package name in Base64.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** The stored user key, or the default one. */
    public static String getUserKey(Context ctx) {
        String user = RemoteStore.readStored(ctx, keys[8]);
        // A missing user key falls back to the default in keys[26].
        return user == null ? keys[26] : user;
    }

    /** The stored access code (null when signed out). */
    public static String getAccessCode(Context ctx) {
        return RemoteStore.readStored(ctx, keys[10]);
    }

    public static String headers(Context ctx) {
        return getAccessCode(ctx);
    }

    public static String getBaseUrl(Context ctx) {
        return ServerConfig.serverUrl;
    }

    /** The body of the API-offers request; null when there is no access code. */
    public static String buildRequestBody(Context ctx) {
        String code = getAccessCode(ctx);
        if (code == null) {
            return null;
        }
        HashMap<String, String> body = new HashMap<>();
        body.put(keys[10], code);
        // The body is a JSON object with one field, the access code.
        return new JSONObject(body).toString();
    }

    /** Removes the stored credentials. */
    public static void logout(Context ctx) {
        RemoteStore.removeStored(ctx, keys[22]);
        RemoteStore.removeStored(ctx, keys[33]);
    }
}
