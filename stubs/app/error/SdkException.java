// Stand-in for the OfferToro SDK's exception type (vendor SDK, not served). The result holders in
// app.survey only carry it; no member is called on it.
package app.error;

public class SdkException extends Exception {
}
