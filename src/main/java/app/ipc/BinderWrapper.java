/*
 * Wraps a raw IBinder as an IInterface, handing the same binder back from asBinder.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderWrapper implements IInterface
{
    public final IBinder binder;

    public BinderWrapper(IBinder iBinder)
    {
        binder = iBinder;
    }

    @Override
    public final IBinder asBinder()
    {
        return binder;
    }
}
