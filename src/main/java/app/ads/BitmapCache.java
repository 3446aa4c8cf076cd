/*
 * Wraps one map whose use depends on kind: weakly held bitmaps keyed by string for the Cache
 * interface, stringified values for kind 3, or creators keyed by type when picking how to
 * construct a reflected type. getConstructor tries an accessible no-argument constructor first,
 * then a factory chosen by collection or map interface, then a fallback. initialize copies the
 * entries into a request config built from a stored URL and the SDK credentials, and runs a task
 * with it on a new thread.
 */
package app.ads;

import android.content.Context;
import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;

import app.cache.Cache;
import app.checks.Checks;
import app.collections.CollectionFactory;
import app.common.StringChecks;
import app.construct.DefaultConstructorFactory;
import app.core.Logger;
import app.core.ValueStore;
import app.reflect.FallbackConstructor;
import app.reflect.ObjectFactory;
import app.reflect.TypeKey;
import app.sdk.Sdk;
import app.text.Strings;
import app.types.Types;

public final class BitmapCache implements Cache {
    // Kind 3 keeps its entries as strings in a plain map; kind 2 prints its entries in toString().
    public final int kind;
    public Map entries;

    /**
     * For kind 3 the given map is copied through putString, so values become strings and empty
     * keys are dropped; other kinds keep the caller's map itself, not a copy.
     */
    public BitmapCache(int kind, Map entries) {
        this.kind = kind;
        if (kind != 3) {
            this.entries = entries;
            return;
        }
        this.entries = new HashMap<>();
        if (entries != null) {
            for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
                String key = (String) entry.getKey();
                putString(entry.getValue(), key);
            }
        }
    }

    /**
     * Both the type and its raw class are looked up in entries and passed to Checks.check before
     * any reflection. Example: the interface SortedMap has no constructor, so
     * getDeclaredConstructor throws and the SortedMap branch gives CollectionFactory(2).
     */
    public final ObjectFactory getConstructor(TypeKey typeKey) {
        Type type = typeKey.type;
        Map creators = this.entries;
        Checks.check(creators.get(type));
        Class rawType = typeKey.rawType;
        Checks.check(creators.get(rawType));
        ObjectFactory factory = null;
        DefaultConstructorFactory defaultFactory = null;
        try {
            Constructor declaredConstructor = rawType.getDeclaredConstructor();
            if (!declaredConstructor.isAccessible()) {
                declaredConstructor.setAccessible(true);
            }
            defaultFactory = new DefaultConstructorFactory(declaredConstructor);
        } catch (NoSuchMethodException e) {
            // No no-argument constructor; fall back to the collection factories below.
        }
        if (defaultFactory != null) {
            return defaultFactory;
        }
        select: {
            // Subtypes are tested before their supertypes, since a SortedSet is also a Set and a
            // ConcurrentNavigableMap is also a ConcurrentMap; reordering would send them to the
            // more general factory.
            if (Collection.class.isAssignableFrom(rawType)) {
                if (SortedSet.class.isAssignableFrom(rawType)) {
                    factory = new androidx.work.q_2(3, null);
                } else if (EnumSet.class.isAssignableFrom(rawType)) {
                    factory = new androidx.fragment.app.m_2(type, 0);
                } else if (Set.class.isAssignableFrom(rawType)) {
                    factory = new CollectionFactory(4, null);
                } else if (Queue.class.isAssignableFrom(rawType)) {
                    factory = new androidx.work.q_2(4, null);
                } else {
                    factory = new CollectionFactory(5, null);
                }
            } else if (Map.class.isAssignableFrom(rawType)) {
                if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                    factory = new androidx.work.q_2(5, null);
                } else if (ConcurrentMap.class.isAssignableFrom(rawType)) {
                    factory = new androidx.work.q_2(1, null);
                } else if (SortedMap.class.isAssignableFrom(rawType)) {
                    factory = new CollectionFactory(2, null);
                } else {
                    // Example: Map<Integer, V> has key class Integer and takes the separate
                    // factory, while Map<String, V> or a raw Map reaches CollectionFactory(3).
                    if (type instanceof ParameterizedType) {
                        Type keyType = ((ParameterizedType) type).getActualTypeArguments()[0];
                        Type normalizedKeyType = Types.normalize(keyType);
                        Class keyClass = Types.getRawType(normalizedKeyType);
                        // Maps with non-string keys get their own factory.
                        if (!String.class.isAssignableFrom(keyClass)) {
                            factory = new androidx.work.q_2(2, null);
                            break select;
                        }
                    }
                    factory = new CollectionFactory(3, null);
                }
            }
        }
        if (factory != null) {
            return factory;
        }
        return new FallbackConstructor(rawType, type);
    }

    public final Map toMap() {
        return new HashMap<>(this.entries);
    }

    @Override
    public final Collection keys() {
        // Copying the keys while holding the map's lock matches the synchronizedMap wrapper, which
        // locks on itself, and gives callers a snapshot.
        synchronized (this.entries) {
            return new HashSet<>(this.entries.keySet());
        }
    }

    @Override
    public final void clear() {
        this.entries.clear();
    }

    /**
     * Stores the value's string form, or the text null for a null value; keys that StringChecks
     * treats as empty are ignored.
     */
    public final void putString(Object obj, String key) {
        if (!StringChecks.isEmpty(key)) {
            String str = obj != null ? obj.toString() : "null";
            this.entries.put(key, str);
        }
    }

    @Override
    public final boolean put(Bitmap bitmap, String str) {
        // The bitmap is held only weakly, so it can be collected and get then returns null; the
        // result is always true.
        WeakReference reference = new WeakReference<>(bitmap);
        this.entries.put(str, reference);
        return true;
    }

    /**
     * Values are stringified through putString, unlike the copy constructor, which copies them
     * unchanged.
     */
    public final void putAll(BitmapCache bitmapCache) {
        if (bitmapCache != null) {
            Map otherEntries = bitmapCache.entries;
            if (otherEntries != null) {
                for (Map.Entry entry : (Set<Map.Entry>) otherEntries.entrySet()) {
                    String key = (String) entry.getKey();
                    putString(entry.getValue(), key);
                }
            }
        }
    }

    /**
     * When the device is unsupported nothing further happens; otherwise the request task runs on a
     * new thread, so this returns without waiting.
     */
    public final void initialize(Context context) {
        if (!DeviceInfo.isSupported()) {
            Logger logger = Logger.INSTANCE;
        } else {
            DeviceInfo.init(context);
            Credentials credentials = Sdk.state().credentials;
            ValueStore store = ValueStore.INSTANCE;
            String url = Strings.isEmpty(null) ? (String) store.values.get("installs") : null;
            RequestConfig config = new RequestConfig(url, credentials);
            Map entries = this.entries;
            if (entries != null && !entries.isEmpty()) {
                if (config.parameters == null) {
                    config.parameters = new HashMap<>();
                }
                config.parameters.putAll(entries);
            }
            config.addExtras = true;
            config.addUser = true;
            androidx.appcompat.widget.j_2 task = new androidx.appcompat.widget.j_2(config,
                    new com.facebook.internal.q_2(), 13, 0);
            new Thread(task).start();
        }
    }

    @Override
    public final Bitmap get(String str) {
        // Expects values stored by put; returns null both for a missing key and for a bitmap
        // already collected.
        Reference reference = (Reference) this.entries.get(str);
        return reference != null ? (Bitmap) reference.get() : null;
    }

    @Override
    public final Bitmap remove(String str) {
        Reference reference = (Reference) this.entries.remove(str);
        return reference == null ? null : (Bitmap) reference.get();
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 2:
                return this.entries.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Validates the app id and sets kind 0; no entries map is created here.
     */
    public BitmapCache(String appId) {
        this.kind = 0;
        if (Strings.isEmpty(appId)) {
            throw new IllegalArgumentException("App id cannot be null nor empty.");
        }
    }

    /**
     * Copies the other cache's entries unchanged into a new plain map as kind 3.
     */
    public BitmapCache(BitmapCache other) {
        this.kind = 3;
        this.entries = new HashMap<>();
        ((HashMap) this.entries).putAll(other.entries);
    }

    /**
     * Kinds other than 3 get a synchronized map; kind 3 gets a plain HashMap.
     */
    public BitmapCache(int kind) {
        this.kind = kind;
        if (kind != 3) {
            this.entries = Collections.synchronizedMap(new HashMap<>());
            return;
        }
        this.entries = new HashMap<>();
    }
}
