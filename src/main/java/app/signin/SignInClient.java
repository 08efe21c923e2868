/*
 * Google API client with two extra calls: signIn, which takes SignInParams, and signOut.
 */
package app.signin;

import app.signin.internal.SignInParams;
import com.google.android.gms.common.api.Api;

public interface SignInClient
        extends Api.Client {
    void signIn(SignInParams params);

    void signOut();
}
