// Stand-in for an internal class of the adjoe SDK (see k1_2): its timestamp format.
package io.adjoe.sdk;

import java.time.format.DateTimeFormatter;

public final class z_2 {
    public static final DateTimeFormatter a = DateTimeFormatter.ISO_OFFSET_DATE_TIME;

    private z_2() {
    }
}
