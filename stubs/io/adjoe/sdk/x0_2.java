// Stand-in for an internal class of the adjoe SDK (see k1_2): a diagnostic report built from named
// values; g() hands it to the SDK's log (no network here).
package io.adjoe.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public final class x0_2 {
    public final String channel;
    /** The report's message. */
    public String e;
    public final Map<String, Object> values = new LinkedHashMap<>();

    public x0_2(String channel) {
        this.channel = channel;
    }

    public x0_2 b(int value, String name) {
        values.put(name, value);
        return this;
    }

    public x0_2 d(String name, String value) {
        values.put(name, value);
        return this;
    }

    public x0_2 e(String name, boolean value) {
        values.put(name, value);
        return this;
    }

    public void g() {
        c2_2.b(channel, e + " " + values);
    }
}
