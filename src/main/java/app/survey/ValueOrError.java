/*
 * Holds either a string value or an SdkException; the other field stays null.
 */
package app.survey;

import app.error.SdkException;

public final class ValueOrError
{
    public String value;
    public SdkException exception;

    public ValueOrError(String value)
    {
        this.value = value;
    }

    public ValueOrError(SdkException ex)
    {
        this.exception = ex;
    }
}
