/*
 * Drives the feedback screen against a local feedback server. Each test starts a server with a
 * chosen key, fills the form and taps Send, then waits on the main looper for the toast. The
 * server writes accepted feedback to a file, so if that file does not exist, nothing was accepted.
 */
package com.lorvevex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import app.api.ApiClient;

import com.lorvevex.MainLooper;
import com.lorvevex.R;

import feedbackserver.FeedbackServer;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The feedback screen against the feedback stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * Built when the field is initialised, so every test gets a fresh, resumed activity before
     * startServer runs.
     */
    private final ActivityFeedback feedback = Robolectric.buildActivity(ActivityFeedback.class).setup().get();
    private FeedbackServer server;
    private Path store;

    /** Starts a server that takes the given key and points the app at it. */
    private void startServer(String apiKey) throws Exception {
        // The temp file is deleted at once, so it exists afterwards only if the server stored
        // something.
        store = Files.createTempFile("feedback", ".txt");
        Files.delete(store);
        server = new FeedbackServer(apiKey, store);
        // The app finds the server through this property; it is set for each test because each
        // server has its own address.
        System.setProperty("worldclock.api.url", server.start());
        // ApiClient keeps the first client it builds; a new server needs a new one.
        Field client = ApiClient.class.getDeclaredField("client");
        client.setAccessible(true);
        // With the static field cleared, the next getClient builds a client against the new
        // property.
        client.set(null, null);
    }

    @After
    public void stopServer() {
        // Skips the stop when the test never started a server, or already stopped it and cleared
        // the field.
        if (server != null) {
            server.stop();
        }
    }

    private void fill(String message) {
        ((EditText) feedback.findViewById(R.id.etName)).setText("Ada");
        ((EditText) feedback.findViewById(R.id.etMobile)).setText("555 0100");
        ((EditText) feedback.findViewById(R.id.etEmail)).setText("ada@example.org");
        ((EditText) feedback.findViewById(R.id.etMessage)).setText(message);
        // The click runs sendFeedback synchronously up to the enqueue, so the empty-message and
        // offline results are visible as soon as this returns.
        feedback.findViewById(R.id.btnSend).performClick();
    }

    @Test
    public void acceptedFeedbackReachesTheServerWithEveryField() throws Exception {
        startServer(feedback.getString(R.string.feedback_api_key));
        fill("Add Antarctica & more");
        MainLooper.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());

        // The server keeps the form as URL-encoded pairs, so the text is decoded before searching;
        // the ampersand in the message checks that the value reaches the server whole.
        String kept = URLDecoder.decode(Files.readString(store), StandardCharsets.UTF_8);
        for (String field : new String[]{"AppName=World Clock", "VersionNo=1.0", "Platform=Android", "PersonName=Ada",
                "Mobile=555 0100", "Email=ada@example.org", "Message=Add Antarctica & more", "Remarks="}) {
            assertTrue(kept, kept.contains(field));
        }
    }

    @Test
    public void refusedOrFailedFeedbackTellsTheUserItWasNotSent() throws Exception {
        // A server that expects a different key refuses the post. The user gets the not-sent
        // toast, the screen stays open and the store is never created.
        startServer("another-key");
        fill("Hello");
        MainLooper.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Feedback was not sent, please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        assertFalse(Files.exists(store));

        // With the server stopped and the field cleared, the second tap reaches no server and goes
        // through onFailure. The form still holds its text from fill, because a refusal leaves the
        // screen open.
        server.stop();
        server = null;
        // Clears the previous toast so that idleUntil waits for a new one.
        ShadowToast.reset();
        feedback.findViewById(R.id.btnSend).performClick();
        MainLooper.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Feedback was not sent, please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyMessageOrNoNetworkSendsNothing() throws Exception {
        startServer(feedback.getString(R.string.feedback_api_key));
        fill("  ");
        EditText message = feedback.findViewById(R.id.etMessage);
        assertEquals("Please enter your message", message.getError().toString());

        ConnectivityManager connectivity = (ConnectivityManager) feedback.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app's network check fails, as the toast below shows, so the
        // second fill stops before any request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        fill("Hello");
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // Waits briefly, so a request sent by mistake would have had time to reach the server
        // before the store is checked.
        Thread.sleep(200);
        assertFalse(Files.exists(store));
    }
}
