/*
 * Thin client-side wrapper around an IBinder for the games service interface. A caller gets a
 * parcel from newInterfaceParcel, writes the arguments into it, then passes it with a transaction
 * code to transactForResult or transact. Both methods always recycle the request parcel, so it
 * must not be reused after the call.
 */
package app.games.api;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class GamesServiceProxy implements IInterface
{
    public final IBinder binder;

    public GamesServiceProxy(IBinder binder)
    {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder()
    {
        return binder;
    }

    public final Parcel newInterfaceParcel()
    {
        Parcel data = Parcel.obtain();
        // The interface token goes first so the receiving side can check which interface the call
        // targets.
        data.writeInterfaceToken("com.google.android.gms.games.internal.IGamesService");
        return data;
    }

    public final Parcel transactForResult(Parcel data, int code) throws RemoteException
    {
        Parcel reply = Parcel.obtain();
        try
        {
            binder.transact(code, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply, before the caller reads
            // the results.
            reply.readException();
            return reply;
        }
        catch (RuntimeException e)
        {
            // If a runtime exception escapes, the reply is recycled before rethrowing. On success
            // the caller owns the returned reply and must recycle it.
            reply.recycle();
            throw e;
        }
        finally
        {
            data.recycle();
        }
    }

    public final void transact(Parcel data, int code) throws RemoteException
    {
        Parcel reply = Parcel.obtain();
        try
        {
            // Flag 0 makes this a blocking two-way call, so the reply is still checked for a
            // remote exception even though no result is returned.
            binder.transact(code, data, reply, 0);
            reply.readException();
        }
        finally
        {
            data.recycle();
            reply.recycle();
        }
    }

}
