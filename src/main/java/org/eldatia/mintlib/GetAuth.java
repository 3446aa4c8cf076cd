package org.eldatia.mintlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaDrm;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import app.queue.RequestManager;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

/**
 * GetAuth class GetAuth Class Contain All Authentication Related APIs
 */

public class GetAuth {

    static boolean ready = false;
    public static int flag;
    private final static String[] strings;

    // Decodes the string table chunk by chunk with a repeating XOR key
    static {
        String[] decoded = new String[46];
        String data = "";
        int dataLength = 375;
        char chunkLength = '\u0013';
        int index = 0;
        int position = -1;
        outer:
        while (true) {
            int start = position + 1;
            String chunk = data.substring(start, start + chunkLength);
            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int length = chars.length;
                int pos = 0;
                int decode;
                if (length <= 1) {
                    decode = 1;
                } else {
                    decode = 0;
                }
                while (true) {
                    if (decode != 0) {
                        int counter = pos;
                        while (true) {
                            char ch = chars[pos];
                            int keyIndex = counter % 7;
                            chars[pos] = (char) ((keyIndex != 0
                                    ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? keyIndex != 4 ? keyIndex != 5 ? 37 : 75 : 98 : 26 : 36 : 77 : 52)
                                    ^ ch);
                            counter++;
                            if (length != 0) {
                                break;
                            }
                            pos = length;
                        }
                        pos = counter;
                        decode = 0;
                        continue;
                    }
                    if (length <= pos) {
                        String value = new String(chars).intern();
                        int end;
                        if (stage != 0) {
                            int nextIndex = index + 1;
                            decoded[index] = value;
                            position = start + chunkLength;
                            if (position < dataLength) {
                                chunkLength = data.charAt(position);
                                index = nextIndex;
                                continue outer;
                            }
                            index = nextIndex;
                            chunkLength = '\u0003';
                            end = -1;
                            dataLength = 7;
                            data = "";
                        } else {
                            int nextIndex = index + 1;
                            decoded[index] = value;
                            end = start + chunkLength;
                            if (end >= dataLength) {
                                strings = decoded;
                                ready = false;
                                break outer;
                            }
                            chunkLength = data.charAt(end);
                            index = nextIndex;
                        }
                        start = end + 1;
                        chunk = data.substring(start, start + chunkLength);
                        stage = 0;
                        break;
                    }
                    decode = 1;
                }
            }
        }
    }


    static String getPrefKey() {
        return strings[6];
    }

    static String getUserKey() {
        return strings[27];
    }

    static String getSessionKey() {
        return strings[16];
    }

    static String getTokenKey() {
        return strings[39];
    }

    /**
     * Returns a Base64 identifier built from a MediaDrm property and the package name.
     *
     * @return Base64 encoded identifier
     */
    private static String getDeviceId(final Context ctx) {
        byte[] data = ctx.getPackageName().getBytes();
        try {
            MediaDrm drm = new MediaDrm(new UUID(-1301668207276963122L, -6645017420763422227L));
            String drmProperty = new String(drm.getPropertyByteArray(strings[31]), strings[13]);
            return Base64.encodeToString(drmProperty.concat(new String(data, strings[4])).getBytes(strings[4]), Base64.NO_WRAP);
        } catch (Exception e) {
            try {
                MediaDrm drm = new MediaDrm(new UUID(-1186680826959645954L, -5988876978535335093L));
                String drmProperty = new String(drm.getPropertyByteArray(strings[11]), strings[4]);
                return Base64.encodeToString(drmProperty.concat(new String(data, strings[4])).getBytes(strings[4]), Base64.NO_WRAP);
            } catch (Exception e1) {
                try {
                    MediaDrm drm = new MediaDrm(new UUID(-2129748144642739255L, 8654423357094679310L));
                    String drmProperty = new String(drm.getPropertyByteArray(strings[11]), strings[4]);
                    return Base64.encodeToString(drmProperty.concat(new String(data, strings[4])).getBytes(strings[4]), Base64.NO_WRAP);
                } catch (Exception e2) {
                    try {
                        MediaDrm drm = new MediaDrm(new UUID(-7348484286925749626L, -6083546864340672619L));
                        String drmProperty = new String(drm.getPropertyByteArray(strings[11]), strings[4]);
                        return Base64.encodeToString(drmProperty.concat(new String(data, strings[4])).getBytes(strings[4]), Base64.NO_WRAP);
                    } catch (Exception e3) {
                        return Base64.encodeToString(data, Base64.NO_WRAP);
                    }
                }
            }
        }
    }

    /**
     * Compress a bitmap inside PNG format
     *
     * @param bitmap bitmap to compress
     */
    private static byte[] compressPng(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
        byte[] imageBytes = byteArrayOutputStream.toByteArray();
        return imageBytes;
    }

    /**
     * Compress a bitmap inside PNG bytes format
     *
     * @param bitmap bitmap to compress
     */
    static byte[] toPngBytes(Bitmap bitmap) {
        return compressPng(bitmap);
    }

    /**
     * This API is used to update user's profile.
     */

    public static void updateProfile(final Context ctx, String full_name, int guest, final Callback callback) {
        HashMap<String, String> ual = new HashMap<>();
        ual.put(strings[30], full_name);
        ual.put(strings[17], String.valueOf(guest));
        GetURL.request(ctx, new UpdateProfileTask(ctx, ual, callback));
    }

    /**
     * This API is used to upload user's avatar.
     *
     * @param bitmap your image bitmap <br>
     */

    public static void uploadAvatar(final Context ctx, String Base64Img, Bitmap bitmap, final Callback callback) {

        GetURL.request(ctx, new UploadAvatarTask(ctx, callback, Base64Img, bitmap));
    }


    /**
     * Your GetInfo API request.
     */
    public static void userinfo(final Context ctx, final Callback callback) {
        GetURL.request(ctx, new UserInfoTask(ctx, callback));
    }

    /**
     * Your Profile API request.
     */
    public static void profile(final Context ctx, final Callback callback) {
        GetURL.request(ctx, new ProfileTask(ctx, callback));
    }

    /**
     * This API can be used to check the balance.
     */
    public static void balance(final Context ctx, SharedPreferences pref, final Callback callback) {
        String mode = (pref.getBoolean(strings[12], true)) ? "" : "";
        GetURL.request(ctx, new BalanceTask(ctx, mode, callback));
    }

    /**
     * This API can be used to remove the cached credentials.
     */
    public static void removeCred(final Context ctx) {
        CredentialStore.remove(ctx, strings[22]);
        CredentialStore.remove(ctx, strings[33]);
    }

    /**
     * This API can be used to get the cached user, or a default when none is stored.
     *
     * @return String user
     */
    public static String user(final Context ctx) {
        String test = CredentialStore.get(ctx, strings[8]);
        return (test == null) ? strings[26] : test;
    }

    /**
     * This API can be used to get the cached credentials.
     *
     * @return String credentials
     */
    public static String cred(final Context ctx) {
        return CredentialStore.get(ctx, strings[10]);
    }


    /**
     * Logs in with the given user id and password.
     *
     * @param ctx
     * @param userid user id
     * @param pass   password
     */
    public static void login(final Context ctx, String userid, String pass, SharedPreferences pref, final Callback callback) {
        HashMap<String, String> ual = new HashMap<>();
        ual.put(strings[36], userid);
        ual.put(strings[5], pass);
        ual.put(strings[45], getDeviceId(ctx));
        GetURL.request(ctx, new LoginTask(ctx, ual, callback));

    }

    /**
     * Logs in with the given user id, encrypted with the stored key.
     *
     * @param ctx
     * @param userid user id
     * @param pref   SharedPreferences with the stored values
     */
    public static void pLogin(final Context ctx, String userid, SharedPreferences pref, final Callback callback) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());
        String api_key = preferences.getString(strings[25], null);
        HashMap<String, String> ual = new HashMap<>();
        ual.put("", Crypto.encrypt(api_key, userid.replace("", ""), false));
        ual.put(strings[14], getDeviceId(ctx));
        ual.put(strings[37], GetNet.getParam(strings[37]));
        ual.put(strings[7], pref.getString(strings[7], strings[34]));
        ual.put(strings[41], pref.getString(strings[28], strings[34]));
        GetURL.request(ctx, new PLoginTask(ctx, ual, callback));

    }

    /**
     * @param ctx      context
     * @param name     your name
     * @param email    your email
     * @param password your desired password for app
     * @param r_code   set any referral code if available else leave empty/null
     */
    public static void register(final Context ctx, String name, String email, String password, String r_code, SharedPreferences pref, final Callback callback) {
        String url = GetURL.baseUrl + strings[20];

        HashMap<String, String> ual = new HashMap<>();
        int state = flag;
        ual.put(strings[38], name);
        ual.put(strings[15], email);
        ual.put(strings[24], password);
        ual.put(strings[3], password);
        ual.put(strings[14], getDeviceId(ctx));
        ual.put(strings[18], GetNet.getParam(strings[37]));
        ual.put(strings[19], (r_code == null) || (r_code.isEmpty()) ? strings[42] : r_code);
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());
        String api_key = preferences.getString(strings[29], null);
        long v = GetNet.serverTime(ctx);
        v = (v / 1000);
        String num = Long.toString(v) + email;
        ual.put("", Crypto.encrypt(api_key, num, false));

        final JSONObject jo = new JSONObject(ual);
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jo, new RegisterListener(api_key, callback, ctx), new RegisterErrorListener(callback));
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        RequestManager.getQueue(ctx.getApplicationContext()).add(request);
        if (state != 0)
            GetURL.toggle ^= true;
    }

    /**
     * Unverified Social Login
     */
    public static void socialLogin(final Context ctx, String network, String social_id, SharedPreferences pref, final Callback callback) {
        HashMap<String, String> ual = new HashMap<>();
        ual.put("", social_id);
        ual.put(strings[14], getDeviceId(ctx));
        ual.put(strings[37], GetNet.getParam(strings[37]));
        ual.put(strings[9], pref.getString(strings[7], strings[34]));
        ual.put(strings[41], pref.getString(strings[1], strings[34]));
        GetURL.request(ctx, new SocialLoginTask(ctx, network, ual, callback));
    }

    /**
     * Confirms the registration through the given link.
     */

    public static void confirmReg(final Context ctx, String url, final Callback callback) {
        if ((url == null) || (!url.contains(strings[2]))) {
            callback.onError(0, strings[43]);
        } else {
            url = url.replace(strings[35], strings[44]);
            StringRequest request = new StringRequest(Request.Method.GET, url,
                    new ConfirmRegListener(callback, ctx), new ConfirmRegErrorListener(callback));
            RequestManager.getQueue(ctx.getApplicationContext()).add(request);
        }
    }

    /**
     * @param ctx      context
     * @param email    your email
     * @param callback result callback
     */
    public static void reset(final Context ctx, String email, final Callback callback) {
        final SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(ctx.getApplicationContext());
        String api_key = preferences.getString(strings[25], null);


        HashMap<String, String> ual = new HashMap<>();
        ual.put("", Crypto.encrypt(api_key, email, false));

        String url = GetURL.baseUrl + strings[32];
        final JSONObject jo = new JSONObject(ual);
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jo, new ResetListener(callback), new ResetErrorListener(callback));
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        RequestManager.getQueue(ctx.getApplicationContext()).add(request);
    }

    /**
     * Confirm Password Reset Link
     */

    public static void resetPass(final Context ctx, String _url, final Callback callback) {
        if ((_url == null) || (!_url.contains(strings[40]))) {
            callback.onError(0, strings[0]);
        } else {
            _url = _url.replace(strings[21], strings[23]);
            StringRequest request = new StringRequest(Request.Method.GET, _url,
                    new ResetPassListener(callback), new ResetPassErrorListener(callback));
            RequestManager.getQueue(ctx.getApplicationContext()).add(request);
        }
    }
}
