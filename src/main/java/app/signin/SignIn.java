/*
 * Sets up the client keys and builders for a sign-in API and an internal variant, once, when the
 * class loads. Only the sign-in builder is reachable from outside, and the internal one throws
 * whenever it is asked for a client.
 */
package app.signin;

import app.signin.internal.SignInClientImpl;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class SignIn {
    public static final Api.AbstractClientBuilder<SignInClientImpl, SignInOptions> signInBuilder;
    private static final Api.ClientKey<SignInClientImpl> apiClientKey;
    private static final Api.ClientKey<SignInClientImpl> internalClientKey;
    private static final Api.AbstractClientBuilder<SignInClientImpl, Api.ApiOptions.NoOptions> internalBuilder;

    static {
        new Scope("profile");
        new Scope("email");
        apiClientKey = new Api.ClientKey<>();
        internalClientKey = new Api.ClientKey<>();
        signInBuilder = new SignInBuilder();
        internalBuilder = new UnsupportedBuilder();
        new Api<>("SignIn.API", signInBuilder, apiClientKey);
        new Api<>("SignIn.INTERNAL_API", internalBuilder, internalClientKey);
    }
}
