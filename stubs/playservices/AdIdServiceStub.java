/*
 * Stand-in for Google Play services' ad-ID service, which is not rebuilt here. A plain Binder that
 * keeps an ad id and the limit-ad-tracking flag and answers the three calls of the app's
 * AdIdServiceProxy: 1 reads the id, 2 sets tracking on or off and answers whether it is on, 6 reads
 * the limit flag.
 */
package playservices;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public class AdIdServiceStub extends Binder {

    public static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    private final String adId;
    private boolean adTrackingLimited;

    public AdIdServiceStub(String adId, boolean adTrackingLimited) {
        this.adId = adId;
        this.adTrackingLimited = adTrackingLimited;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case 1:
                reply.writeNoException();
                reply.writeString(adId);
                return true;
            case 2:
                adTrackingLimited = data.readInt() == 0;
                reply.writeNoException();
                reply.writeInt(adTrackingLimited ? 0 : 1);
                return true;
            case 6:
                reply.writeNoException();
                reply.writeInt(adTrackingLimited ? 1 : 0);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
