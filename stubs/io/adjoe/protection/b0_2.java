// Stand-in for the Fyber Offer Wall SDK's credentials (see offerwall.OfferwallInitializer), under
// the name the code gives it: a app id, b user id, c security token.
package io.adjoe.protection;

public final class b0_2 {
    public String a;
    public String b;
    public String c;
}
