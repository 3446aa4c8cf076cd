package app.remote;

import app.ads.ResponseCallback;
import app.listeners.RequestCallback;
import com.android.volley.Response;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;
import text.StringDecoder;

public final class ProductListParser implements Response.Listener<String> {

    public static final String[] keys;

    static {
        // decodes the stored texts, packed as length-prefixed parts in two runs
        String[] values = new String[25];
        String packed = "";
        int total = 277;
        char length = '\u0005';
        int position = -1;
        int count = 0;
        boolean lastRun = false;
        while (true) {
            int start = position + 1;
            char[] chars = packed.substring(start, start + length).toCharArray();
            int index = 0;
            do {
                int slot = index % 7;
                int mask = slot == 0 ? 29 : slot == 1 ? 57 : slot == 2 ? 8 : slot == 3 ? 17 : slot == 4 ? 78 : slot == 5 ? 91 : 118;
                chars[index] = (char) (chars[index] ^ mask);
                index++;
            } while (index < chars.length);
            values[count++] = StringDecoder.fromChars(chars);
            position = start + length;
            if (position < total) {
                length = packed.charAt(position);
            } else if (!lastRun) {
                packed = "";
                total = 17;
                length = '\u0005';
                position = -1;
                lastRun = true;
            } else {
                break;
            }
        }
        keys = values;
    }

    public final UrlRedirectCallback source;

    public final boolean useNestedData;
    public ProductListParser(final UrlRedirectCallback bridge, final boolean nested) {
        source = bridge;
        useNestedData = nested;
    }
    @Override public void onResponse(final String response) {

        final String s = (String) response;

        final String[] names = keys;

        final UrlRedirectCallback owner = source;

        boolean enabled = AppState.enabled;

        try {

        final JSONObject paramsBundle = owner.params;

        final String jsonFormat = paramsBundle.getString(names[20]);
        final boolean isJson = jsonFormat.equals(names[8]);

        final CallbackWrapper wrapper = owner.callback;

            JSONArray entryItemList;

            // divisor applied to every price
            float microDivisor = 1f;

            if (isJson) { entryItemList = new JSONArray(s); } else {

                final JSONObject root = new JSONObject(s);

                if (jsonFormat.contains("")) {

                    final String node = JsonPaths.optPath(root, jsonFormat);
                    entryItemList = new JSONArray(node);

                    if (useNestedData) {

                        final String metaNode = JsonPaths.optPath(root, names[24]);
                        final JSONObject meta = new JSONObject(metaNode);
                        final String epochMultString = meta.getString(names[13]);
                        final float epochMultiplier = Float.parseFloat(epochMultString);
                        microDivisor = epochMultiplier;
                    }
                }
                else {

                    final boolean hasList = root.has(jsonFormat);
                    if (!hasList) {
                            wrapper.reportError(names[6]);
                        return;
                    }

                    entryItemList = root.getJSONArray(jsonFormat);
                }
            }

        // map each entry to the keys of a list item
        final ArrayList<HashMap<String, String>> itemList = new ArrayList<>();
        for (int i = 0; i < entryItemList.length(); i++) {
            final JSONObject entryItem = entryItemList.getJSONObject(i);
            final HashMap<String, String> item = new HashMap<>();

            final String myIdKey = paramsBundle.getString(names[3]);
            final String entryId = JsonPaths.optPath(entryItem, myIdKey);

            // skip ids already listed
            boolean listed = JsonPaths.deviceId.contains("" + entryId + "");
            if (listed)
                continue;

            item.put(names[9], entryId);

            String myImageKey = paramsBundle.getString(names[5]);
            String entryImageUrl = JsonPaths.optPath(entryItem, myImageKey);
            item.put(names[0], entryImageUrl);

            String myTitleKey = paramsBundle.getString(names[16]);
            String entryTitle = JsonPaths.optPath(entryItem, myTitleKey);
            item.put(names[12], entryTitle);

            String myEntryPrice = paramsBundle.getString(names[7]);
            String entryItemPrice = JsonPaths.optPath(entryItem, myEntryPrice);
            float humanPrice = Float.parseFloat(entryItemPrice)*JsonPaths.version/microDivisor;
            int macroPrice = (int) humanPrice;

            item.put(names[15], String.valueOf(macroPrice));

            String myUnpackKey = paramsBundle.getString(names[11]);
            String entryUnpackPath = JsonPaths.optPath(entryItem, myUnpackKey);
            item.put(names[23], entryUnpackPath);

            String myPriceKey = paramsBundle.getString(names[4]);
            String entryPriceValue = JsonPaths.optPath(entryItem, myPriceKey);

            String priceClickPath; priceClickPath = entryPriceValue;
            final boolean isBroadcast = paramsBundle.getString(names[10]).equals(names[19]);
            if (!isBroadcast) {
                final String template = paramsBundle.getString(names[2]);
                priceClickPath += template.replace(names[14], JsonPaths.apiKey)
                    .replace(names[1], JsonPaths.apiKey.toUpperCase(Locale.ROOT))
                    .replace(names[17], JsonPaths.token)
                    .replace(names[22], JsonPaths.appId)
                    .replace(names[18], JsonPaths.baseUrl);
            }

            String unpackUrl = priceClickPath;
            if (JsonPaths.pathArgs.length==1) {
                final boolean containsMarker = priceClickPath.contains("");
                if (containsMarker) {
                    unpackUrl += "" + JsonPaths.pathArgs[0];
                } else {
                    unpackUrl += "" + JsonPaths.pathArgs[0];
                }
            }

            item.put(names[21], unpackUrl);
            itemList.add(item);
        }

        final RequestCallback request = (RequestCallback) wrapper.source;
        final ResponseCallback listener = (ResponseCallback) request.target;
        listener.onItemsLoaded(itemList);
    }
        catch (final Exception e) {
        final CallbackWrapper wrapper = owner.callback;
        wrapper.reportError("" + e.getMessage());
    }
    }
}
