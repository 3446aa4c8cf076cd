/*
 * An immutable record of a title, subtitle, date, id, category and score.
 */
package model;

import java.util.Date;

public final class DatedRecord {
    public final String category;
    public final Date date;
    public final long id;
    public final double score;
    public final String subtitle;
    public final String title;

    /**
     * Parameters arrive in a different order from the field declarations; the Date is stored as
     * passed and can still be changed by the caller.
     */
    public DatedRecord(String title, String subtitle, Date date, long id, String category, double score) {
        this.title = title;
        this.subtitle = subtitle;
        this.date = date;
        this.id = id;
        this.category = category;
        this.score = score;
    }
}
