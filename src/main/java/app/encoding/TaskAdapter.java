/*
 * Combines many unrelated callback and writer roles in one class, where kind and the attachedTo
 * object together choose what an instance does. Each method casts attachedTo to the type its role
 * needs, so an instance only works for the methods matching the object it was built with. The
 * roles include recording loaded ad loaders in a registry, encoding UPC-A through an EAN-13
 * writer, reading notification parameters from a Bundle with a fallback from gcm.n. keys to
 * gcm.notification. keys, building and opening an offer wall URL, forwarding attestation failures,
 * and posting events. The constructors pick the attached object: a bundle copy for kind 1, a
 * memory-sized LRU cache for kind 8, a task queue for kind 19 and an ordered set for kind 20.
 */
package app.encoding;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import aa.RewardedAdCallbacks;
import aa.RewardedAdLoader;

import b4.ViewClickListener;

import b7.Payload;

import b9.StreamSource;
import b9.UriScheme;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.offertoro.sdk.ui.activity.MissingActivity;
import com.offertoro.sdk.ui.activity.OfferToroWallActivity;
import com.offertoro.sdk.ui.activity.WebViewActivity;
import com.vungle.warren.t1_2;

import app.ads.scar.InterstitialAdLoader;

import ec.LockOwner;
import ec.MessageView;

import fa.ResultCallback;

import h9.AdFormat;

import hc.ScheduledTaskQueue;

import io.adjoe.protection.a0_2;
import io.adjoe.protection.b_2;
import io.adjoe.protection.h_2;
import io.adjoe.sdk.Adjoe;

import app.barcode.BarcodeFormat;
import app.barcode.Writer;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.MissingFormatArgumentException;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import k9.DialogHost;

import l0.ValueTriple;

import l7.BitMatrix;

import n9.UrlTemplates;

import org.json.JSONArray;
import org.json.JSONException;

import p8.WallSettings;

import pa.Events;

import s9.MemoryLruCache;
import s9.StringBuilders;

import sa.AdOpenCallback;
import sa.AdOpenType;

import u9.AdConfig;
import u9.AdLoadListener;

import ua.AdPresenter;

import v9.AdRegistry;

import app.ads.scar.ScarAdLoader;

import wa.StatusListener;

import x8.FlushingInputStream;

import y9.BannerAdLoader;

public final class TaskAdapter implements Writer, StreamSource, AdLoadListener, OnUserEarnedRewardListener, ResultCallback, AdOpenCallback, StatusListener,
        OnFailureListener
{
    // selects which of the combined behaviours this instance performs
    public int kind;
    /**
     * Shared target of every method; its runtime type must match the method called, for example a
     * Bundle for the notification lookups or a ValueTriple for onAdLoaded.
     */
    public Object attachedTo;

    @Override
    public final void onAdLoaded()
    {
        // The triple holds the loader first, its AdConfig second and the AdRegistry third; the
        // loader is stored under the config id, and kinds 9, 10 and 11 expect SCAR, banner and
        // rewarded loaders while any other kind expects an interstitial loader.
        switch(kind)
        {
        case 9:
            {
                ValueTriple triple = (ValueTriple)attachedTo;
                ((AdRegistry)triple.third).loadedAds.put(((AdConfig)triple.second).id, (ScarAdLoader)triple.first);
                return;
            }
        case 10:
            {
                ValueTriple triple = (ValueTriple)attachedTo;
                ((AdRegistry)triple.third).loadedAds.put(((AdConfig)triple.second).id, (BannerAdLoader)triple.first);
                return;
            }
        case 11:
            {
                ValueTriple triple = (ValueTriple)attachedTo;
                ((AdRegistry)triple.third).loadedAds.put(((AdConfig)triple.second).id, (RewardedAdLoader)triple.first);
                return;
            }
        default:
            {
                ValueTriple triple = (ValueTriple)attachedTo;
                ((AdRegistry)triple.third).loadedAds.put(((AdConfig)triple.second).id, (InterstitialAdLoader)triple.first);
                return;
            }
        }
    }

    /**
     * UPC-A is EAN-13 with a leading zero, so the code gets a "0" prefix and goes to the attached
     * writer as EAN-13; "036000291452" becomes "0036000291452", and a null code becomes "0null".
     */
    @Override
    public final BitMatrix encode(String s, BarcodeFormat barcodeformat, int i, int j, Map map)
    {
        if(barcodeformat != BarcodeFormat.UPC_A){
            throw new IllegalArgumentException("Can only encode UPC-A, but got ".concat(String.valueOf(barcodeformat)));
        } else
        {
            return ((o7.g_2)attachedTo).encode("0".concat(String.valueOf(s)), BarcodeFormat.EAN_13, i, j, map);
        }
    }

    @Override
    public final void onIgnored(String as[])
    {
    }

    /**
     * Synchronized on this adapter so removals from the shared set never overlap another
     * synchronized call on the same instance.
     */
    public final synchronized void removeCallback(MessageView messageView)
    {
        ((Set)attachedTo).remove(messageView);
    }

    /**
     * Nothing is reported when no protection handler is set; an ApiException is reported with its
     * status code and message, any other exception with a generic message, and in both cases only
     * if a SafetyNet callback is registered.
     */
    @Override
    public final void onFailure(Exception exception)
    {
        h_2 protection = ((a0_2)attachedTo).e;
        if(protection == null)
            return;
        if(exception instanceof ApiException)
        {
            ApiException apiexception = (ApiException)exception;
            String s = (new StringBuilder("safety net attestation api error, Status code: ")).append(apiexception.getStatusCode()).append(" Message: ").append(apiexception.getMessage()).toString();
            h_2 current = ((a0_2)attachedTo).e;
            b_2 error = new b_2(s, apiexception);
            Adjoe.SafetyNetCallback callback = ((io.adjoe.sdk.c_2)current).a;
            if(callback != null)
                callback.onError(error);
            return;
        }
        b_2 error = new b_2("safety net attestation error ", exception);
        Adjoe.SafetyNetCallback callback = ((io.adjoe.sdk.c_2)protection).a;
        if(callback != null)
            callback.onError(error);
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewarditem)
    {
        ((RewardedAdCallbacks)attachedTo).listener.onUserEarnedReward();
    }

    /**
     * The wall's view is hidden first; with no advertising ID only a toast is shown, and the
     * method returns before launching anything or dismissing the wall's s dialog.
     */
    public final void openOfferWall(String s)
    {
        ((OfferToroWallActivity)((androidx.appcompat.widget.c_2)attachedTo).f).f.setVisibility(View.INVISIBLE);
        if(TextUtils.isEmpty(s))
        {
            Toast.makeText((OfferToroWallActivity)((androidx.appcompat.widget.c_2)attachedTo).f, "Can't get advertising ID!", Toast.LENGTH_SHORT).show();
            return;
        }
        androidx.appcompat.widget.c_2 wall = (androidx.appcompat.widget.c_2)attachedTo;
        String s2 = (String)wall.e;
        String s3;
        if(((OfferToroWallActivity)wall.f).n == AdFormat.SDK_WALL)
            s3 = (String)WallSettings.getInstance().userId;
        else
            s3 = (String)WallSettings.getInstance().userId;
        int templateState = UrlTemplates.state;
        // The user ID replaces the [USER_ID] placeholder of the stored URL template; if either the
        // template or the ID is null, Uri.parse is handed null.
        Uri.Builder builder = Uri.parse(s2 != null && s3 != null ? s2.replace("[USER_ID]", s3) : null).buildUpon();
        // The advertising ID is always added as gaid, while the three sub IDs are each added only
        // when set in WallSettings.
        builder.appendQueryParameter("gaid", s);
        s = (String)WallSettings.getInstance().subId1;
        if(s != null)
            builder.appendQueryParameter("subid1", s);
        s = (String)WallSettings.getInstance().subId2;
        if(s != null)
            builder.appendQueryParameter("subid2", s);
        s = (String)WallSettings.getInstance().subId3;
        if(s != null)
            builder.appendQueryParameter("subid3", s);
        Context activity = (OfferToroWallActivity)((androidx.appcompat.widget.c_2)attachedTo).f;
        Uri uri = builder.build();
        // The finished URL reaches WebViewActivity as the "url" extra, and the wall's s dialog is
        // dismissed only after the activity is started.
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", uri.toString());
        activity.startActivity(intent);
        ((OfferToroWallActivity)((androidx.appcompat.widget.c_2)attachedTo).f).s.dismiss();
    }

    /**
     * Kind 5 ignores the message; otherwise it is shown as a toast, the host's dialog is dismissed
     * and cleared, and the activity finishes even when dismissing throws, since that failure is
     * only printed.
     */
    public final void finishWithMessage(String s)
    {
        if(kind != 5)
        {
            Toast.makeText((MissingActivity)attachedTo, s, Toast.LENGTH_SHORT).show();
            DialogHost host = (MissingActivity)attachedTo;
            try
            {
                Dialog dialog = host.dialog;
                if(dialog != null)
                {
                    dialog.dismiss();
                    host.dialog = null;
                }
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            ((MissingActivity)attachedTo).finish();
            return;
        } else
        {
            return;
        }
    }

    /**
     * Posts one event built with codes 2 and 1 to the attached listener and returns an empty
     * feature list.
     */
    @Override
    public final String[] getFeatures()
    {
        ((t1_2)attachedTo).b(Events.create(2, 1, null, null));
        return new String[0];
    }

    @Override
    public final void onError(Payload payload)
    {
        ((t1_2)attachedTo).b(Events.create(0, 1, payload.toString(), null));
    }

    /**
     * Posts two events carrying the same values, first with codes 3 and 0 and then with 1 and 1,
     * and returns an empty array.
     */
    @Override
    public final String[] reportValues(String as[])
    {
        ((t1_2)attachedTo).b(Events.create(3, 0, null, as));
        ((t1_2)attachedTo).b(Events.create(1, 1, null, as));
        return new String[0];
    }

    /**
     * Keeps only keys starting with "google.c.a." and the "from" key; keys {from, google.c.a.e,
     * gcm.n.title} leave {from, google.c.a.e}, and removal happens on the copy while the
     * original's key set is iterated.
     */
    public final Bundle getExtras()
    {
        Bundle bundle = new Bundle((Bundle)attachedTo);
        Iterator iterator = ((Bundle)attachedTo).keySet().iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            String s = (String)iterator.next();
            boolean flag;
            if(s.startsWith("google.c.a.") || s.equals("from"))
                flag = true;
            else
                flag = false;
            if(!flag)
                bundle.remove(s);
        } while(true);
        return bundle;
    }

    /**
     * Takes and at once releases the lock owner's monitor, so it returns only after any thread
     * holding that monitor lets go.
     */
    public final void synchronizeOnLock()
    {
        synchronized((LockOwner)attachedTo)
        {
        }
    }

    /**
     * True when the flag is "1" under either the short key "gcm.n.e" or its long form
     * "gcm.notification.e".
     */
    public static boolean hasNotificationFlag(Bundle bundle)
    {
        return "1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    /**
     * Drops the six-character "gcm.n." prefix for log messages, so "gcm.n.title" becomes "title";
     * other keys pass unchanged.
     */
    public static String stripNotificationPrefix(String s)
    {
        if(s.startsWith("gcm.n.")){
            return s.substring(6);
        } else
        {
            return s;
        }
    }

    /**
     * A key missing under its short gcm.n. form is retried under the gcm.notification. form, so
     * gcm.n.body falls back to gcm.notification.body; null comes back when neither key exists.
     */
    public final String getString(String s)
    {
        Bundle bundle = (Bundle)attachedTo;
        if(!bundle.containsKey(s) && s.startsWith("gcm.n."))
        {
            String s1;
            if(!s.startsWith("gcm.n."))
                s1 = s;
            else
                s1 = s.replace("gcm.n.", "gcm.notification.");
            if(((Bundle)attachedTo).containsKey(s1))
                s = s1;
        }
        return bundle.getString(s);
    }

    /**
     * Missing or empty values give null, and text that does not parse as an int also gives null
     * after a warning.
     */
    public final Integer getInteger(String s)
    {
        String s1 = getString(s);
        if(TextUtils.isEmpty(s1))        return null;
        try
        {
            return Integer.valueOf(Integer.parseInt(s1));
        }
        catch(NumberFormatException numberformatexception)
        {
            Log.w("NotificationParams", (new StringBuilder("Couldn't parse value of ")).append(stripNotificationPrefix(s)).append("(").append(s1).append(") into an int").toString());
            return null;
        }
    }

    /**
     * Missing or empty values give null, and malformed JSON also gives null after a warning so the
     * caller uses its default.
     */
    public final JSONArray getJsonArray(String s)
    {
        String s1 = getString(s);
        if(TextUtils.isEmpty(s1))        return null;
        try
        {
            return new JSONArray(s1);
        }
        catch(JSONException jsonexception)
        {
            Log.w("NotificationParams", (new StringBuilder("Malformed JSON for key ")).append(stripNotificationPrefix(s)).append(": ").append(s1).append(", falling back to default").toString());
            return null;
        }
    }

    /**
     * A literal value under s1 wins; otherwise s1_loc_key names a string resource in package s,
     * formatted with the s1_loc_args array when present, so title_loc_key "greeting" with args
     * ["5"] yields getString(greetingId, "5"); a missing key, unknown resource or too few
     * arguments gives null.
     */
    public final String getLocalizedString(String s, Resources resources, String s1)
    {
        String s2 = getString(s1);
        if(!TextUtils.isEmpty(s2))
            return s2;
        s2 = getString(s1.concat("_loc_key"));
        if(TextUtils.isEmpty(s2))
            return null;
        int i = resources.getIdentifier(s2, "string", s);
        if(i == 0)
        {
            Log.w("NotificationParams", (new StringBuilder()).append(stripNotificationPrefix(s1.concat("_loc_key"))).append(" resource not found: ").append(s1).append(" Default value will be used.").toString());
            return null;
        }
        JSONArray jsonarray = getJsonArray(s1.concat("_loc_args"));
        String as[];
        if(jsonarray == null)
            as = null;
        else
        {
            int j = jsonarray.length();
            as = new String[j];
            for(int k = 0; k < j; k++)
                as[k] = jsonarray.optString(k);

        }
        if(as == null)
            return resources.getString(i);
        try
        {
            return resources.getString(i, as);
        }
        catch(MissingFormatArgumentException missingformatargumentexception)
        {
            Log.w("NotificationParams", (new StringBuilder("Missing format argument for ")).append(stripNotificationPrefix(s1)).append(": ").append(Arrays.toString(as)).append(" Default value will be used.").toString(), missingformatargumentexception);
            return null;
        }
    }

    /**
     * True for "1" or any casing of "true"; a missing key gives false because both checks reject
     * null.
     */
    public final boolean getBoolean(String s)
    {
        s = getString(s);
        return "1".equals(s) || Boolean.parseBoolean(s);
    }

    /**
     * A new context is built on every call over the given writer, using the attached object's a to
     * d values; it receives the listener through f, then h is called, and its b field is flushed
     * so no output stays buffered.
     */
    public final void writeTo(ViewClickListener viewclicklistener, BufferedWriter bufferedwriter)
        throws IOException
    {
        e_2 encoder = (e_2)attachedTo;
        f_2 context = new f_2(bufferedwriter, encoder.a, encoder.b, encoder.c, encoder.d);
        context.f(viewclicklistener);
        context.h();
        context.b.flush();
    }

    /**
     * The stream always comes from the wrapped source; only scheme ordinals 0 and 1 get it wrapped
     * in FlushingInputStream, and every other scheme returns it as opened.
     */
    @Override
    public final InputStream openStream(Object obj, String s)
    {
        InputStream inputstream = ((StreamSource)attachedTo).openStream(obj, s);
        switch(UriScheme.fromUri(s).ordinal())
        {
        default:
            return inputstream;

        case 0: // '\0'
        case 1: // '\001'
            return new FlushingInputStream(inputstream);
        }
    }

    /**
     * Only a deep-link open reports deeplinkSuccess to the presenter; every other open type is
     * ignored.
     */
    @Override
    public final void onDeepLink(AdOpenType adOpenType)
    {
        if(adOpenType == AdOpenType.DEEP_LINK)
        {
            ((AdPresenter)attachedTo).reportAction("deeplinkSuccess", null);
            return;
        } else
        {
            return;
        }
    }

    public TaskAdapter(Object obj, int i)
    {
        kind = i;
        attachedTo = obj;
    }

    /**
     * The cache gets one seventh of the memory class in bytes, so a memory class of 256 gives 256
     * × 1048576 / 7 = 38347922; the long multiply keeps large classes from overflowing int before
     * the division.
     */
    public TaskAdapter(Context context)
    {
        this((int)(memoryClassOf(context) * 1048576L / 7L));
    }

    /**
     * Both memory classes are in megabytes, which is why the caller multiplies by 1048576.
     */
    private static int memoryClassOf(Context context)
    {
        StringBuilder sharedBuilder = StringBuilders.shared;
        ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
        // 0x100000 marks an app that requested a large heap
        return (context.getApplicationInfo().flags & 0x100000) != 0 ? activityManager.getLargeMemoryClass() : activityManager.getMemoryClass();
    }

    /**
     * Kind 8 holds an LRU cache whose size is the given value.
     */
    public TaskAdapter(int i)
    {
        kind = 8;
        attachedTo = new MemoryLruCache(i);
    }

    public TaskAdapter(TimeUnit timeunit)
    {
        kind = 19;
        attachedTo = new ScheduledTaskQueue(timeunit);
    }

    /**
     * Only kinds 3, 19 and 20 receive an attached object here, namely a new o7.g_2, a task queue
     * in minutes and an insertion-ordered set; any other kind leaves attachedTo null.
     */
    public TaskAdapter(int i, int j)
    {
        kind = i;
        if(i == 3)
            attachedTo = new o7.g_2(0);
        else
        if(i == 19)
            attachedTo = new ScheduledTaskQueue(TimeUnit.MINUTES);
        else
        if(i == 20)
            attachedTo = new LinkedHashSet();
        else
            attachedTo = null;
    }

    /**
     * Kind 1 keeps its own copy of the bundle, so keys the caller adds or removes later are not
     * seen by the lookups.
     */
    public TaskAdapter(Bundle bundle)
    {
        kind = 1;
        attachedTo = new Bundle(bundle);
    }

}
