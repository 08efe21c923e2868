package app.signin.internal;

/**
 * What one sign-in asks for. SignInClientImpl keeps it from signIn until signOut.
 */
public class SignInParams {
}
