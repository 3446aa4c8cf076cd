// Stand-in for the Fyber Offer Wall SDK (see offerwall.OfferwallInitializer): request error.
package offers;

public final class OfferError {
    public final String reason;

    public OfferError(String reason) {
        this.reason = reason;
    }
}
