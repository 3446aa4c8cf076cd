package org.eldatia.mintlib;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Customoffers class Customoffers Class Contain All APIs related to Custom
 * Offers
 */

public class Customoffers {

    private static ArrayList<HashMap<String, String>> offers;


    static ArrayList getOffers() {
        return offers;
    }

    static ArrayList setOffers(ArrayList custom_offers) {
        offers = custom_offers;
        return custom_offers;
    }

    /**
     * This API will return List of Custom Offers available for your application
     *
     * @param callback return callback with data
     */
    public static void getCustomOffers(final Context ctx, final Callback callback) {
        GetURL.request(ctx, new CustomOffersTask(ctx, callback));
    }

    public static void getYt(final Context ctx, final Callback callback) {
        GetURL.request(ctx, new YtTask(ctx, callback));
    }

    public static void rewardYt(final Context ctx, String id, final Callback callback) {
        GetURL.request(ctx, new RewardYtTask(ctx, id, callback));
    }
}
