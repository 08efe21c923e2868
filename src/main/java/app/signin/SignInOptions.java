/*
 * Carries no settings. DEFAULT is the one shared instance that the builder puts in place of null,
 * and the tests compare it by identity.
 */
package app.signin;

import com.google.android.gms.common.api.Api;

/**
 * Options of the sign-in API. SignInBuilder uses DEFAULT when none are given.
 */
public final class SignInOptions implements Api.ApiOptions.Optional {

    public static final SignInOptions DEFAULT = new SignInOptions();
}
