/*
 * Holds either a text string or an SdkException; each constructor sets only its own field.
 */
package app.survey;

import app.error.SdkException;

public final class TextOrError
{
    public String text;
    public SdkException exception;

    public TextOrError(String text)
    {
        this.text = text;
    }

    public TextOrError(SdkException ex)
    {
        this.exception = ex;
    }
}
