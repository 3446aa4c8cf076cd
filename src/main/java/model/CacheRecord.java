/*
 * An immutable record of an id, name, url, timestamp, label and item list.
 */
package model;

import java.util.ArrayList;

public final class CacheRecord {
    public final ArrayList items;
    public final String label;
    public final String name;
    public final long timestamp;
    public final String url;
    public final String id;

    public CacheRecord(String id, String name, String url, long timestamp, String label, ArrayList items) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.timestamp = timestamp;
        this.label = label;
        // The list reference is stored as passed, not copied, so changes the caller makes to it
        // stay visible here.
        this.items = items;
    }
}
