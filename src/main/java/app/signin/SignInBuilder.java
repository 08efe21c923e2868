/*
 * Creates the sign-in client when the Google API framework asks for one, passing the caller's
 * context, looper, settings and callbacks to SignInClientImpl.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import app.signin.internal.SignInClientImpl;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

final class SignInBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object object, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // The options arrive untyped; anything other than SignInOptions or null fails this cast,
        // and null falls back to SignInOptions.DEFAULT.
        SignInOptions options = (SignInOptions)object;
        SignInOptions resolvedOptions;
        if (options == null) {
            resolvedOptions = SignInOptions.DEFAULT;
        } else {
            resolvedOptions = options;
        }

        return new SignInClientImpl(context, looper, true, clientSettings, resolvedOptions, connectionCallbacks, connectionFailedListener);
    }
}
