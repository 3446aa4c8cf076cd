/*
 * Result of an offer wall load: the currency name and offers on success, or only an SdkException,
 * with the data fields left null.
 */
package app.survey;

import app.error.SdkException;

import java.util.ArrayList;

public final class CurrencyResult
{
    public String currencyName;
    public ArrayList offers;
    public SdkException exception;

    // The number of new offers is not kept
    public CurrencyResult(String currencyName, int numOfNewOffers, ArrayList offers)
    {
        this.currencyName = currencyName;
        this.offers = offers;
    }

    public CurrencyResult(SdkException ex)
    {
        this.exception = ex;
    }
}
