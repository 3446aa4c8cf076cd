/*
 * BaseRequest subclass holding one AdFormat placement; the base is built with null.
 */
package app.survey;

import app.format.AdFormat;
import app.request.BaseRequest;

public final class PlacementRequest extends BaseRequest
{
    public AdFormat placement;

    protected PlacementRequest()
    {
        super(null);
    }

}
