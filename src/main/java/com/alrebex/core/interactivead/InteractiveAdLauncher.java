/*
 * Both maps are static and concurrent, so any thread may read or write them. Entries stay until
 * something removes them, and these maps reject null keys and values.
 */
package com.alrebex.core.interactivead;

import com.alrebex.core.interactivead.listener.InteractiveAdListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shared state of the interactive ads open in RXBrowserActivity: the listener of each ad by its
 * uniquely id and the session id of each unit. The browser and its JavaScript interface read them
 * and drop an ad's entries when the user closes it.
 */
public final class InteractiveAdLauncher {
    /**
     * A second put with the same uniquely id replaces the earlier listener.
     */
    public static final Map<String, InteractiveAdListener> adsByUniquelyId = new ConcurrentHashMap<>();
    public static final Map<String, String> sessionIdsByUnitId = new ConcurrentHashMap<>();

    private InteractiveAdLauncher() {
    }
}
