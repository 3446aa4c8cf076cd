/*
 * Outcome of a survey fetch: either a currency name and offers, or an SdkException with both data
 * fields left null.
 */
package app.survey;

import app.error.SdkException;

import java.util.ArrayList;

public final class SurveyResult
{
    public String currencyName;
    public ArrayList offers;

    public SdkException exception;

    public SurveyResult(String currencyName, ArrayList offers)
    {
        this.currencyName = currencyName;
        this.offers = offers;
    }

    public SurveyResult(SdkException ex)
    {
        this.exception = ex;
    }
}
