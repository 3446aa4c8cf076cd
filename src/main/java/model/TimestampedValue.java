/*
 * A serializable pair of a timestamp and a string, each set once in the constructor.
 */
package model;

import java.io.Serializable;

public final class TimestampedValue implements Serializable {
    public final long timestamp;
    public final String value;

    public TimestampedValue(long timestamp, String value) {
        this.timestamp = timestamp;
        this.value = value;
    }
}
