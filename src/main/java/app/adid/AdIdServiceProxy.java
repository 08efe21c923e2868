/*
 * Binder client proxy for a remote service named by the interface descriptor given to the base
 * class. Each method builds a request parcel, sends it with a fixed transaction code, reads one
 * boolean or string reply and recycles the parcel.
 */
package app.adid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class AdIdServiceProxy extends ProxyBase implements AdIdService {

  AdIdServiceProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
  }

  @Override
  public boolean setAdTrackingEnabled(boolean adTrackingEnabled) throws RemoteException {
    Parcel parcel = obtainAndWriteInterfaceToken();
    ParcelHelper.writeBoolean(parcel, adTrackingEnabled);
    parcel = transactAndReadException(2, parcel);
    boolean isAdTrackingEnabled = ParcelHelper.readBoolean(parcel);
    // The result is read before recycling because a recycled parcel goes back to Android's pool
    // and must not be touched again.
    parcel.recycle();
    return isAdTrackingEnabled;
  }

  @Override
  public boolean isAdTrackingLimited() throws RemoteException {
    Parcel parcel = obtainAndWriteInterfaceToken();
    parcel = transactAndReadException(6, parcel);
    boolean adTrackingLimited = ParcelHelper.readBoolean(parcel);
    parcel.recycle();
    return adTrackingLimited;
  }

  @Override
  public String getAdId() throws RemoteException {
    Parcel parcel = obtainAndWriteInterfaceToken();
    parcel = transactAndReadException(1, parcel);
    String id = parcel.readString();
    parcel.recycle();
    return id;
  }

}
