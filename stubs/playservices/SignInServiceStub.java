/*
 * Stand-in for Google Play services' sign-in service, which is not rebuilt here. The service
 * broker that a bound GmsClient asks for its service: it hands back a plain Binder that carries
 * the sign-in service's descriptor, so that the client can be connected to it.
 */
package playservices;

import android.os.Binder;
import android.os.RemoteException;

import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;

public class SignInServiceStub extends IGmsServiceBroker.Stub {

    private final Binder service = new Binder();

    public SignInServiceStub(String serviceDescriptor) {
        service.attachInterface(null, serviceDescriptor);
    }

    @Override
    public void getService(IGmsCallbacks callbacks, GetServiceRequest request) throws RemoteException {
        callbacks.onPostInitComplete(0, service, null);
    }
}
