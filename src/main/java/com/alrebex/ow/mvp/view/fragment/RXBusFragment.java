/*
 * Base fragment that registers observers on RXBus channels by key and remembers each channel it
 * has touched. On onDestroy it calls unregisterAll on every remembered channel. The two register
 * methods differ only in which registration call they make on the channel.
 */
package com.alrebex.ow.mvp.view.fragment;

import androidx.fragment.app.Fragment;

import com.alrebex.ow.bus.RXBus;
import com.alrebex.ow.bus.VersionedObservable;
import com.alrebex.ow.bus.VersionedObserver;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;


public class RXBusFragment extends Fragment {

    /**
     * Maps each key to the observable RXBus returned for it, in insertion order. Every access is
     * synchronized on the map itself.
     */
    private final Map<String, Object> bus = new LinkedHashMap();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Holding the lock during the loop keeps a concurrent registration from changing the map
        // while it is iterated.
        synchronized (this.bus) {
            for (Map.Entry<String, Object> entry : this.bus.entrySet()) {
                ((VersionedObservable) entry.getValue()).unregisterAll();
            }
        }
    }

    public final <T extends VersionedObserver<V>, V> void registerFragmentObserver(String pKey, T pObserver) {
        Intrinsics.checkNotNullParameter(pKey, "key");
        Intrinsics.checkNotNullParameter(pObserver, "observe");
        VersionedObservable versionedObservable = RXBus.INSTANCE.with(pKey);
        synchronized (this.bus) {
            // Only the first observable seen for a key is stored. Later registrations on the same
            // key add the observer without adding a new entry.
            if (!this.bus.containsKey(pKey)) {
                this.bus.put(pKey, versionedObservable);
            }
        }
        // Registration happens outside the lock, so only the map update is serialized.
        versionedObservable.registerObserver(pObserver);
    }

    public final <T extends VersionedObserver<V>, V> void registerFragmentObserverStick(String pKey, T pObserver) {
        Intrinsics.checkNotNullParameter(pKey, "key");
        Intrinsics.checkNotNullParameter(pObserver, "observe");
        VersionedObservable versionedObservable = RXBus.INSTANCE.with(pKey);
        synchronized (this.bus) {
            if (!this.bus.containsKey(pKey)) {
                this.bus.put(pKey, versionedObservable);
            }
        }
        // Same bookkeeping as registerFragmentObserver, but it registers through
        // registerVersionedObserver instead.
        versionedObservable.registerVersionedObserver(pObserver);
    }
}
