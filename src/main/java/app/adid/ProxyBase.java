/*
 * Holds the remote binder and its interface descriptor for proxy subclasses. A call gets its data
 * parcel from obtainAndWriteInterfaceToken, writes its arguments, passes the parcel to
 * transactAndReadException, and reads its result from the reply that comes back.
 */
package app.adid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base of a Binder proxy: each call writes the interface token, sends the transaction and reads
 * the reply's exception before the caller reads the result.
 */
class ProxyBase implements IInterface {

  private final IBinder remote;
  private final String descriptor;

  ProxyBase(IBinder remote, String descriptor) {
    this.remote = remote;
    this.descriptor = descriptor;
  }

  @Override
  public IBinder asBinder() {
    return remote;
  }

  protected Parcel obtainAndWriteInterfaceToken() {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(descriptor);
    return data;
  }

  /** Sends the call and recycles its data. The caller reads and recycles the reply. */
  protected Parcel transactAndReadException(int code, Parcel data) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      // Flags 0 make the call synchronous, so it blocks until the reply is filled.
      remote.transact(code, data, reply, 0);
      reply.readException();
    } catch (RemoteException | RuntimeException e) {
      reply.recycle();
      throw e;
    } finally {
      // Data is recycled on every path, so the caller must not touch it after this call. On
      // failure the reply is recycled too and never returned.
      data.recycle();
    }
    return reply;
  }
}
