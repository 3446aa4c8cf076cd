/*
 * BaseRequest subclass holding app id, title, body and format fields; the base constructor
 * receives null.
 */
package app.survey;

import app.format.AdFormat;
import app.request.BaseRequest;

public final class AdRequestParams extends BaseRequest
{
    public String appId;
    public String title;
    public String body;
    public AdFormat format;

    protected AdRequestParams()
    {
        super(null);
    }

}
