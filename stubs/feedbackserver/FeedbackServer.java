/*
 * Stand-in for the app's feedback server, which cannot be reached from here. A small HTTP server
 * on the loopback address that takes the form posts of FeedbackService at
 * POST <base>/PostAppFeedback/AppPostFeedback, checks the API_KEY header against the key it was
 * started with, appends each accepted post to a file (one form body a line) and answers
 * {"IsResult":1}, or {"IsResult":0} when the key or the message is wrong or missing.
 */
package feedbackserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

public class FeedbackServer {

    public static final String BASE_PATH = "/Api/MST_AppVersions/";

    private final String apiKey;
    private final Path store;
    private HttpServer server;

    public FeedbackServer(String apiKey, Path store) {
        this.apiKey = apiKey;
        this.store = store;
    }

    /** Starts on a free loopback port and returns the base URL to give ApiClient. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(BASE_PATH + "PostAppFeedback/AppPostFeedback", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        boolean accepted = "POST".equals(exchange.getRequestMethod())
                && apiKey.equals(exchange.getRequestHeaders().getFirst("API_KEY"))
                && !field(body, "Message").trim().isEmpty();
        if (accepted) {
            synchronized (this) {
                Files.writeString(store, body + "\n", StandardCharsets.UTF_8,
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
        }
        byte[] reply = ("{\"IsResult\":" + (accepted ? 1 : 0) + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** The decoded value of one field of a form body, or "" when it is missing. */
    private static String field(String body, String name) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }
}
