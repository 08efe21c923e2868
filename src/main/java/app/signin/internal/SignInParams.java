package app.signin.internal;

/**
 * What one sign-in asks for, handed to SignInClient.signIn.
 */
public class SignInParams {
}
