// Stand-in for the Chartboost SDK (see com.chartboost.sdk.Chartboost): error codes.
package com.chartboost.sdk.Model;

public final class CBError {
    public enum CBImpressionError { SESSION_NOT_STARTED, NO_AD_FOUND }
}
