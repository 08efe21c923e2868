/*
 * Declares the three Binder calls on the ad-ID service; each can fail with RemoteException when
 * the remote side or the transport fails.
 */
package app.adid;

import android.os.RemoteException;

/**
 * The calls of the remote ad-ID service. AdIdServiceProxy makes them through a Binder.
 */
interface AdIdService {

  boolean setAdTrackingEnabled(boolean adTrackingEnabled) throws RemoteException;

  boolean isAdTrackingLimited() throws RemoteException;

  String getAdId() throws RemoteException;
}
