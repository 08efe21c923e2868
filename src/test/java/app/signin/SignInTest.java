/*
 * Builds sign-in clients through SignIn.signInBuilder and records every connection callback in
 * outcomes, in order, so a test can wait until something arrives and then check exactly what
 * arrived. Binding runs on the main looper, so the tests drive it with MainLooper.idleUntil and
 * end by letting the shared supervisor unbind.
 */
package app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Looper;

import app.signin.internal.SignInClientImpl;
import app.signin.internal.SignInParams;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.lorvevex.MainLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import playservices.SignInServiceStub;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for every test, so outcomes never carry over from one test to the
     * next.
     */
    private final List<String> outcomes = new ArrayList<>();
    private final GoogleApiClient.ConnectionCallbacks callbacks = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(Bundle connectionHint) {
            outcomes.add("connected");
        }

        @Override
        public void onConnectionSuspended(int cause) {
            outcomes.add("suspended");
        }
    };
    private final GoogleApiClient.OnConnectionFailedListener failed = result -> outcomes.add("failed");

    /**
     * Cast because the tests need getOptions and isConnected from the implementation.
     */
    private SignInClientImpl build(SignInOptions options) {
        return (SignInClientImpl) SignIn.signInBuilder.buildClient(context, Looper.getMainLooper(),
                ClientSettings.createDefault(context), options, callbacks, failed);
    }

    /**
     * The library's binding supervisor, shared by every test, unbinds a service 5 s after its last
     * client has gone; without that, the next test would reuse this test's binding.
     */
    private static void unbindLeftOver() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    @Test
    public void builderFallsBackToDefaultOptionsAndInternalBuilderThrows() {
        // Null options become the shared DEFAULT, while given options pass through as the same
        // object.
        assertSame(SignInOptions.DEFAULT, build(null).getOptions());
        SignInOptions given = new SignInOptions();
        assertSame(given, build(given).getOptions());
        assertTrue(build(null).providesSignIn());
        assertThrows(NoSuchMethodError.class, () -> new UnsupportedBuilder().buildClient(context, Looper.getMainLooper(),
                ClientSettings.createDefault(context), null, callbacks, failed));
    }

    @Test
    public void signsInAndOutAgainstTheSignInService() throws Exception {
        // Registers the stub for this component so that Robolectric's bindService connects to it;
        // the stub answers to the client's own descriptor.
        shadowOf(context).setComponentNameAndServiceForBindService(
                new ComponentName("com.google.android.gms", "SignInService"),
                new SignInServiceStub(SignInClientImpl.SERVICE_DESCRIPTOR));
        SignInClientImpl client = build(null);
        client.signIn(new SignInParams());
        // Connecting finishes asynchronously, so the test waits for the first callback, up to the
        // helper's deadline.
        MainLooper.idleUntil(() -> !outcomes.isEmpty());
        assertEquals(List.of("connected"), outcomes);
        assertTrue(client.isConnected());

        client.signOut();
        // isConnected turns false at once, but the unbind happens only after the supervisor's
        // delay.
        assertFalse(client.isConnected());
        unbindLeftOver();
        // Exactly one connection was unbound: the one this sign-in made.
        assertEquals(1, shadowOf(context).getUnboundServiceConnections().size());
    }

    @Test
    public void signInWithoutTheServiceReportsFailure() throws Exception {
        // No service is registered for bindService here, so the bind fails and only the failure
        // listener fires.
        SignInClientImpl client = build(null);
        client.signIn(new SignInParams());
        MainLooper.idleUntil(() -> !outcomes.isEmpty());
        assertEquals(List.of("failed"), outcomes);
        assertFalse(client.isConnected());
        // Signing out a client that never connected must not throw; the idle afterwards lets the
        // supervisor release anything still bound before the next test.
        client.signOut();
        unbindLeftOver();
    }
}
