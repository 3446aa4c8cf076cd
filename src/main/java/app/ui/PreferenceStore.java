/*
 * Process-wide static state: two replaceable session maps, one constants map that get reads and
 * put writes, and two flags. debugMode is the one BaseActivity and FullscreenActivity read.
 */
package app.ui;

import java.util.HashMap;

public abstract class PreferenceStore {
    public static HashMap sessionValues = new HashMap();
    public static HashMap tempValues = new HashMap();
    public final static HashMap constants = new HashMap();

    public static boolean debugMode = false;
    public static boolean enabled = true;


    public static String get(String key){
        // Returns null for a missing key; a non-String value stored straight into the public map
        // would throw ClassCastException here.
        if (constants.containsKey(key)) {
            return (String) constants.get(key);

        } else return null;
    }

    /**
     * Swaps in new maps rather than emptying them, so constants and the flags survive, and any
     * earlier reference to the old maps keeps their contents.
     */
    public static void clear() {
        sessionValues = new HashMap();
        tempValues = new HashMap();
    }

    public static void put(String key, String value){
        constants.put(key, value);
    }
}
