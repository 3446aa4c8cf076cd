/*
 * Runs one of three deferred actions chosen by kind, casting owner and argument to the types that
 * kind expects. Kind 0 passes an OfferError to the OfferCallback held in a request's metadata.
 * Kind 1 passes an Intent to the OfferListener held there. Any other kind builds a presenter's
 * request parameters and submits them with a Context.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;

import app.listeners.OfferCallback;
import app.listeners.OfferError;
import app.listeners.OfferListener;
import app.requests.ListPopupPresenter;
import app.requests.RequestHolder;

public final class ActionTask extends Task2 {
    public final Object owner;
    public final Object argument;
    public final int kind;

    public ActionTask(Object owner, Object argument, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0:
                ((OfferCallback) ((RequestHolder) this.owner).metadata)
                        .onError((OfferError) this.argument);
                return;
            case 1:
                RequestHolder request = (RequestHolder) this.owner;
                ((OfferListener) request.metadata)
                        .onOfferIntent((Intent) this.argument);
                return;
            default:
                ListPopupPresenter presenter = (ListPopupPresenter) this.owner;
                Object params = presenter.params;
                ((RequestParams) params).build();
                presenter.submit((Context) this.argument, (RequestParams) params);
                return;
        }
    }
}
