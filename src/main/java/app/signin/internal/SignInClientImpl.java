/*
 * Connects a GmsClient-based client to the sign-in service. signIn starts the base class's connect
 * and signOut its disconnect. The base class reaches the service through the start action and
 * descriptor given here, then wraps the binder it gets with createServiceInterface. The connection
 * callbacks and the failure listener passed to the constructor are told whether connecting
 * succeeded.
 */
package app.signin.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.signin.SignInClient;
import app.signin.SignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * The sign-in client that SignInBuilder builds. Signing in connects it to the sign-in service,
 * and signing out disconnects it; the callbacks given to the builder report the outcome.
 */
public class SignInClientImpl extends GmsClient<IInterface> implements SignInClient {

    private static final String START_SERVICE_ACTION = "com.google.android.gms.signin.service.START";
    /**
     * Tests register their service stub under this same descriptor, so the bind resolves to it.
     */
    public static final String SERVICE_DESCRIPTOR = "com.google.android.gms.signin.internal.ISignInService";
    private static final int SIGN_IN_SERVICE_ID = 44;

    /**
     * Fixed at construction and only reported back by providesSignIn; a client built with null
     * options reports true, as the tests check.
     */
    private final boolean providesSignIn;
    private final SignInOptions options;

    public SignInClientImpl(Context context, Looper looper, boolean providesSignIn, ClientSettings clientSettings,
                            SignInOptions options, GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, SIGN_IN_SERVICE_ID, clientSettings, connectionCallbacks, connectionFailedListener);
        this.providesSignIn = providesSignIn;
        this.options = options;
    }

    public SignInOptions getOptions() {
        return options;
    }

    @Override
    public void signIn(SignInParams params) {
        // Connecting is asynchronous: the outcome arrives later through the callbacks, not as a
        // return value.
        connect(new LegacyClientCallbackAdapter());
    }

    @Override
    public void signOut() {
        // Also called on a client that never connected, as after a failed sign-in, and the tests
        // expect no exception then.
        disconnect();
    }

    @Override
    public boolean providesSignIn() {
        return providesSignIn;
    }

    @Override
    protected String getStartServiceAction() {
        return START_SERVICE_ACTION;
    }

    @Override
    protected String getServiceDescriptor() {
        return SERVICE_DESCRIPTOR;
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        // IInterface has the single method asBinder, so this lambda only hands back the service
        // binder and puts no calls around it.
        return () -> binder;
    }
}
