// Stand-in for the Fyber Offer Wall SDK's value check (see offerwall.OfferwallInitializer), under
// the name sdkoffers.fyber calls: a user id is valid when it is not blank.
package ads;

public final class AdController {
    private AdController() {}

    public static boolean isValid(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
